/*
 * Shows a searchable list of contacts fetched through MessagesViewModel and opens a conversation
 * for the tapped entry. onCreate reads the "Flag" extra into isStaff and asks the view model for
 * users. Each emitted list refills allUsersList, and loadAllUsers builds the adapter from it.
 * Search callbacks filter allUsersList by userName and pass the result to loadAllUsers, which
 * stores it in filteredList; itemClicked indexes into filteredList, so positions refer to
 * whichever list was loaded last. Any result from the conversation screen closes this screen, and
 * RESULT_OK is passed back when the conversation returned it.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.AllUsersAdapter
import com.welrolor.carer.ui.viewmodel.MessagesViewModel

import dagger.android.support.DaggerAppCompatActivity

import java.util.Locale

import javax.inject.Inject

class AllUserActivity : DaggerAppCompatActivity(),
    AllUsersAdapter.clickListner,
    MaterialSearchView.SearchViewListener,
    MaterialSearchView.OnQueryTextListener {

    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var toolbar: Toolbar
    private var searchView: MaterialSearchView? = null
    var recyclerView_AllUsers: RecyclerView? = null
    /**
     * Holds the full fetched list, which is cleared and refilled in place on every emission, so
     * the list object itself never changes.
     */
    var allUsersList: MutableList<UsersResponse>? = ArrayList()
    var isStaff: Boolean = false
    private lateinit var messagesViewModel: MessagesViewModel
    lateinit var allUserAdapter: AllUsersAdapter
    val REQUEST_CODE = 123
    /**
     * Holds the list the adapter currently shows; after an unfiltered load it is the same object
     * as allUsersList, not a copy.
     */
    var filteredList: MutableList<UsersResponse>? = ArrayList()
    lateinit var tvNodataContacts: TextView

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_users)

        initViews()
        // isStaff stays false when the extra is absent; it is passed on to the fetch, the adapter
        // and the conversation intent.
        if (intent.extras?.containsKey("Flag") == true)
            isStaff = intent.extras!!.getBoolean("Flag")
        setSupportActionBar(toolbar)

        recyclerView_AllUsers = findViewById(R.id.recycler_view_AllUsers)
        messagesViewModel =
            ViewModelProvider(this, viewModelFactory).get(MessagesViewModel::class.java)

        messagesViewModel.fetchAllUsers(isStaff)
        messagesViewModel.allUsersResponse.observe(this) {
            // This method will be called when the data is updated
            // The list parameter will contain the updated list
            allUsersList!!.clear()
            // A null emission is treated as an empty list, which leads loadAllUsers to show the
            // no-data text.
            allUsersList!!.addAll(it ?: arrayListOf())
            loadAllUsers(allUsersList)
        }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        searchView = findViewById(R.id.materialSearchView)
        tvNodataContacts = findViewById(R.id.tvNodataContacts)

        llBack.setOnClickListener {
            finish()
        }
        tvProfileNm.text = getString(R.string.all_contacts)

    }

    /**
     * Every call creates a new adapter and layout manager, including each search keystroke. An
     * empty list shows tvNodataContacts instead.
     */
    private fun loadAllUsers(allUsersList: MutableList<UsersResponse>?) {
        filteredList = allUsersList
        allUserAdapter = AllUsersAdapter(
            this,
            filteredList!!,
            this,
            isStaff
        )
        recyclerView_AllUsers!!.adapter = allUserAdapter
        recyclerView_AllUsers!!.setHasFixedSize(true)
        recyclerView_AllUsers!!.layoutManager = LinearLayoutManager(this)
        if (filteredList!!.isNotEmpty()) {
            tvNodataContacts.visibility = View.GONE
        } else {
            tvNodataContacts.visibility = View.VISIBLE
        }

    }


    /**
     * The result is handled the same way for every requestCode, and in both branches this screen
     * finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else {
            finish()
        }
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_material_search, menu)
        val item1 = menu!!.findItem(R.id.actionSearch)
        item1.isVisible = true
        // The search listeners are registered only here, so searching works only after the options
        // menu has been created.
        searchView!!.setMenuItem(item1)
        searchView!!.setOnSearchViewListener(this)
        searchView!!.setOnQueryTextListener(this)
        searchView!!.setHint("Search by name...")
        return true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSearchViewShown() {

    }

    /**
     * position indexes filteredList. For example, if filtering "an" leaves [Anna, Dan], position 1
     * opens Dan, even if Dan was sixth in the full list.
     */
    override fun itemClicked(position: Int) {
        val i = Intent(this, ConversationsActivity::class.java).apply {
            putExtra("SelectedUser", filteredList!![position])
            putExtra("MessageLinKId", -1)
            putExtra(
                "IsGroupMessage",
                filteredList!![position]?.isGroupContact == 1
            )
            putExtra("Flag", isStaff)
        }

        startActivityForResult(i, REQUEST_CODE)
    }

    override fun onSearchViewClosed() {
        // Closing the search restores the full list without fetching it again.
        filteredList = allUsersList
        loadAllUsers(filteredList)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {

        // Matching is a case-insensitive substring test in the default locale. An empty query
        // matches every user, since every string contains "".
        val filtered = allUsersList!!.filter {
            it.userName.orEmpty()
                .lowercase(Locale.getDefault())
                .contains(query!!.lowercase(Locale.getDefault()))
        }
        filteredList = filtered as MutableList<UsersResponse>
        loadAllUsers(filteredList)

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Uses the same filter as submit but runs on every change, so results update while the
        // user types.
        val filtered = allUsersList!!.filter {
            it.userName.orEmpty()
                .lowercase(Locale.getDefault())
                .contains(newText!!.lowercase(Locale.getDefault()))
        }
        filteredList = filtered as MutableList<UsersResponse>
        loadAllUsers(filteredList)

        return true
    }
}
