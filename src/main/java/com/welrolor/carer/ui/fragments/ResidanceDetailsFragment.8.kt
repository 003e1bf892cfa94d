package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.ui.activity.BodyMapActivity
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

/**
 * Hosts the resident detail tabs (about, care plan, pre-admission, observations, body map) and
 * serves as the click listener for every adapter it implements. Each tab switch shows one content
 * container and one underline view, and recolours one tab label dark purple.
 */
class ResidanceDetailsFragment : DaggerFragment(),NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner,ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
    BodyMapTimeLine,BodyMapSkinTimeLine1,BodyMapSkinTimeLine2,BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,ParentObservationAdapter.OnItemClickListener {

    private lateinit var navigate: NavigateFragment
    
    private lateinit var swipeResidentDetails: SwipeRefreshLayout
    private lateinit var residantid:String
    private lateinit var tvname:AppCompatTextView
    private lateinit var tvage:AppCompatTextView

    private lateinit var llabout: NestedScrollView
    private lateinit var llbodymap: LinearLayout
    private lateinit var llpreadmission: NestedScrollView
    private lateinit var llobservation: LinearLayout
    private var enquiryItms: List<EnquiryDetailsModel> = ArrayList()

    private lateinit var homeViewModel: HomeViewModel

    private lateinit var detailsProgressBar: ProgressBar

    private lateinit var fabSync: FloatingActionButton

    /**
     * Index of the visible tab: 2 is pre-admission, 3 is observations and 4 is body map. The other
     * handlers set no index.
     */
    private var showingTabIndex:Int=0
    private var ResidentPic:String=""
    private var residentGender:Int?=null


    /**
     * Pull-to-refresh is enabled only on this tab. The observation and body map tabs turn it off,
     * so a swipe there cannot trigger a reload.
     */
    private fun showPreAdmissionTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        residanceDetailsFragment.swipeResidentDetails.isEnabled = true


        showingTabIndex = 2

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.GONE
        residanceDetailsFragment.llpreadmission.visibility = View.VISIBLE
        residanceDetailsFragment.llbodymap.visibility = View.GONE

        residanceDetailsFragment.aboutview.visibility = View.GONE
        residanceDetailsFragment.careview.visibility = View.GONE
        residanceDetailsFragment.preadmissionview.visibility = View.VISIBLE
        residanceDetailsFragment.observeview.visibility = View.GONE
        // The body map underline is INVISIBLE rather than GONE, so it still takes up space. The
        // other tab handlers use INVISIBLE for the inactive underlines too.
        residanceDetailsFragment.bodymapview.visibility = View.INVISIBLE


        // The observation FAB is looked up from the root view on every call and is not cached.
        // requireView() throws if this runs before the view exists or after it is destroyed.
        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        fabObs.visibility = View.GONE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        // The progress bar is shown before the load starts, so whatever loadPreAdmissionData
        // eventually triggers must hide it again.
        residanceDetailsFragment.detailsProgressBar.visibility = View.VISIBLE


       residanceDetailsFragment.loadPreAdmissionData()
    }

    private fun showObservationTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        residanceDetailsFragment.swipeResidentDetails.isEnabled = false

        showingTabIndex = 3

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.VISIBLE
        residanceDetailsFragment.llbodymap.visibility = View.GONE
        residanceDetailsFragment.llpreadmission.visibility = View.GONE

        // The about and care plan underlines become INVISIBLE here, unlike the pre-admission tab,
        // which sets them to GONE. Changing this alters how the tab strip is laid out.
        residanceDetailsFragment.aboutview.visibility = View.INVISIBLE
        residanceDetailsFragment.careview.visibility = View.INVISIBLE
        residanceDetailsFragment.observeview.visibility = View.VISIBLE
        residanceDetailsFragment.bodymapview.visibility = View.INVISIBLE
        residanceDetailsFragment.preadmissionview.visibility = View.INVISIBLE

        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        fabObs.visibility = View.VISIBLE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        residanceDetailsFragment.detailsProgressBar.visibility = View.VISIBLE

        residanceDetailsFragment.loadObservationItems()

    }

   

    /**
     * Unlike the other tab handlers, this one starts no load after showing the progress bar.
     * Something else has to hide it.
     */
    private fun showBodyMapTab(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        residanceDetailsFragment.swipeResidentDetails.isEnabled = false

        showingTabIndex = 4

        residanceDetailsFragment.llabout.visibility = View.GONE
        residanceDetailsFragment.careplanFrame.visibility = View.GONE
        residanceDetailsFragment.llobservation.visibility = View.GONE
        residanceDetailsFragment.llbodymap.visibility = View.VISIBLE
        residanceDetailsFragment.llpreadmission.visibility = View.GONE

        residanceDetailsFragment.aboutview.visibility = View.INVISIBLE
        residanceDetailsFragment.careview.visibility = View.INVISIBLE
        // This is the only handler that sets the observation underline to GONE instead of
        // INVISIBLE.
        residanceDetailsFragment.observeview.visibility = View.GONE
        residanceDetailsFragment.bodymapview.visibility = View.VISIBLE
        residanceDetailsFragment.preadmissionview.visibility = View.INVISIBLE

        val fabObs = residanceDetailsFragment.requireView().findViewById<FloatingActionButton>(R.id.tvlogobserve)
        // The observation FAB stays visible on the body map tab as well as the observation tab.
        // Only the pre-admission tab hides it.
        fabObs.visibility = View.VISIBLE


        residanceDetailsFragment.about.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.careplan.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.preadmission.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))
        residanceDetailsFragment.bodymap.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.darkpurple))
        residanceDetailsFragment.observation.setTextColor(ContextCompat.getColor(residanceDetailsFragment.requireContext(), R.color.textcolor))

        residanceDetailsFragment.detailsProgressBar.visibility = View.VISIBLE

    }

    private lateinit var preadmission:AppCompatTextView
    private lateinit var about:AppCompatTextView
    private lateinit var careplan:AppCompatTextView

    private lateinit var careplanFrame:FrameLayout
    private lateinit var observation:AppCompatTextView
    private lateinit var bodymap:AppCompatTextView
    private lateinit var aboutview:View
    private lateinit var careview:View
    private lateinit var preadmissionview:View
    private lateinit var observeview:View
    private lateinit var bodymapview:View

    /**
     * Passes the resident's id, name, age, picture and gender to the navigation target. The second
     * argument is always empty. A gender that was never set is sent as -1.
     */
    private fun openResidentNavigation(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // Name and age are read back from the on-screen text views, so they reflect whatever was
        // last displayed.
        navigate.onNavigateFragments(residanceDetailsFragment.residantid,"",checkIfNotNull(residanceDetailsFragment.tvname.text.toString()),checkIfNotNull(residanceDetailsFragment.tvage.text.toString()),
            residanceDetailsFragment.ResidentPic, residentGender?: -1
        )
    }

    private fun syncObservations(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        // The sync button hides itself as soon as it is tapped, which stops a second tap while the
        // fetch runs. Nothing in this handler shows it again.
        residanceDetailsFragment.fabSync.visibility = View.GONE
        // Several observation dates: reload all of them, otherwise only the single one
        if(homeViewModel.obsDates.size > 1)
            homeViewModel.fetchInitObsData(residanceDetailsFragment.residantid)
        else
            homeViewModel.fetchInitSingleObsData(residanceDetailsFragment.residantid)
     }


    /**
     * Starts BodyMapActivity with no extras, so the resident id is not passed through this intent.
     */
    private fun openBodyMap(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        val intent= Intent(residanceDetailsFragment.requireContext(), BodyMapActivity::class.java)
        residanceDetailsFragment.requireContext().startActivity(intent)
    }


    /**
     * Dials the next-of-kin number from the first enquiry record only. When the list is empty,
     * nothing happens. The null check never fails because the field is non-null and starts as an
     * empty list.
     */
    private fun callNextOfKin(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        if (residanceDetailsFragment.enquiryItms != null && residanceDetailsFragment.enquiryItms.size > 0) {
            residanceDetailsFragment.callActivity(residanceDetailsFragment.enquiryItms[0].nextofkintelephonenumber)
        }
    }

   /**
    * Like callNextOfKin, but uses the mobile number from the first enquiry record. Later records
    * are ignored.
    */
   private fun callMobile(residanceDetailsFragment: ResidanceDetailsFragment, view: View) {
        if (residanceDetailsFragment.enquiryItms != null && residanceDetailsFragment.enquiryItms.size > 0) {
            residanceDetailsFragment.callActivity(residanceDetailsFragment.enquiryItms[0].mobilenumber)
        }
    }
}
