/*
 * Hosts a two-part incident log form. It first gets an IncidentsViewModel from the injected
 * factory. If the launching intent carries INCIDENT_LOG_ID, it stores that id on the view model
 * and asks it to fetch the existing log, all before the views are bound. Two tab labels swap
 * LogIncidentFragment and LogIncidentPart2Fragment in frameLogIncident, with part one shown first.
 * The view model's internetStatus drives a no-internet banner and also decides whether leaving
 * asks for confirmation. Every path that finishes the activity sets RESULT_OK.
 */
package com.welrolor.carer.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.fragments.LogIncidentFragment
import com.welrolor.carer.ui.fragments.LogIncidentPart2Fragment
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class LogIncidentActivity : DaggerAppCompatActivity() {

    /**
     * Created in onCreate from viewModelFactory. It holds the incident id and the connectivity
     * status that onBackPressed reads later.
     */
    lateinit var incidentsViewModel: IncidentsViewModel

    //LinearLayout
    lateinit var llBack: LinearLayout

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var tvProfileNm: TextView

    lateinit var noInternet: LinearLayout

    //Tabs
    lateinit var tvPartOne: TextView
    lateinit var tvPartTwo: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_incident)
        incidentsViewModel = ViewModelProvider(
                this,
                viewModelFactory
        ).get(IncidentsViewModel::class.java)

        // The extra is checked for null first; the "0" fallback applies only if the second read
        // returns null. For example, "42" sets incidentId to "42" and fetches that log. Without
        // the extra, no fetch is started and incidentId is left as the view model has it.
        if (intent.getStringExtra("INCIDENT_LOG_ID") != null) {
            incidentsViewModel.incidentId = intent.getStringExtra("INCIDENT_LOG_ID") ?: "0"
            incidentsViewModel.fetchIncidentLogResponse(incidentsViewModel.incidentId)
        }

        initView()
        tvProfileNm.text = this.getString(R.string.log_incident)

        llBack.setOnClickListener {
            onBackPressed()
        }

        // Observed against this activity's lifecycle: true hides the banner and false shows it.
        incidentsViewModel.internetStatus.observe(
                this, { it ->
            if (it) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        }
        )

        /* tabs click listeners */
        tvPartOne.setOnClickListener {
            // Each tab click replaces the container and pushes a back-stack entry. onBackPressed
            // never pops these entries, so they pile up until the activity finishes.
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameLogIncident, LogIncidentFragment.newInstance(), "")
            ft.addToBackStack("")
            ft.commit()
        }

        tvPartTwo.setOnClickListener {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameLogIncident, LogIncidentPart2Fragment.newInstance(), "")
            ft.addToBackStack("")
            ft.commit()
        }


        // Shows part one only on a fresh start; a recreated activity keeps whichever part the
        // fragment manager restores.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameLogIncident, LogIncidentFragment.newInstance(), "")
            ft.addToBackStack("")
            ft.commit()
        }
    }

    private fun initView() {
        tvProfileNm = findViewById<TextView>(R.id.tvProfileNm)
        llBack = findViewById<View>(R.id.llBack) as LinearLayout
        noInternet = findViewById<View>(R.id.noInternet) as LinearLayout

        tvPartOne = findViewById<TextView>(R.id.tvPartOne)
        tvPartTwo = findViewById<TextView>(R.id.tvPartTwo)
    }

    override fun onBackPressed() {
        // Only a status of exactly true asks for confirmation. False, or a value not yet set
        // (null), finishes at once with RESULT_OK.
        if (incidentsViewModel.internetStatus.value == true) {
            showExitConfirmDialog()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun showExitConfirmDialog() {
        val builder = AlertDialog.Builder(this)
        // With cancel turned off, tapping outside or pressing back does not close the dialog; only
        // its buttons do.
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(view)
        val dialog = builder.create()
        // The transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val btnClose =
                view.findViewById<View>(R.id.img_CancelChangesDialog_close) as ImageView

        val btnYes =
                view.findViewById<View>(R.id.btnYes) as AppCompatButton

        val btnNo = view.findViewById<View>(R.id.btnNo) as AppCompatButton
        // "No" and the close icon only dismiss the dialog, leaving the user on the form.
        btnNo.setOnClickListener {
            dialog.dismiss()

        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // "Yes" gives the same RESULT_OK as the offline path before closing.
        btnYes.setOnClickListener {
            setResult(RESULT_OK)
            finish()
            dialog.dismiss()
        }
    }

}
