package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.DueResponse
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.utils.checkIfNotNull

import dagger.android.support.DaggerFragment

import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

@SuppressLint("SimpleDateFormat")
class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment, OverDueObservationsAdapter.ItemClickedListner,ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine,
    BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {

    private lateinit var homeViewModel: HomeViewModel
    private var enquiryItms: List<EnquiryDetailsModel> =
        ArrayList()
    private lateinit var lay_badge: RelativeLayout
    private lateinit var tvname: AppCompatTextView
    private lateinit var tvage: AppCompatTextView
    private  lateinit var tvgpname: AppCompatTextView
    private  lateinit var tvkinname: AppCompatTextView
    private  lateinit var tvkintelephone: AppCompatTextView
    private  var residentGender: Int? = null


    /**
     * Only the first enquiry record is shown; with an empty list the header and badge keep their
     * current values.
     */
    private fun loadItems() {
        if (enquiryItms.isNotEmpty()) {
            val resObs = enquiryItms[0]
            tvname.text = checkIfNotNull(resObs.firstName) + " " + checkIfNotNull(resObs.lastName)
            tvage.text = "Age "+checkIfNotNull(resObs.age1)
            // The gender ID is parsed from text; a non-numeric value throws NumberFormatException.
            residentGender = resObs.fk_lu_GenderID?.toInt()

            tvgpname.text= checkIfNotNull(resObs.currentgp)
            tvkinname.text =  checkIfNotNull(resObs.legalPowerOfAttorney1)
            tvkintelephone.text = checkIfNotNull(resObs.mobilenumber)
            // This call replaces all paint flags with underline only, rather than adding underline
            // to the flags already set.
            tvkintelephone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)


            // A missing overdue count counts as zero; a non-numeric string throws
            // NumberFormatException here.
            val count = (resObs.overdue ?: "0").toInt()
            updateOverdueBadge(count, resObs)
        }
    }


    /**
     * The branch order matters: a resident status of 2 or 7 takes the badge over from the overdue
     * count, and only when neither applies is the number shown.
     */
    private fun updateOverdueBadge(overdueBadge: Int, enqueryDetailsModel: EnquiryDetailsModel) { //Overdue Badge set Data

        val resistatus = enqueryDetailsModel.residentStatus

        // The badge stays visible when there is a resident status even with no overdue items,
        // because that status replaces the count on the badge.
        if (overdueBadge <= 0 && resistatus.isNullOrEmpty()
        ) {
            lay_badge.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE

        } else {
            lay_badge.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.VISIBLE


        }

        // Status 2 shows "H" on the badge with the admission date and reasons rows; status 7 shows
        // "O" and hides the reasons row. In both cases the badge and label are disabled, but their
        // click listeners are still set below.
        if(!resistatus.isNullOrEmpty() && enqueryDetailsModel.residentStatusID==2)
        {
            requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.text_residantstatus).text= checkIfNotNull(enqueryDetailsModel.residentStatus)
            requireView().findViewById<AppCompatTextView>(R.id.text_admissiondate).text= ConvertDate1(enqueryDetailsModel.hospitalAdmissionDate)
            requireView().findViewById<AppCompatTextView>(R.id.text_reasons).text= checkIfNotNull(enqueryDetailsModel.hospitialReasons)

            requireView().findViewById<TextView>(R.id.imgoverdue).text = "H"
            lay_badge.isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).isEnabled = false

            requireView().findViewById<CircleImageView>(R.id.circle_ImageView)
                .backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.nhscolor
                )
            )
            // Needs the fragment to be attached; context!! throws once it is detached.
            requireView().findViewById<AppCompatTextView>(R.id.header_admndate).text=context!!.resources.getText(R.string.hospitaladmissiondate)

        }
        else if (!resistatus.isNullOrEmpty() && enqueryDetailsModel.residentStatusID==7)
        {
            requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.text_residantstatus).text= checkIfNotNull(enqueryDetailsModel.residentStatus)
            requireView().findViewById<AppCompatTextView>(R.id.text_admissiondate).text= ConvertDate1(enqueryDetailsModel.hospitalAdmissionDate)
            requireView().findViewById<AppCompatTextView>(R.id.text_reasons).text= checkIfNotNull(enqueryDetailsModel.hospitialReasons)

            requireView().findViewById<TextView>(R.id.imgoverdue).text = "O"
            lay_badge.isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).isEnabled = false

            requireView().findViewById<CircleImageView>(R.id.circle_ImageView)
                .backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.nhscolor
                )
            )
            // Status 7 reuses the admission date row but labels it with a plain "Date" heading.
            requireView().findViewById<AppCompatTextView>(R.id.header_admndate).text="Date"
            requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.GONE


        }
        else
        {
            // Counts from 1 to 99 are shown as is; 100 or more becomes "99+", e.g. 250 shows
            // "99+". Zero or negative hides the badge and the status rows.
            if (overdueBadge > 0 && overdueBadge < 100) {
                requireView().findViewById<TextView>(R.id.imgoverdue).text = overdueBadge.toString()
            } else if (overdueBadge > 99) {
                requireView().findViewById<TextView>(R.id.imgoverdue).text = "99+"
            } else {
                requireView().findViewById<LinearLayout>(R.id.lay_residantstatus).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_admissiondate).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_reasons).visibility=View.GONE

                lay_badge.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).visibility=View.INVISIBLE
            }
        }




        // Listeners are set whatever the branch, so a hidden or disabled badge keeps a handler
        // that opens the dialog.
        lay_badge.setOnClickListener {
            showOverDueDialog(enqueryDetailsModel)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvoverdue).setOnClickListener {
            showOverDueDialog(enqueryDetailsModel)
        }


    }

    private var overDueAlertDialog: AlertDialog? = null
    private fun showOverDueDialog(enqueryDetailsModel: EnquiryDetailsModel
    ) {

        // Set once the dialog view is inflated; the observer fills it when the list arrives
        var rvObservationDueRecycler: RecyclerView? = null
        // The fetch starts before the dialog view exists, so rvObservationDueRecycler is still
        // null if the list arrives at once; the adapter is only attached when an emission comes
        // after the recycler lookup below.
        homeViewModel.fetchOverDueList(enqueryDetailsModel.enquiryID)
        var overDueObservations: List<DueResponse> = ArrayList()

        // A new observer is added on every badge or label tap and lives until the view is
        // destroyed, so each later emission runs every observer registered so far.
        homeViewModel.overDueResponse.observe(
            viewLifecycleOwner,
            { resposne ->
                resposne?.let {
                    overDueObservations = resposne
                    rvObservationDueRecycler?.let {
                        it.layoutManager =
                            LinearLayoutManager(requireContext())
                        it.setHasFixedSize(true)
                        it.adapter =
                            OverDueObservationsAdapter(
                                requireContext(),
                                overDueObservations,
                                this
                            )
                    }
                }
            }
        )

        // setCancelable(false) means back or outside taps do not close the dialog; only the close
        // icon dismisses it.
        val alertDialog = AlertDialog.Builder(activity!!)
        alertDialog.setCancelable(false)
        val view: View =
            LayoutInflater.from(requireContext()).inflate(
                R.layout.overdue_observations_dialog,
                null,
                false
            )
        alertDialog.setView(view)
        overDueAlertDialog = alertDialog.create()
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        overDueAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // The dialog takes half the screen in each direction, e.g. 1080x2160 pixels gives
        // 540x1080.
        val dialogWindowWidth: Int = (width * 0.50f).toInt()
        val dialogWindowHeight: Int = (height * 0.50f).toInt()
        val layoutParams = WindowManager.LayoutParams()
        // The existing window attributes are copied first so that only width and height change.
        layoutParams.copyFrom(overDueAlertDialog!!.window!!.attributes)
        layoutParams.width = dialogWindowWidth
        layoutParams.height = dialogWindowHeight
        overDueAlertDialog!!.window!!.attributes = layoutParams

        val imgClose: ImageView = view.findViewById(R.id.img_ObservationDue_close)
        val tvObservationDueFor: TextView = view.findViewById<TextView>(R.id.tv_observationDueFor)
        val tvObservationDueCount: TextView = view.findViewById<TextView>(R.id.tv_observationDueCount)
        // The recycler is looked up after the observer is registered, so a value delivered during
        // observe() finds it still null and leaves the list empty.
        rvObservationDueRecycler = view.findViewById(R.id.rv_ObservationDueRecycler)



        imgClose.setOnClickListener {
            overDueAlertDialog!!.dismiss()
        }

        tvObservationDueFor.text = "Overdue Observations for ${checkIfNotNull(enqueryDetailsModel.firstName)} ${checkIfNotNull(enqueryDetailsModel.lastName)}"
        // The count in this text is the raw overdue string from the enquiry record, not the size
        // of the fetched list.
        tvObservationDueCount.text = "${checkIfNotNull(enqueryDetailsModel.overdue)} Observations overdue"


        overDueAlertDialog!!.show()
    }
}
