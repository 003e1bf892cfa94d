/*
 * Lists the carer's feedback for yesterday or today, as chosen in a spinner. Each selection is
 * turned into an "MM-dd-yyyy" date string and passed to FeedbackViewModel.fetchFeedbackList. The
 * view model's LiveData then drive the progress dialog, the error toasts, and whether the list or
 * the "no data" text is shown. The view model, the listener and the observers are all set up
 * before the final setSelection(1), which selects "Today" and so triggers the first query.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.ui.adapter.FeedbackAdapter
import com.welrolor.carer.ui.adapter.SortBySpinnerAdapter
import com.welrolor.carer.ui.viewmodel.FeedbackViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class FeedbackActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var title: TextView
    private lateinit var ivBack: ImageView
    private lateinit var spFeedbackFilter: AppCompatSpinner
    private lateinit var feedbackAdapter: FeedbackAdapter
    private lateinit var feedbackViewModel: FeedbackViewModel
    private lateinit var rvFeedback: RecyclerView
    private lateinit var tvNoData: TextView
    private lateinit var customProgressDialog: CustomProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        viewsInitialization()
        customProgressDialog = CustomProgressDialog()
        // viewModelFactory is injected by DaggerAppCompatActivity during super.onCreate, so it is
        // ready at this point.
        feedbackViewModel = ViewModelProvider(this, viewModelFactory).get(FeedbackViewModel::class.java)

        // The order here must match the branches in onItemSelected: position 0 means yesterday and
        // position 1 means today.
        val arrayList = arrayListOf<String>("Yesterday", "Today")
        val adapter = SortBySpinnerAdapter(this, arrayList)
        spFeedbackFilter.adapter = adapter

        spFeedbackFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    val calendar = Calendar.getInstance()
                    // Subtracting one day rolls over month and year boundaries, so on the first of
                    // a month the query uses the last day of the previous month.
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    // A fixed English locale keeps the date string the same whatever the device's
                    // locale settings are.
                    val previousDate =
                        SimpleDateFormat(
                            "MM-dd-yyyy",
                            Locale.ENGLISH
                        ).format(calendar.time)
                    feedbackViewModel.fetchFeedbackList(previousDate)
                } else if (position == 1) {
                    val currentDate = SimpleDateFormat(
                        "MM-dd-yyyy",
                        Locale.ENGLISH
                    ).format(Calendar.getInstance().time)
                    feedbackViewModel.fetchFeedbackList(currentDate)
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        feedbackViewModel.loadingVisibility.observe(
            this
        ) { visibility ->
            if (visibility == ProgressVisibility.VISIBLE) {
                customProgressDialog.show(this)
            } else if (visibility == ProgressVisibility.GONE) {
                customProgressDialog.dismiss()
            }
        }
        feedbackViewModel.errorMessage.observe(this@FeedbackActivity) {
            Toast.makeText(this@FeedbackActivity, it, Toast.LENGTH_SHORT).show()
        }
        feedbackViewModel.feedbackResponse.observe(this@FeedbackActivity) {
            // A null list and an empty list are both shown as "no data". Each non-empty emission
            // creates a new adapter instead of updating the existing one.
            if (it != null && it.size > 0) {
                tvNoData.visibility = View.GONE
                rvFeedback.visibility = View.VISIBLE
                feedbackAdapter = FeedbackAdapter(this@FeedbackActivity, it)
                rvFeedback.adapter = feedbackAdapter
            } else {
                tvNoData.visibility = View.VISIBLE
                rvFeedback.visibility = View.GONE
            }
        }
        // Comes after the observers are registered, so the results of this first "Today" fetch
        // reach the screen.
        spFeedbackFilter.setSelection(1);
    }

    private fun viewsInitialization() {
        title = findViewById(R.id.tvProfileNm)
        ivBack = findViewById(R.id.ivBack)
        spFeedbackFilter = findViewById(R.id.spFeedbackFilter)
        tvNoData = findViewById(R.id.tvNoData)
        rvFeedback = findViewById(R.id.rvFeedback)
        // A vertical list in normal, non-reversed order.
        rvFeedback.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        title.setText(R.string.feedback)
        ivBack.setOnClickListener{
            finish()
        }
    }
}
