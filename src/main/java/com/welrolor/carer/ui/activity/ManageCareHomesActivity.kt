/*
 * Lists the care homes and lets the user switch the active one. onCreate builds the view model
 * from the injected factory and observes its LiveData: connectivity toggles a banner, errors
 * become toasts, a non-empty list builds the adapter, and loading state drives a progress dialog.
 * Tapping a home in the adapter calls onCareHomeSelected, which asks for confirmation. On yes, the
 * new id and name are saved and deleteAll is requested. When deleteTables then emits, offline
 * preferences are reset and MainActivity replaces this screen.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.CareHomeAdapterInterface
import com.welrolor.carer.model.CareHomes
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ManageCareHomesAdapter
import com.welrolor.carer.ui.viewmodel.ManageCareHomesViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class ManageCareHomesActivity : DaggerAppCompatActivity(),
    CareHomeAdapterInterface {

    private lateinit var manageCareHomesViewModel: ManageCareHomesViewModel
    /**
     * Lazy, so the dialog object is only created the first time loading becomes visible.
     */
    private val customProgressDialog: CustomProgressDialog by lazy { CustomProgressDialog() }
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * These views are resolved lazily, so none of them may be touched before setContentView runs
     * in onCreate.
     */
    private val swCareHomes: SwipeRefreshLayout by lazy { findViewById(R.id.swCareHomes) }
    private val llBack: LinearLayout by lazy { findViewById(R.id.llBack) }
    private val rvCareHomes: RecyclerView by lazy { findViewById(R.id.rvCareHomes) }
    private val tvProfileNm: TextView by lazy { findViewById(R.id.tvProfileNm) }
    private val noInternet: LinearLayout by lazy { findViewById(R.id.noInternet) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_care_homes)
        // viewModelFactory is only usable here because DaggerAppCompatActivity injects fields
        // during super.onCreate.
        manageCareHomesViewModel =
            ViewModelProvider(this,
                viewModelFactory)[ManageCareHomesViewModel::class.java]
        tvProfileNm.text = getString(R.string.change_care_home)

        //Listening internet change
        manageCareHomesViewModel.internetStatus.observe(this) {
            if (it) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE
            }
        }

        //Listening Error message
        manageCareHomesViewModel.errorMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        //Listening Care Homes Response
        manageCareHomesViewModel.careHomesResponse.observe(this) {
            // A null response or an empty list leaves any earlier adapter in place, so the old
            // rows stay on screen.
            if (it?.homecaresList?.isNotEmpty() == true) {
                rvCareHomes.layoutManager =
                    LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false)
                // The adapter receives the currently saved care home id and this activity as its
                // CareHomeAdapterInterface callback.
                rvCareHomes.adapter =
                    ManageCareHomesAdapter(it.homecaresList,
                        manageCareHomesViewModel.getCareHomeId(),
                        this)
            }
        }

        //Listening Loading Visibility
        manageCareHomesViewModel.loadingVisibility.observe(this) {
            // Any other ProgressVisibility value leaves the dialog as it is.
            if (it == ProgressVisibility.VISIBLE) {
                customProgressDialog.show(this)
            } else if (it == ProgressVisibility.GONE) {
                customProgressDialog.dismiss()
            }
        }

        //back button is clicked..
        llBack.setOnClickListener {
            // RESULT_OK is returned even if no care home was changed.
            setResult(RESULT_OK)
            finish()
        }

        //Swipe refresh for fetching care homes
        swCareHomes.setOnRefreshListener {
            manageCareHomesViewModel.fetchCareHomes()
            // The spinner is cleared at once because loading is shown through the progress dialog
            // instead.
            swCareHomes.isRefreshing = false
        }

        //Tables deleted: reset offline state and restart
        manageCareHomesViewModel.deleteTables.observe(this) {
            // The observer ignores the emitted value, so any emission resets these offline markers
            // and restarts the app.
            preferences.offMessageLinkID = -99
            preferences.offMessageID = -9
            preferences.offRecordsFetchStatus = false
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes this screen, so back from MainActivity does not return here.
            finish()
        }
    }

    override fun onCareHomeSelected(careHomes: CareHomes) {
        showConfirmDialog(careHomes)
    }

    private fun showConfirmDialog(careHomes: CareHomes) {
        val dialogBuilder = AlertDialog.Builder(this)
        // Not cancelable, so back or an outside tap won't close it; only the close icon, No or Yes
        // do.
        dialogBuilder.setCancelable(false)
        val inflater =
            LayoutInflater.from(this)
        val dialogView =
            inflater.inflate(R.layout.dialog_cancel_changes,
                null,
                false)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        val window = alertDialog.window!!
        // A transparent window background lets only the inflated layout's own styling show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
        // Lookups after show() still work because the views come from the already inflated
        // dialogView.
        val txt_heading = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val ClosePopup = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val btnYes = dialogView.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        txt_heading.text =
            getString(R.string.doYouWishToChangeCareHome, careHomes.locationName)

        ClosePopup.setOnClickListener { alertDialog.dismiss() }
        btnNo.setOnClickListener { alertDialog.dismiss() }
        btnYes.setOnClickListener {
            // The id and name are saved before deleteAll, so the restart triggered by deleteTables
            // already sees the new care home.
            manageCareHomesViewModel.saveCareHomeId(careHomes.careHomeID)
            manageCareHomesViewModel.saveCareHomeName(careHomes.locationName)
            alertDialog.dismiss()
            manageCareHomesViewModel.deleteAll()
        }
    }
}
