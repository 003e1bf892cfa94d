package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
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
import dagger.android.support.DaggerFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One fragment acts as the listener for several adapters and the body map timelines, so its
 * callbacks can be reached from any of those lists once they are attached.
 */
class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine,
    BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {
    private lateinit var logobservation: FloatingActionButton
    private lateinit var fabBodyMap: FloatingActionButton
    private lateinit var fullname: AppCompatTextView
    private lateinit var preferedname: AppCompatTextView
    private lateinit var dob: AppCompatTextView
    private lateinit var gender: AppCompatTextView
    private lateinit var room: AppCompatTextView
    private lateinit var firstlanguage: AppCompatTextView
    private lateinit var nextkin: AppCompatTextView
    private lateinit var kindate: AppCompatTextView

    /**
     * Not set in initViews; it must be ready before the hospital button handler runs.
     */
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var imgOverdue: TextView
    private lateinit var aboutview: View
    private lateinit var careview: View
    private lateinit var preadmission: AppCompatTextView
    private lateinit var preadmissionview: View
    private lateinit var observeview: View
    private lateinit var bodymapview: View
    private lateinit var imgResidance: CircleImageView
    private lateinit var tvname: AppCompatTextView
    private lateinit var tvage: AppCompatTextView
    private lateinit var tvdementia: AppCompatTextView
    private lateinit var tvgpname: AppCompatTextView
    private lateinit var tvgptelephone: AppCompatTextView
    private lateinit var tvkinname: AppCompatTextView
    private lateinit var tvkintelephone: AppCompatTextView
    private lateinit var careplan: AppCompatTextView
    private lateinit var observation: AppCompatTextView
    private lateinit var bodymap: AppCompatTextView
    private lateinit var contactnum: AppCompatTextView
    private lateinit var legalpowerlabel: AppCompatTextView
    private lateinit var legalpower: AppCompatTextView
    private lateinit var nhsNumber: AppCompatTextView
    private lateinit var tvnextofkinlable: AppCompatTextView
    private lateinit var legaldate: AppCompatTextView
    private lateinit var about: AppCompatTextView
    /**
     * Not set in initViews, so it must be assigned before the hospital button can be tapped.
     */
    private lateinit var residantid: String
    private lateinit var llabout: NestedScrollView
    private lateinit var careplanFrame: FrameLayout
    private lateinit var llobservation: LinearLayout
    private lateinit var llbodymap: LinearLayout
    private lateinit var llpreadmission: NestedScrollView
    private lateinit var lay_badge: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipe_observations: SwipeRefreshLayout
    private lateinit var detailsProgressBar: ProgressBar
    private lateinit var floatingButton_hospital: ImageView
    private lateinit var text_hospital: TextView
    private lateinit var fabSync: FloatingActionButton
    private lateinit var layout_hospital: LinearLayout
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var residentDetailSection: LinearLayout
    private lateinit var residentDetailSwitch: TextView
    private lateinit var rv_observationIcons: RecyclerView
    private lateinit var obsCatCard: MaterialCardView
    private lateinit var clearFilter: Button
    private lateinit var tvObsCat: TextView
    /**
     * Fully qualified although AppCompatImageView is already imported; both name the same type.
     */
    private lateinit var img_residanceDetails_DNAR: androidx.appcompat.widget.AppCompatImageView
    private lateinit var observationIcons: NestedScrollView

    /**
     * Binds every lateinit view from the inflated layout and wires the two click handlers. It must
     * run before any field is read, and each id must exist in the layout passed in, or
     * findViewById returns null and the assignment to the non-null type throws.
     */
    private fun initViews(view: View) {
        swipe_observations = view.findViewById(R.id.swipe_observations)
        detailsProgressBar = view.findViewById(R.id.detailsProgressBar)
        aboutview = view.findViewById(R.id.aboutview)
        careview = view.findViewById(R.id.careview)
        observeview = view.findViewById(R.id.observeview)
        preadmissionview = view.findViewById(R.id.pre_admission_view)
        bodymapview = view.findViewById(R.id.bodymapview)
        floatingButton_hospital = view.findViewById(R.id.floatingButton_hospital)
        text_hospital = view.findViewById(R.id.text_hospital)
        imgOverdue = view.findViewById(R.id.imgoverdue)
        lay_badge = view.findViewById(R.id.lay_badge)
        layout_hospital = view.findViewById(R.id.layout_hospital)
        imgResidance = view.findViewById(R.id.img_residance)
        tvname = view.findViewById(R.id.text_name)
        tvage = view.findViewById(R.id.tvage)
        tvdementia = view.findViewById(R.id.tvdementia)
        tvgpname = view.findViewById(R.id.tvgpname)
        tvgptelephone = view.findViewById(R.id.tvtelephone)
        tvkinname = view.findViewById(R.id.tvkin)
        tvkintelephone = view.findViewById(R.id.tvkinphone)
        about = view.findViewById(R.id.tvabout)
        careplan = view.findViewById(R.id.tvcareplan)
        observation = view.findViewById(R.id.tvobservation)
        preadmission = view.findViewById(R.id.pre_admission_text)
        bodymap = view.findViewById(R.id.tvbodymap)
        llabout = view.findViewById(R.id.llabout)
        careplanFrame = view.findViewById(R.id.careplanFrameLaayout)
        llobservation = view.findViewById(R.id.llobservation)
        llpreadmission = view.findViewById(R.id.llpreadmission)
        llbodymap = view.findViewById(R.id.llbodymap)
        fullname = view.findViewById(R.id.fullname)
        preferedname = view.findViewById(R.id.preferedname)
        dob = view.findViewById(R.id.dob)
        gender = view.findViewById(R.id.gender)
        room = view.findViewById(R.id.room)
        firstlanguage = view.findViewById(R.id.firstlanguage)
        nextkin = view.findViewById(R.id.nextofkin)
        kindate = view.findViewById(R.id.kindate)
        contactnum = view.findViewById(R.id.contactno)
        legalpowerlabel = view.findViewById(R.id.legalpowerlabel)
        legalpower = view.findViewById(R.id.legalpower)
        nhsNumber = view.findViewById(R.id.nhsNumber)
        tvnextofkinlable = view.findViewById(R.id.tvnextofkinlable)
        legaldate = view.findViewById(R.id.legaldate)
        recyclerView = view.findViewById(R.id.recycler_view)
        logobservation = view.findViewById(R.id.tvlogobserve)
        fabBodyMap = view.findViewById(R.id.addBodyMap)
        fabSync = view.findViewById(R.id.fabSync)
        // Starts hidden every time the views are bound, so the sync button only appears if later
        // code makes it visible.
        fabSync.visibility = View.GONE
        swipeResidentDetails = view.findViewById(R.id.swipeResidentDetails)
        rv_observationIcons = view.findViewById(R.id.rv_observationIcons)
        img_residanceDetails_DNAR = view.findViewById(R.id.img_residanceDetails_DNAR)
        residentDetailSwitch = view.findViewById(R.id.resident_details_switch)
        residentDetailSection = view.findViewById(R.id.resident_details_section)
        observationIcons = view.findViewById(R.id.observation_icons)
        obsCatCard = view.findViewById(R.id.obs_filter_card)
        tvObsCat = view.findViewById(R.id.obsText)
        clearFilter = view.findViewById(R.id.clear_filter)

        floatingButton_hospital.setOnClickListener {
            // Reads residantid and homeViewModel only when tapped, so both must be assigned before
            // the button is clicked; an unset lateinit throws UninitializedPropertyAccessException
            // at that point, not during initViews.
            homeViewModel.fetchHospitalPassportPDF(residantid)
        }

        // Toggles the resident details section and observation icons together
        residentDetailSwitch.setOnClickListener {
            // Only the details section's visibility is checked; the observation icons are assumed
            // to match it. If other code hides one without the other, a tap flips both to the
            // state opposite the details section, which brings them back into step.
            if (residentDetailSection.visibility == View.VISIBLE) {
                // GONE rather than INVISIBLE, so the section takes no space and the content below
                // moves up.
                residentDetailSection.visibility = View.GONE
                observationIcons.visibility = View.GONE
                // The drawable goes in the end slot (left, top, right, bottom order), so the arrow
                // sits after the label. The expand icon is shown while collapsed to signal that a
                // tap opens it.
                residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_expand_primary, 0,
                )
            } else {
                residentDetailSection.visibility = View.VISIBLE
                observationIcons.visibility = View.VISIBLE
                // The collapse icon replaces the expand icon when open; swapping these two ids
                // would invert the cue.
                residentDetailSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_collapse_secondary, 0,
                )
            }
        }
    }
}
