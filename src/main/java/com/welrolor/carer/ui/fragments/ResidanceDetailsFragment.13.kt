package com.welrolor.carer.ui.fragments

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.EnquiryList
import com.welrolor.carer.model.ObservationsDataModel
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
    BodyMapTimeLine, BodyMapSkinTimeLine1, BodyMapSkinTimeLine2,
    BodyMapSkinTimeLine3, ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {

    private lateinit var homeViewModel: HomeViewModel

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ParentObservationAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Starts as an empty list rather than null, yet stays nullable, so loadObservationItems checks
     * for both.
     */
    private var observationdata: List<ObservationsDataModel>? = ArrayList()
    private val listener: MyBroadcastReceiver = MyBroadcastReceiver()
    private lateinit var detailsProgressBar: ProgressBar



    // Fills the pre-admission form views from the enquiry and resolves lookup ids to display names.
    private fun preAdmissionDetails( preadmissionFormTxt:LinearLayoutCompat,loadDataTxt:LinearLayoutCompat,
                                     whatImportantTxt:AppCompatTextView,howbestSupportTxt:AppCompatTextView,bedRequirementsTxt:AppCompatTextView,
                                     actSocialLising:AppCompatTextView,capacityAndAcntTxt:AppCompatTextView,
                                     communicationTxt:AppCompatTextView,continenceTxt:AppCompatTextView,
                                     depressionAndAxnTxt:AppCompatTextView,diabetesTxt:AppCompatTextView,
                                     eattingDrinkingTxt:AppCompatTextView,endOfLifeTxt:AppCompatTextView,
                                     familyComncnTxt:AppCompatTextView,medicationTxt:AppCompatTextView,
                                     memoryTxt:AppCompatTextView,mentalHealthTxt:AppCompatTextView,
                                     mobilityTxt:AppCompatTextView,painTxt:AppCompatTextView,
                                     personalHygieneTxt:AppCompatTextView,professionalSupportTxt:AppCompatTextView,
                                     routineTxt:AppCompatTextView,skinCareTxt:AppCompatTextView,
                                     sleepTxt:AppCompatTextView,likeToKnowTxt:AppCompatTextView,showModifiedDate:AppCompatTextView,
                                     fragment: ResidanceDetailsFragment,assmentCarryOutBy:AppCompatTextView,deprivationOfLibrty:AppCompatTextView,
                                     deprivationMatress:AppCompatTextView,yesNoSleepSys:AppCompatTextView,preAdmissionMdl:EnquiryList){
        // A missing assessmentID means no pre-admission form exists yet, so the load prompt is
        // shown in its place; the text fields below are still filled either way.
        if (preAdmissionMdl.assessmentID==null){
            preadmissionFormTxt.visibility= View.GONE
            loadDataTxt.visibility= View.VISIBLE
        }else{
            preadmissionFormTxt.visibility= View.VISIBLE
            loadDataTxt.visibility= View.GONE
        }

        whatImportantTxt.text = preAdmissionMdl.whatIsImportantToMe
        howbestSupportTxt.text = preAdmissionMdl.howBestToSupportMe
        bedRequirementsTxt.text = preAdmissionMdl.bedRequirements
        actSocialLising.text = preAdmissionMdl.activitiesAndSocialising
        capacityAndAcntTxt.text = preAdmissionMdl.capacityAndConsent
        communicationTxt.text = preAdmissionMdl.communication
        continenceTxt.text = preAdmissionMdl.continence
        depressionAndAxnTxt.text = preAdmissionMdl.depressionAndAnxiety
        diabetesTxt.text = preAdmissionMdl.diabetes
        eattingDrinkingTxt.text = preAdmissionMdl.eatingDrinkingAndWeight
        endOfLifeTxt.text = preAdmissionMdl.endOfLifeWishes
        familyComncnTxt.text=preAdmissionMdl.familyCommunication
        medicationTxt.text = preAdmissionMdl.medication
        memoryTxt.text = preAdmissionMdl.memory
        mentalHealthTxt.text = preAdmissionMdl.mentalHealthBehaviours
        mobilityTxt.text = preAdmissionMdl.mobility
        painTxt.text = preAdmissionMdl.pain
        personalHygieneTxt.text = preAdmissionMdl.personalHygieneAndClothing
        professionalSupportTxt.text = preAdmissionMdl.professionalSupport
        routineTxt.text = preAdmissionMdl.routinePreferences
        skinCareTxt.text = preAdmissionMdl.skincareAndPressureRelief
        sleepTxt.text = preAdmissionMdl.sleep
        likeToKnowTxt.text = preAdmissionMdl.anythingElseYouWouldLikeUsToKnow
        val modifiedDate=preAdmissionMdl.modifiedDate
        showModifiedDate.text= if (modifiedDate.isNullOrEmpty()){
            ""
        }else{
            // modifiedDate is taken as an ISO timestamp: only the part before the first "T" is
            // kept, so "2023-04-05T10:20:00" becomes "2023-04-05" and is shown as "05/04/2023"; a
            // value without a valid ISO date throws here.
            val firstPart = modifiedDate.split("T").first()
            LocalDate.parse(firstPart).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString()
        }

        // The lookup lists may arrive after this call, so the three lookup-backed fields are
        // filled inside the observer and refilled on every new lookup emission while the view
        // lifecycle is alive.
        fragment.homeViewModel.preAdmissionLookUpData.observe(fragment.viewLifecycleOwner){ preAdmissionLookupRes->
            if (preAdmissionMdl.deprivatonofLiberty !=null){
                // first{it != ""} throws NoSuchElementException when no yes/no entry matches the
                // id or every matching name is empty, and nothing here catches it.
                deprivationOfLibrty.text= preAdmissionLookupRes.yesNOList.filter{it.id== preAdmissionMdl.deprivatonofLiberty }.map{it.name}.first{it != ""}.toString()
            }else{
                deprivationOfLibrty.text=""
            }
            // The dropdown arrow is reset on each emission so these read-only fields keep the look
            // of a selector.
            deprivationOfLibrty.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_keyboard_arrow_down_24,0)

            if (preAdmissionMdl.typeofMattress.isNullOrEmpty()){
                deprivationMatress.text=""
            }else {
                deprivationMatress.text= preAdmissionLookupRes.mattressType.filter {
                    // typeofMattress is stored as a string id; toInt() throws
                    // NumberFormatException for non-numeric text, and first{} throws when no
                    // mattress type matches.
                    it.mattressTypeID == preAdmissionMdl.typeofMattress!!.toInt()
                }.map { it.mattressType }.first{it != ""}.toString()
            }
            deprivationMatress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0)

            if (preAdmissionMdl.chairLift !=null){
                // Same rule as the other lookups: a chair lift id with no matching non-empty
                // description throws instead of leaving the text blank.
                yesNoSleepSys.text= preAdmissionLookupRes.chairLiftList.filter{it.chairLiftId == preAdmissionMdl.chairLift }.map{it.chairLiftDesc}.first{it != ""}.toString()
            }else{
                yesNoSleepSys.text=""
            }
            yesNoSleepSys.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0)
        }

        // "Select" is the placeholder shown when no assessor is recorded; the staff observer is
        // only registered when there is an id to resolve.
        if (preAdmissionMdl.assessmentCarriedOutBy.isNullOrEmpty()){
            assmentCarryOutBy.text="Select"
        }else{
            fragment.homeViewModel.staffDetailsData.observe(fragment.viewLifecycleOwner){staffDetails->
               try {
                   // last() picks the final match if several staff share the id; an empty match or
                   // a non-numeric id throws, and the catch leaves the previous text in place.
                   assmentCarryOutBy.text= staffDetails.staffDetailsData.filter{it.staffPersonalInfoID == preAdmissionMdl.assessmentCarriedOutBy!!.toInt()}.last().fullName
               }
               catch (_:Exception){}
            }
        }
    }

    private fun loadObservationItems() {
        // The adapter and layout manager are only created for a non-empty list; with null or empty
        // data the RecyclerView keeps whatever it had before.
        if (observationdata != null && observationdata!!.size > 0) {
            adapter = ParentObservationAdapter(requireContext(), observationdata, this, true, this)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            linearLayoutManager = LinearLayoutManager(requireContext())
            recyclerView.layoutManager = linearLayoutManager
        }
        // The progress bar is hidden in every case, so an empty result does not leave the spinner
        // running.
        detailsProgressBar.visibility = View.GONE
    }


}
