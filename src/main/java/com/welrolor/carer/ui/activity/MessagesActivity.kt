/*
 * Shows the user's message conversations in a list, split into a staff view and a family view, and
 * opens either a conversation or a new-message picker from it. onCreate connects the view model's
 * LiveData to the screen: each unread-messages result replaces msgsList and the shown list, and
 * loadItems rebuilds the adapter from the shown list. The isStaff flag is shared state. The
 * toggle, swipe refresh, OK activity results and the "New Message" local broadcast all refetch
 * with its current value. Search filters msgsList by username without changing it, so closing
 * search brings back the full list.
 */
package com.welrolor.carer.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.AllMessagesAdapter
import com.welrolor.carer.ui.viewmodel.MessagesViewModel
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerAppCompatActivity
import java.util.Locale
import javax.inject.Inject

class MessagesActivity : DaggerAppCompatActivity(), AllMessagesAdapter.ItemClickedListner,
    MaterialSearchView.SearchViewListener, MaterialSearchView.OnQueryTextListener {
    lateinit var swipeToRefresh_displayMessages: SwipeRefreshLayout
    lateinit var rv_allMessages: RecyclerView
    lateinit var progress_allMessages: ProgressBar
    lateinit var tvNodataMessages: TextView
    private lateinit var tv_staff: TextView
    private lateinit var tv_family: TextView
    lateinit var toolbar: Toolbar
    lateinit var tvProfileNm: TextView
    lateinit var llBack: LinearLayout
    lateinit var btn_CreateNew: FloatingActionButton
    private var searchView: MaterialSearchView? = null
    lateinit var manager: LocalBroadcastManager
    private lateinit var Toggle_staffFamliy: LinearLayout
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    private lateinit var messagesViewModel: MessagesViewModel
    var messagesAdapter: AllMessagesAdapter? = null
    /**
     * Last full list from the view model. The search filters read from it but never write to it,
     * so it is the source that closing search restores.
     */
    var msgsList: List<MessagesSummaryData> = ArrayList<MessagesSummaryData>()
    /**
     * The list currently handed to the adapter. onItemClicked indexes into it by adapter position,
     * so it has to hold the same items, in the same order, as the adapter.
     */
    var filteredMessagesList: List<MessagesSummaryData> = ArrayList<MessagesSummaryData>()
    /**
     * Used for ConversationsActivity; the new-message button uses 124. onActivityResult does not
     * check either code.
     */
    val conversationRequestCode = 123
    /**
     * True selects staff conversations and false selects family ones. It starts true to match the
     * staff tab that onCreate highlights first.
     */
    var isStaff = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)
        initViews()
        setSupportActionBar(toolbar)



        // viewModelFactory is injected during super.onCreate, so by this point it is already set.
        messagesViewModel =
            ViewModelProvider(this, viewModelFactory).get(MessagesViewModel::class.java)

        manager = LocalBroadcastManager.getInstance(this)

        messagesViewModel.errorMessage.observe(
            this,
            Observer<String> { errorMessage: String? ->
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()

            })
        messagesViewModel.internetStatus.observe(this, Observer<Boolean> { isConnected ->
            if (!isConnected)
                Toast.makeText(this, R.string.NoInternetConnection, Toast.LENGTH_SHORT).show()

        })
        messagesViewModel.loadingVisibility.observe(
            this,
            Observer<ProgressVisibility> { progressVisibility: ProgressVisibility? ->
                if (progressVisibility == ProgressVisibility.VISIBLE) {
                    progress_allMessages.visibility = View.VISIBLE

                } else {
                    progress_allMessages.visibility = View.GONE
                }
            })

        // The fetch can start before the observer is attached because LiveData hands its latest
        // value to an observer once it becomes active.
        messagesViewModel.fetchUnreadedMessages(isStaff, false)
        messagesViewModel.unreadMessagesResponse.observe(
            this,
            Observer<List<MessagesSummaryData>?> { usersResponseList ->
                if (usersResponseList != null) {
                    msgsList = usersResponseList
                    filteredMessagesList = msgsList
                } else {

                    filteredMessagesList = java.util.ArrayList<MessagesSummaryData>()
                }

                loadItems(filteredMessagesList)

            })

        swipeToRefresh_displayMessages.setOnRefreshListener {
            // The swipe spinner is stopped straight away. Loading is shown instead by
            // progress_allMessages, which the loadingVisibility observer drives.
            swipeToRefresh_displayMessages.isRefreshing = false
            messagesViewModel.fetchUnreadedMessages(isStaff, false)
        }

        // Sets the starting colours for the staff tab being selected, matching isStaff = true.
        tv_staff.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        tv_family.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        tv_staff.setOnClickListener {
            tv_staff.setBackgroundResource(R.drawable.button_background_pink)
            tv_staff.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            // Resource id 0 removes the background from the tab that is no longer selected.
            tv_family.setBackgroundResource(0)
            tv_family.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
            isStaff = true
            messagesViewModel.fetchUnreadedMessages(isStaff, false)
        }
        tv_family.setOnClickListener {
            tv_family.setBackgroundResource(R.drawable.button_background_pink)
            tv_family.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_staff.setBackgroundResource(0)
            tv_staff.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
            isStaff = false
            messagesViewModel.fetchUnreadedMessages(isStaff, false)
        }


    }

    /**
     * This must run after setContentView, because every lookup searches the layout inflated there.
     * It also reads preferences, which are injected in super.onCreate.
     */
    fun initViews() {


        swipeToRefresh_displayMessages = findViewById(R.id.swipeToRefresh_displayMessages)
        btn_CreateNew = findViewById(R.id.fab_createNew)
        rv_allMessages = findViewById(R.id.rv_allMessages)
        progress_allMessages = findViewById(R.id.progress_allMessages)
        tvNodataMessages = findViewById(R.id.tvNodataMessages)
        toolbar = findViewById(R.id.toolbar)
        tv_family = findViewById(R.id.tv_Family)
        tv_staff = findViewById(R.id.tv_Staff)
        Toggle_staffFamliy = findViewById(R.id.Toggle_staffFamliy)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        searchView = findViewById(R.id.materialSearchView)

        btn_CreateNew.setOnClickListener {
            val intent = Intent(this, AllUserActivity::class.java)
            intent.putExtra("Flag", isStaff)
            // Any RESULT_OK from the picker causes a refetch in onActivityResult.
            startActivityForResult(intent, 124)
        }

        tvProfileNm.text = resources.getString(R.string.messages)
        llBack.setOnClickListener {
            // Reports RESULT_OK to the caller, the same as the system back button does in
            // onBackPressed.
            setResult(RESULT_OK)
            finish()
        }

        // The staff/family toggle is only shown for role "6"
        if (preferences.userRoleID != null && preferences.userRoleID.equals("6")) {
            Toggle_staffFamliy.visibility = View.VISIBLE
        } else {
            Toggle_staffFamliy.visibility = View.GONE
        }

    }

    /**
     * position is an index into filteredMessagesList, so while a search is active it points into
     * the filtered subset. A missing FK_MessageLinkID becomes "" inside UsersResponse and -1 in
     * the "MessageLinKId" extra. A null IsGroupMessage is sent as 0 in UsersResponse and as false
     * in the extra.
     */
    override fun onItemClicked(position: Int) {
        val userResponse = UsersResponse(
            isStaff,
            filteredMessagesList.get(position).userId.toString(),
            filteredMessagesList.get(position).username.orEmpty(),
            filteredMessagesList.get(position).FK_MessageLinkID?.toString() ?: "",
            "",
            "",
            filteredMessagesList.get(position).FK_RoleID, "true",
            filteredMessagesList.get(position).uploadPath?.toString() ?: "", "",
            if (filteredMessagesList.get(position).IsGroupMessage == true) 1 else 0
        )
        val intent = Intent(this, ConversationsActivity::class.java)
        intent.putExtra("SelectedUser", userResponse)
        intent.putExtra("MessageLinKId", filteredMessagesList.get(position).FK_MessageLinkID ?: -1)
        intent.putExtra("Flag", isStaff)
        intent.putExtra(
            "IsGroupMessage", filteredMessagesList.get(position).IsGroupMessage ?: false
        )

        intent.putExtra(
            "IsSystemMessage", filteredMessagesList.get(position).isSysemMessage ?: false
        )
        // When the conversation returns RESULT_OK, onActivityResult refetches the list so that its
        // unread state is current.
        startActivityForResult(intent, conversationRequestCode)
    }


    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Runs for both request codes, 123 and 124.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any open search is closed on return, whatever the result code.
        if (searchView != null) {
            if (searchView!!.isSearchOpen) {
                searchView!!.closeSearch()
            }
        }

        if (resultCode == RESULT_OK) {
            messagesViewModel.fetchUnreadedMessages(isStaff, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_material_search, menu)
        // Links the toolbar search item to the MaterialSearchView from the layout and registers
        // this activity for both its open/close and its query callbacks.
        val item = menu!!.findItem(R.id.actionSearch)
        item.isVisible =  true
        searchView!!.setMenuItem(item)
        searchView!!.setOnSearchViewListener(this)
        searchView!!.setOnQueryTextListener(this)
        searchView!!.setHint("Search by name...")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onSearchViewShown() {
    }

    /**
     * Puts back the full list that the search filtered.
     */
    override fun onSearchViewClosed() {
        filteredMessagesList = msgsList
        loadItems(filteredMessagesList)
    }


    /**
     * Uses the same username filter as onQueryTextChange, but only assigns filteredMessagesList
     * and does not call loadItems.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {

        var filteredList: MutableList<MessagesSummaryData> = ArrayList<MessagesSummaryData>()
        filteredList = msgsList
            .filter {
                checkIfNotNull(it.username).lowercase(Locale.getDefault())
                    .contains(query!!.lowercase(Locale.getDefault()))
            }
            .toMutableList()

        filteredMessagesList = filteredList
        return true;
    }

    /**
     * Matching is a case-insensitive substring test on username in the default locale. For
     * example, the query "an" matches "Dana" and "ANNE". An empty query matches every item,
     * because every string contains "".
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        var filteredList: MutableList<MessagesSummaryData> = ArrayList<MessagesSummaryData>()
        filteredList = msgsList
            .filter {
                checkIfNotNull(it.username).lowercase(Locale.getDefault())
                    .contains(newText!!.lowercase(Locale.getDefault()))
            }
            .toMutableList()

        filteredMessagesList = filteredList
        loadItems(filteredMessagesList)
        return true
    }

    /**
     * The parameter shadows the msgsList field, so everything here uses the list passed in. Each
     * call builds a new adapter that carries the current isStaff value, which means switching tabs
     * also refreshes how rows are built.
     */
    private fun loadItems(msgsList: List<MessagesSummaryData>?) {
        if (msgsList != null) {
            messagesAdapter = AllMessagesAdapter(
                this,
                msgsList, this@MessagesActivity, isStaff
            )
            rv_allMessages.setHasFixedSize(true)
            val llm = LinearLayoutManager(this)
            rv_allMessages.layoutManager = llm
            rv_allMessages.adapter = messagesAdapter
        }
        // Every load marks the result as OK, so leaving the screen in any way after a load still
        // reports RESULT_OK.
        setResult(RESULT_OK)
        // An empty list shows the no-data text in place of the rows.
        if (msgsList?.isEmpty()!!)
            tvNodataMessages.visibility = View.VISIBLE
        else
            tvNodataMessages.visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        // Registration here is paired with unregistration in onPause, so new-message refreshes
        // arrive only while the screen is in the foreground.
        IntentFilter().also { intentFilter ->
            intentFilter.addAction("New Message")
            manager.registerReceiver(listener, intentFilter)
        }
    }

    override fun onPause() {
        super.onPause()
        manager.unregisterReceiver(listener)
    }

    /**
     * An inner class, so that it can reach messagesViewModel and the current isStaff of this
     * activity.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {


                "New Message" -> {
                    // The only call that passes true as the second argument; every other fetch
                    // passes false.
                    messagesViewModel.fetchUnreadedMessages(isStaff, true)

                }

                else -> {
                    // Only "New Message" is registered in onResume, so other actions reach this
                    // branch only if the filter is changed.
                    Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * A single instance, so that onPause unregisters the same object that onResume registered.
     */
    private val listener = MyBroadcastReceiver()
}
