/*
 * Shows a carer's rota one Sunday-to-Saturday week at a time, and lets the user change weeks with
 * the arrows or a date picker. Every way of changing week goes through bindSelectedWeek. It fills
 * the ViewModel's seven date strings, updates the week label and asks the ViewModel to fetch that
 * week's rota. The ViewModel's LiveData then drives the hour totals, header text, rota list,
 * loading spinner and offline banner. The ViewModel keeps the calendar and dates, so the chosen
 * week is still there when the activity is recreated.
 */
package com.welrolor.carer.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.MyRotaRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.MyRotaAdapter
import com.welrolor.carer.ui.viewmodel.MyRotaViewModel
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkDayOfMonth
import com.welrolor.carer.utils.checkMonth
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class MyRotaActivity : DaggerAppCompatActivity() {

    /**
     * Used in onCreate to create MyRotaViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Supplies the user and care home IDs sent with each rota request.
     */
    @Inject
    lateinit var prefrence: Preferences

    lateinit var toolbar: Toolbar

    lateinit var llBack: LinearLayout

    lateinit var tvProfileNm: TextView

    lateinit var tvAvailable: TextView

    lateinit var progressBar: ProgressBar

    lateinit var tvPublishedUser: TextView

    private lateinit var myRotaViewModel: MyRotaViewModel

    private lateinit var tvTotalHours : TextView

    private lateinit var tvAllocated : TextView

    private lateinit var tvSelectedWeek : TextView

    private lateinit var llCalender : LinearLayout

    private lateinit var imgLeftArrow : ImageView

    private lateinit var imgRightArrow : ImageView

    private lateinit var recyclerViewMyRota : RecyclerView

    /**
     * A new adapter replaces this one on every rota response; the old one is not updated.
     */
    private lateinit var myRotaAdapter: MyRotaAdapter

    private lateinit var llNoInternet: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_rota)

        // The view fields are lateinit, so they must be bound before the toolbar is set or any
        // week is bound.
        initViews()

        setSupportActionBar(toolbar)



        myRotaViewModel = ViewModelProvider(this, viewModelFactory as ViewModelProvider.Factory).get(MyRotaViewModel::class.java)

        // Null means no week has been chosen yet, so start from the week containing today.
        if(myRotaViewModel.calendar == null){
            val calendar: Calendar = Calendar.getInstance()
            bindSelectedWeek(calendar)
        }else{
            val calendar = myRotaViewModel.calendar!!
            // The stored calendar sits on the Sunday after the shown week. Stepping back one day
            // lands on the shown week's Saturday, so bindSelectedWeek moves back to that week's
            // Sunday and shows the same week again.
            calendar.add(Calendar.DATE, -1) // number of days to add
            bindSelectedWeek(myRotaViewModel.calendar as Calendar)
        }

        llCalender.setOnClickListener {
            val calendar = myRotaViewModel.calendar as Calendar
            val tempYear = calendar.get(Calendar.YEAR)
            val tempMonth = calendar.get(Calendar.MONTH)
            val tempDay = calendar.get(Calendar.DAY_OF_MONTH) - 7 // bindSelectedWeek leaves the stored calendar on the following week


            val datePickerDialog =  DatePickerDialog(this,
                { _, year, month, dayOfMonth ->
                    val date = "$year-${checkMonth(month+1)}-${checkDayOfMonth(dayOfMonth)}"
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    val newDate = format.parse(date)

                    val tempCal = Calendar.getInstance()
                    tempCal.time = newDate!!

                    bindSelectedWeek(tempCal) // Load rotas for this date
                },
                tempYear, tempMonth, tempDay)

            datePickerDialog.show()
        }

        imgLeftArrow.setOnClickListener {
            // dates[0] is the shown Sunday, and one day earlier is the previous Saturday.
            // bindSelectedWeek then moves that back to its Sunday, so the previous week loads.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(myRotaViewModel.dates[0]!!)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            calendar.add(Calendar.DATE, -1) // number of days to add
            bindSelectedWeek(calendar)
        }

        imgRightArrow.setOnClickListener {
            // dates[6] is the shown Saturday, and one day later is the next Sunday, so the
            // following week loads.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(myRotaViewModel.dates[6]!!)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            calendar.add(Calendar.DATE, 1) // number of days to add
            bindSelectedWeek(calendar)
        }

        myRotaViewModel.myRotaResponse.observe(this, Observer {

            if(it.staff != null){
                // Only the first staff entry is read. A value whose text contains ".0" is shown as
                // an integer, so 8.0 becomes "8" while 7.5 stays "7.5".
                if(it.staff[0].availableHours.toString().contains(".0")){
                    tvAvailable.text = it.staff[0].availableHours.toInt().toString()
                }else {
                    tvAvailable.text = it.staff[0].availableHours.toString()
                }

                if(it.staff[0].allocatedHours.toString().contains(".0")){
                    tvAllocated.text = it.staff[0].allocatedHours.toInt().toString()
                }else  {
                    tvAllocated.text = it.staff[0].allocatedHours.toString()
                }

                tvTotalHours.text = it.staff[0].TotalShifts.toString()

            }else{
                tvAvailable.text = getString(R.string.n_a)
                tvAllocated.text = getString(R.string.n_a)
                tvTotalHours.text = getString(R.string.n_a)
            }

            if(it.headerText != null){
                tvPublishedUser.text = it.headerText!![0].HeaderText
            }else{
                tvPublishedUser.text = "N/A"
            }

            // Clears the old rows before a new adapter is built from this response and the current
            // week's dates.
            recyclerViewMyRota.removeAllViews()
            // requireNoNulls throws if any of the seven dates is still null, so bindSelectedWeek
            // must have filled them before a response arrives.
            myRotaAdapter = MyRotaAdapter(it, myRotaViewModel.dates.requireNoNulls(), this)
            recyclerViewMyRota.adapter = myRotaAdapter

        })

        myRotaViewModel.internetStatus.observe(this, Observer {
            // False shows the no-internet layout; true hides it.
            if(!it){
                llNoInternet.visibility = View.VISIBLE
            }else{
                llNoInternet.visibility = View.GONE
            }
        })

        myRotaViewModel.loadingVisibility.observe(this, Observer {
            // Any value other than VISIBLE hides the spinner.
            if(it == ProgressVisibility.VISIBLE ){
                progressBar.visibility = View.VISIBLE
            }else{
                progressBar.visibility = View.GONE
            }
        })

    }

    fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        tvTotalHours = findViewById(R.id.tvTotalHours)
        tvAllocated = findViewById(R.id.tvAllocated)
        tvAvailable = findViewById(R.id.tvAvailable)
        tvPublishedUser = findViewById(R.id.tvPublishedUser)
        tvSelectedWeek = findViewById(R.id.tvSelectedWeek)
        llCalender = findViewById(R.id.llCalender)
        imgLeftArrow = findViewById(R.id.imgLeftArrow)
        imgRightArrow = findViewById(R.id.imgRightArrow)
        recyclerViewMyRota = findViewById(R.id.recyclerViewMyRota)
        progressBar = findViewById(R.id.myRotaProgressBar)
        llNoInternet = findViewById(R.id.llNoInternet)

        tvProfileNm.text = resources.getString(R.string.my_rota)

        // Returns RESULT_OK to the caller when the user leaves through the back layout.
        llBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    /**
     * Stores the given calendar in the ViewModel, then moves that same object forward. The stored
     * calendar therefore ends on the Sunday after the bound week, which the restore step in
     * onCreate and the date picker's -7 both rely on.
     */
    private fun bindSelectedWeek(calendar: Calendar){

        try{

            myRotaViewModel.calendar = calendar

            val inFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            calendar.firstDayOfWeek = Calendar.SUNDAY
            // With Sunday as the first day, this moves to the Sunday of the date's week. For
            // example, a Wednesday moves back three days and a Saturday back six.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            // Fills dates[0] (Sunday) through dates[6] (Saturday) and leaves the calendar one day
            // past dates[6].
            for (i in 0..6){
                myRotaViewModel.dates[i] = inFormat.format(calendar.time)
                calendar.add(Calendar.DATE, 1) // number of days to add
            }

            val outputFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
            // The label shows the first and last day of the week as "dd MMM - dd MMM".
            tvSelectedWeek.text = "${outputFormat.format(inFormat.parse(myRotaViewModel.dates[0]!!)!!)} - ${outputFormat.format(inFormat.parse(myRotaViewModel.dates[6]!!)!!)}"

            // The request carries dates[1], the week's Monday, as its date.
            val request = MyRotaRequest(prefrence.loginUserID, prefrence.careHomeID, myRotaViewModel.dates[1]!!)
            myRotaViewModel.fetchMyRotaData(request)

        }catch (e: Exception){

        }

    }
}
