/*
 * Hosts an ObservationsFragment for recording a new observation, building it from intent extras or
 * reusing the instance restored after a configuration change. It flags the activity-scoped
 * ObservationsViewModel as belonging to the add-new screen. Callbacks from
 * ViewPagerSupportingFragment and FragmentNavigation are forwarded straight to that fragment. Both
 * the toolbar back control and system back open a confirmation dialog, and only its Yes button
 * finishes the activity, with RESULT_OK.
 */
package com.welrolor.carer.ui.activity

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.ui.fragments.ObservationsFragment
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class NewObservationActivity : DaggerAppCompatActivity(),
    ViewPagerSupportingFragment.ObservationsClickReceived, FragmentNavigation {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var observationsViewModel: ObservationsViewModel
    /**
     * Assigned in onCreate; the forwarding methods fail with UninitializedPropertyAccessException
     * if they are called before that.
     */
    private lateinit var observationsFragment:ObservationsFragment

    /**
     * Resolved on first access, so these must not be read before setContentView.
     */
    private val llBack by lazy {findViewById<LinearLayout>(R.id.llBack)}
    private val tvProfileNm by lazy {findViewById<TextView>(R.id.tvProfileNm)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_observation)

        tvProfileNm.text = getString(R.string.new_observation)

        observationsViewModel = ViewModelProvider(this, viewModelFactory).get(ObservationsViewModel::class.java)
        // Set before the fragment is created or restored.
        observationsViewModel.isAddNewObservationActivity = true

        // Reuse the fragment restored after a configuration change instead of adding another copy
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.frameLaayout) as? ObservationsFragment
        if (restoredFragment != null) {
            observationsFragment = restoredFragment
        } else {
        // Set up the fragment transaction
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Create and add the fragment
        observationsFragment = ObservationsFragment.newInstance(intent.getStringExtra("residentId")?:"", intent.getStringExtra("categoryId")?:"", intent.getStringExtra("residentName")?:"", intent.getStringExtra("residentAge")?:"", intent.getStringExtra("profilePic")?:"", intent.getIntExtra("ResidentGender",-1))

        // Added to frameLaayout with an empty tag, the same container looked up on restore. String
        // extras missing from the intent were passed as "" and a missing gender as -1.
        fragmentTransaction.add(R.id.frameLaayout, observationsFragment, "")
        // Because onBackPressed below does not call super, system back never pops this entry.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
        }

        llBack.setOnClickListener {
            showExitScreenConfirmation()
        }
        
    }

    /**
     * System back does not close the screen directly; it only opens the dialog.
     */
    override fun onBackPressed() {
        showExitScreenConfirmation()
    }

    private fun showExitScreenConfirmation() {
        val alertSaveDialog = LayoutInflater.from(this).inflate(R.layout.observation_exit_dialog, null, false)
        // Not cancelable, so tapping outside or pressing back leaves it open; only the three
        // buttons dismiss it.
        val dialogBuilder = AlertDialog.Builder(this).setView(alertSaveDialog).setCancelable(false).show()
        // A transparent window lets only the inflated layout's own background show.
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvDialogTitle = alertSaveDialog.findViewById<TextView>(R.id.tv_exitDialog_title)
        val btnDialogYes = alertSaveDialog.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val btnDialogNo = alertSaveDialog.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val imgCancelDialogClose = alertSaveDialog.findViewById<ImageView>(R.id.img_cancelDialogClose)
        btnDialogYes.setOnClickListener {
            // The result is set before finish so the caller receives RESULT_OK; No and the close
            // icon only dismiss the dialog.
            setResult(Activity.RESULT_OK)
            finish()
            dialogBuilder.dismiss()
        }
        btnDialogNo.setOnClickListener {
            dialogBuilder.dismiss()
        }
        imgCancelDialogClose.setOnClickListener {
            dialogBuilder.dismiss()
        }
    }

    override fun clickedItem(observationModel: ObservationModel?) {
        try {
            // A null model or any exception from the fragment is caught, and no sheet is shown.
            observationsFragment.showGridItemBottomSheetDialog(observationModel!!, false)
        } catch (e:Exception){}
    }

    override fun onChangeFragment() {
         // Forwarded unchanged to the hosted fragment.
         observationsFragment.onChangeFragment()
    }

    override fun onSpinnerAPICall(transactionID: String) {

        // The transaction ID is passed through unchanged.
        observationsFragment.onSpinnerAPICall(transactionID)

    }

}
