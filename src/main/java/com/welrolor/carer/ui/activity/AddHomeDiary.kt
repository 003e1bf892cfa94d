/*
 * onCreate runs in a fixed order: the view model is fetched and given its care home id, the
 * observers are attached, the five lookup loads start, and only then is the tab chosen and an
 * existing entry requested, so every response already has its observer in place.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.HomeDiaryAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ProgressVisibility
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Adds or edits a diary entry in the Visitor, Appointment and Activity tabs of HomeDiaryAdapter.
 * Extras: careHomeId, and for an edit the entry's id with its section header ("Visitors",
 * "Appointments" or "Activities"), which picks the tab and the entry to load. The tabs share this
 * activity's HomeDiaryViewModel: the lists loaded here fill their spinners, and a successful save
 * closes the screen.
 */
class AddHomeDiary : DaggerAppCompatActivity() {

    /**
     * Both fields are filled by DaggerAppCompatActivity during super.onCreate, so they may be read
     * only after that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    lateinit var homeDiaryViewModel: HomeDiaryViewModel

    //VIEWS
    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var tabLayoutDiary: TabLayout
    lateinit var viewPagerDiary: ViewPager
    lateinit var progressAddDiary: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_home_diary)

        // Scoped to this activity, so a tab fragment that asks with the activity as owner gets
        // this same instance and its care home id.
        homeDiaryViewModel = ViewModelProvider(this, viewModelFactory).get(HomeDiaryViewModel::class.java)
        // The careHomeId extra wins; without it the care home saved in Preferences is used.
        homeDiaryViewModel.careHomeID = intent.getStringExtra("careHomeId") ?: preferences.careHomeID

        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        tabLayoutDiary = findViewById(R.id.tabLayoutDiary)
        viewPagerDiary = findViewById(R.id.viewPagerDiary)
        progressAddDiary = findViewById(R.id.progressAddDiary)

        tvProfileNm.text = resources.getString(R.string.home_diary)
        // Back goes through the dispatcher, where the tabs ask before discarding changes.
        llBack.setOnClickListener { onBackPressed() }

        viewPagerDiary.adapter = HomeDiaryAdapter(this, 3, supportFragmentManager)
        tabLayoutDiary.setupWithViewPager(viewPagerDiary)

        homeDiaryViewModel.loadingVisibility.observe(this) {
            progressAddDiary.visibility = if (it == ProgressVisibility.VISIBLE) View.VISIBLE else View.GONE
        }
        homeDiaryViewModel.errorMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
        homeDiaryViewModel.internetStatus.observe(this) {
            if (!it) Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show()
        }
        // Any of the three save responses closes the screen, whichever tab made the save.
        homeDiaryViewModel.homeDiaryRes.observe(this) { onSaved(it.message) }
        homeDiaryViewModel.homeDiaryAppointmentRes.observe(this) { onSaved(it.message) }
        homeDiaryViewModel.homeDiaryActivityRes.observe(this) { onSaved(it.message) }

        // careHomeID must hold a whole number; toInt throws on anything else, such as an empty id,
        // and onCreate stops there.
        val careHomeId = homeDiaryViewModel.careHomeID.toInt()
        homeDiaryViewModel.getAllResident(careHomeId)
        homeDiaryViewModel.getAllStaffVisitorDetails(careHomeId)
        homeDiaryViewModel.getAllStaffDetails(careHomeId)
        homeDiaryViewModel.getContactList(careHomeId)
        homeDiaryViewModel.getHomeDiaryLookups()

        // With no header extra, as for a new entry, the first tab stays showing and nothing is
        // loaded; a header without an id only picks the tab.
        val id = intent.getStringExtra("id")
        when (intent.getStringExtra("header")) {
            "Visitors" -> {
                // Tab indexes follow HomeDiaryAdapter's page order: 0 visitors, 1 appointments, 2
                // activities.
                viewPagerDiary.currentItem = 0
                id?.let { homeDiaryViewModel.getVisitorAppointmentId(it) }
            }
            "Appointments" -> {
                viewPagerDiary.currentItem = 1
                id?.let { homeDiaryViewModel.getExternalAppointmentId(it) }
            }
            "Activities" -> {
                viewPagerDiary.currentItem = 2
                id?.let { homeDiaryViewModel.getActivityId(it) }
            }
        }
    }

    /**
     * A null message from the server shows "Saved" instead; finish() then returns to the screen
     * that started this one.
     */
    private fun onSaved(message: String?) {
        Toast.makeText(this, message ?: "Saved", Toast.LENGTH_LONG).show()
        finish()
    }
}
