package com.welrolor.carer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.Event
import com.welrolor.carer.model.HomeDiaryCalendarRequest
import com.welrolor.carer.model.HomeDiarySummaryRequest
import com.welrolor.carer.model.SummaryEvents
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.CalendarViewAdapter
import com.welrolor.carer.ui.adapter.EventAdapter
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerAppCompatActivity
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * The home diary: a month calendar with a dot per diary entry, and below it the entries of the
 * picked day in Appointments, Visitors and Activities sections. Entries are added, edited and
 * deleted through AddHomeDiary and EventAdapter; both views are reloaded on every resume.
 */
class HomeDiaryActivity : DaggerAppCompatActivity(), CalendarViewAdapter.OnItemClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    lateinit var homeDiaryViewModel: HomeDiaryViewModel

    //VIEWS
    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var tvMonthYear: TextView
    lateinit var ivPrevMonth: ImageView
    lateinit var ivNextMonth: ImageView
    lateinit var rvCalendar: RecyclerView
    lateinit var rvDiaryEvents: RecyclerView
    lateinit var tvNoEvents: TextView
    lateinit var progressDiary: ProgressBar
    lateinit var fabAddDiary: FloatingActionButton

    private var selectedDate: LocalDate = LocalDate.now()
    private var eventsData = ArrayList<Event>()
    private val sectionAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_diary)

        homeDiaryViewModel = ViewModelProvider(this, viewModelFactory).get(HomeDiaryViewModel::class.java)
        homeDiaryViewModel.careHomeID = preferences.careHomeID

        viewsInitialization()

        homeDiaryViewModel.loadingVisibility.observe(this) {
            progressDiary.visibility = if (it == ProgressVisibility.VISIBLE) View.VISIBLE else View.GONE
        }

        homeDiaryViewModel.errorMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }

        homeDiaryViewModel.internetStatus.observe(this) {
            if (!it) Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show()
        }

        homeDiaryViewModel.homeDiaryCalendarSummaryResponse.observe(this) {
            eventsData = it ?: ArrayList()
            setMonthView()
        }

        homeDiaryViewModel.homeDiarySummaryResponse.observe(this) {
            showDayEvents(it)
        }

        // A delete made from a row of EventAdapter reloads the month and the day.
        homeDiaryViewModel.diaryDeleteResponse.observe(this) {
            Toast.makeText(this, checkIfNotNull(it.message), Toast.LENGTH_LONG).show()
            loadDiary()
        }

        llBack.setOnClickListener { onBackPressed() }

        ivPrevMonth.setOnClickListener {
            selectedDate = selectedDate.minusMonths(1).withDayOfMonth(1)
            loadDiary()
        }

        ivNextMonth.setOnClickListener {
            selectedDate = selectedDate.plusMonths(1).withDayOfMonth(1)
            loadDiary()
        }

        fabAddDiary.setOnClickListener {
            val intent = Intent(this, AddHomeDiary::class.java)
            intent.putExtra("careHomeId", preferences.careHomeID)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        loadDiary()
    }

    private fun viewsInitialization() {
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        tvMonthYear = findViewById(R.id.tvMonthYear)
        ivPrevMonth = findViewById(R.id.ivPrevMonth)
        ivNextMonth = findViewById(R.id.ivNextMonth)
        rvCalendar = findViewById(R.id.rvCalendar)
        rvDiaryEvents = findViewById(R.id.rvDiaryEvents)
        tvNoEvents = findViewById(R.id.tvNoEvents)
        progressDiary = findViewById(R.id.progressDiary)
        fabAddDiary = findViewById(R.id.fabAddDiary)

        tvProfileNm.text = resources.getString(R.string.home_diary)
        rvCalendar.layoutManager = GridLayoutManager(this, 7)
        rvDiaryEvents.layoutManager = LinearLayoutManager(this)
        rvDiaryEvents.adapter = sectionAdapter
    }

    /**
     * Requests the month's calendar dots and the selected day's entries; dates go out as
     * yyyy-MM-dd, the form the calendar matches event starts against.
     */
    private fun loadDiary() {
        setMonthView()
        val careHomeId = preferences.careHomeID.toInt()
        homeDiaryViewModel.getDiaryCalendarSummaryData(
            HomeDiaryCalendarRequest(
                selectedDate.withDayOfMonth(selectedDate.lengthOfMonth()).toString(),
                careHomeId,
                selectedDate.withDayOfMonth(1).toString()
            )
        )
        homeDiaryViewModel.getDiarySummaryData(HomeDiarySummaryRequest(selectedDate.toString(), careHomeId))
    }

    private fun setMonthView() {
        tvMonthYear.text = selectedDate.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        rvCalendar.adapter = CalendarViewAdapter(
            daysInMonth(selectedDate), this, this, selectedDate.month, selectedDate.year, eventsData
        )
    }

    /**
     * Day numbers of the month as text, preceded by blank cells up to the first day's weekday
     * (weeks start on Sunday).
     */
    private fun daysInMonth(date: LocalDate): List<String> {
        val days = ArrayList<String>()
        val blanks = date.withDayOfMonth(1).dayOfWeek.value % 7
        for (i in 0 until blanks) days.add("")
        for (day in 1..date.lengthOfMonth()) days.add(day.toString())
        return days
    }

    override fun itemClicked(position: Int, dayText: String?) {
        if (!dayText.isNullOrEmpty()) {
            selectedDate = selectedDate.withDayOfMonth(dayText.toInt())
            homeDiaryViewModel.getDiarySummaryData(
                HomeDiarySummaryRequest(selectedDate.toString(), preferences.careHomeID.toInt())
            )
        }
    }

    private fun showDayEvents(summary: SummaryEvents?) {
        sectionAdapter.removeAllSections()
        val careHomeId = preferences.careHomeID
        val loginUserId = preferences.loginUserID

        summary?.ExternalAppointmentData?.takeIf { it.isNotEmpty() }?.let { list ->
            sectionAdapter.addSection(
                EventAdapter(this, "Appointments",
                    list.map { checkIfNotNull(it.Location) },
                    list.map { checkIfNotNull(it.AppointmentDate) },
                    list.map { checkIfNotNull(it.AppointmentStartTime) },
                    list.map { checkIfNotNull(it.Note) },
                    list.map { checkIfNotNull(it.ResidentName ?: it.StaffName) },
                    list.map { it.ExternalAppointmentID.toString() },
                    careHomeId, homeDiaryViewModel, loginUserId,
                    list.map { checkIfNotNull(it.RejectedReason) },
                    list.map { checkIfNotNull(it.DeletedUserName) },
                    list.map { checkIfNotNull(it.ModifiedDate) },
                    list.map { it.IsActive ?: true },
                    emptyList()
                )
            )
        }
        summary?.InternalAppointmentData?.takeIf { it.isNotEmpty() }?.let { list ->
            // Visitor rows show the visitor as the title and the visited resident or staff
            // member on the second line.
            sectionAdapter.addSection(
                EventAdapter(this, "Visitors",
                    list.map { checkIfNotNull(it.ResidentName ?: it.StaffName) },
                    list.map { checkIfNotNull(it.AppointmentDate) },
                    list.map { checkIfNotNull(it.AppointmentStartTime) },
                    list.map { checkIfNotNull(it.Note) },
                    list.map { "${checkIfNotNull(it.VisitorFirstName)} ${checkIfNotNull(it.VisitorLastName)}".trim() },
                    list.map { it.InternalAppointmentID.toString() },
                    careHomeId, homeDiaryViewModel, loginUserId,
                    list.map { checkIfNotNull(it.RejectedReason) },
                    list.map { checkIfNotNull(it.DeletedUserName) },
                    list.map { checkIfNotNull(it.ModifiedDate) },
                    list.map { it.IsActive ?: true },
                    emptyList()
                )
            )
        }
        summary?.ActivitesData?.takeIf { it.isNotEmpty() }?.let { list ->
            sectionAdapter.addSection(
                EventAdapter(this, "Activities",
                    list.map { checkIfNotNull(it.ActivitesName) },
                    list.map { checkIfNotNull(it.ActivitesDate) },
                    list.map { checkIfNotNull(it.ActivitesTime) },
                    list.map { checkIfNotNull(it.Note) },
                    list.map { checkIfNotNull(it.ActivitesLocation) },
                    list.map { it.ActivitesID.toString() },
                    careHomeId, homeDiaryViewModel, loginUserId,
                    list.map { checkIfNotNull(it.RejectedReason) },
                    list.map { checkIfNotNull(it.DeletedUserName) },
                    list.map { checkIfNotNull(it.ModifiedDate) },
                    list.map { it.IsActive ?: true },
                    list.map { it.IsDelivered ?: 0 }
                )
            )
        }
        sectionAdapter.notifyDataSetChanged()
        tvNoEvents.visibility = if (sectionAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
