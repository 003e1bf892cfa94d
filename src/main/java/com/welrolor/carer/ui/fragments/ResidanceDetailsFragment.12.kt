package com.welrolor.carer.ui.fragments

import android.graphics.Paint
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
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
import java.util.ArrayList

/**
 * Shows one resident's details: personal and contact data from the enquiry record and the
 * pre-admission assessment loaded through HomeViewModel.
 */
class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner , BodyMapTimeLine , BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2 , BodyMapSkinTimeLine3, ObserverForResidentsRecyclerAdapter.AllResidenceListnerr, ParentObservationAdapter.OnItemClickListener {

    private lateinit var homeViewModel: HomeViewModel

    private lateinit var fullname: AppCompatTextView
    private lateinit var preferedname: AppCompatTextView
    private lateinit var firstlanguage: AppCompatTextView
    private lateinit var room: AppCompatTextView
    private lateinit var nhsNumber: AppCompatTextView
    private lateinit var dob: AppCompatTextView
    private lateinit var gender: AppCompatTextView
    private lateinit var nextkin: AppCompatTextView
    private lateinit var kindate: AppCompatTextView
    private lateinit var legaldate: AppCompatTextView
    private lateinit var legalpowerlabel: AppCompatTextView
    private lateinit var legalpower: AppCompatTextView
    private lateinit var contactnum: AppCompatTextView
    private lateinit var detailsProgressBar: ProgressBar

    private lateinit var residantid: String
    private lateinit var tvgptelephone: AppCompatTextView
    private lateinit var tvnextofkinlable: AppCompatTextView
    /**
     * Starts empty so loadAboutItems can read its size before any data has arrived.
     */
    private var enquiryItms: List<EnquiryDetailsModel> = ArrayList()

    /**
     * Fills the "about" section from the first enquiry record; with an empty list no text is
     * changed.
     */
    private fun loadAboutItems()
    {
        if (enquiryItms.size > 0) {
            val et1 = enquiryItms[0]

            // checkNotNull throws IllegalStateException when firstName is null, unlike the other
            // fields, which go through checkIfNotNull.
            fullname.text = checkNotNull(et1.firstName) + ' ' + et1.lastName.checkIfNotNull()
            preferedname.text = et1.preferredName.checkIfNotNull()
            val Dob = ConvertDate1(et1.dateofbirth)
            dob.text = Dob.checkIfNotNull()
            gender.text = et1.gendername.checkIfNotNull()
            nhsNumber.text = et1.nhsnumber.checkIfNotNull()
            room.text = et1.roomNumber.checkIfNotNull()
            firstlanguage.text = et1.firstLanguage.checkIfNotNull()

            // The next-of-kin field is filled from legalPowerOfAttorney1, while legalpower below
            // uses legalpowerofattorney; the two are separate fields of the model.
            nextkin.text = et1.legalPowerOfAttorney1.checkIfNotNull()

            val modifiedDate = ConvertDate(et1.modifieddate)
            // kindate shows the record's modified date after ConvertDate, while legaldate shows
            // createddate unconverted.
            kindate.text = modifiedDate.checkIfNotNull()

            legaldate.text = et1.createddate.checkIfNotNull()

            contactnum.text = et1.mobilenumber.checkIfNotNull()
            legalpowerlabel.text = et1.pOALabelName.checkIfNotNull()
            legalpower.text = et1.legalpowerofattorney.checkIfNotNull()
            // Assigning the flag replaces any existing paint flags on the view with underline
            // alone.
            contactnum.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            // The label reuses pOALabelName with a colon appended, so it matches the text given to
            // legalpowerlabel.
            tvnextofkinlable.text = "${et1.pOALabelName.checkIfNotNull()}:"
            // This is the one field assigned without checkIfNotNull, so a null value clears the
            // text.
            tvgptelephone.text = et1.telephponenumber
        }
        // The progress bar is hidden whether or not any record was present, so an empty result
        // still ends the loading state.
        detailsProgressBar.visibility = View.GONE
    }

    private fun loadPreAdmissionData() {
        val whatIsImportant: AppCompatTextView
        val supportMe: AppCompatTextView
        val bedRequirements: AppCompatTextView
        val activitiesAndSocialising: AppCompatTextView
        val capacityAndConsent: AppCompatTextView
        val communication: AppCompatTextView
        val continence: AppCompatTextView
        val depressionAndAnxiety: AppCompatTextView
        val diabetes: AppCompatTextView
        val eatingDrinkingWeight: AppCompatTextView
        val endOfLifeWishes: AppCompatTextView
        val familyCommunication: AppCompatTextView
        val medication: AppCompatTextView
        val memory: AppCompatTextView
        val mentalHealthBehaviours: AppCompatTextView
        val mobility: AppCompatTextView
        val pain: AppCompatTextView
        val personalHygieneAndClothing: AppCompatTextView
        val professionalSupport: AppCompatTextView
        val routinePreferences: AppCompatTextView
        val skinCareAndPressureRelief: AppCompatTextView
        val sleep: AppCompatTextView
        val anythingElseLikeUsToKnow: AppCompatTextView
        val assessmentAvailable: LinearLayoutCompat
        val assessmentNotAvailable: LinearLayoutCompat
        val assessmentCarriedOutBy: AppCompatTextView
        val deprivationOfLiberty: AppCompatTextView
        val typeOfMattress: AppCompatTextView
        val residentUseChairLift: AppCompatTextView
        val modifiedDate: AppCompatTextView

        // The fetch is started before the observer is attached; the observer is registered to the
        // view lifecycle, so a value already held or delivered later still reaches it, and it
        // stops receiving once the view is destroyed.
        homeViewModel.fetchPreAdmissionData(residantid.toInt())
        // Every lookup uses view!!, so this method may only run between view creation and view
        // destruction; called earlier or later it throws a NullPointerException.
        assessmentAvailable = view!!.findViewById(R.id.assessment_available)
        assessmentNotAvailable = view!!.findViewById(R.id.assessment_not_available)

        whatIsImportant = view!!.findViewById(R.id.what_is_important)
        supportMe = view!!.findViewById(R.id.support_me)
        deprivationOfLiberty = view!!.findViewById(R.id.deprivation_of_liberty)
        typeOfMattress = view!!.findViewById(R.id.type_of_mattress)
        residentUseChairLift = view!!.findViewById(R.id.resident_use_chair_lift)
        bedRequirements = view!!.findViewById(R.id.bed_requirements)
        activitiesAndSocialising = view!!.findViewById(R.id.activities_and_socialising)
        capacityAndConsent = view!!.findViewById(R.id.capacity_and_consent)
        communication = view!!.findViewById(R.id.communication)
        continence = view!!.findViewById(R.id.continence)
        depressionAndAnxiety = view!!.findViewById(R.id.depression_and_anxiety)
        diabetes = view!!.findViewById(R.id.diabetes)
        eatingDrinkingWeight = view!!.findViewById(R.id.eating_drinking_weight)
        endOfLifeWishes = view!!.findViewById(R.id.end_of_life_wishes)
        familyCommunication = view!!.findViewById(R.id.family_communication)
        medication = view!!.findViewById(R.id.medication)
        memory = view!!.findViewById(R.id.memory)
        mentalHealthBehaviours = view!!.findViewById(R.id.mental_health_behaviours)
        mobility = view!!.findViewById(R.id.mobility)
        pain = view!!.findViewById(R.id.pain)
        personalHygieneAndClothing = view!!.findViewById(R.id.personal_hygiene_and_clothing)
        professionalSupport = view!!.findViewById(R.id.professional_support)
        routinePreferences = view!!.findViewById(R.id.routine_preferences)
        skinCareAndPressureRelief = view!!.findViewById(R.id.skin_care_and_pressure_relief)
        sleep = view!!.findViewById(R.id.sleep)
        anythingElseLikeUsToKnow = view!!.findViewById(R.id.anything_else_like_us_to_know)
        assessmentCarriedOutBy = view!!.findViewById(R.id.assessment_carried_out_by)
        modifiedDate = view!!.findViewById(R.id.modified_date)
        homeViewModel.preAdmissionData.observe(viewLifecycleOwner) {

            // A null or empty list shows the "not available" block and hides the assessment block;
            // the two blocks are always set to opposite visibilities so only one is shown.
            if(it == null || it.size <= 0) {
                assessmentAvailable.visibility = View.GONE
                assessmentNotAvailable.visibility = View.VISIBLE
            } else {
                assessmentAvailable.visibility = View.VISIBLE
                assessmentNotAvailable.visibility = View.GONE

                // Only the first record is displayed; any further entries in the list are ignored.
                whatIsImportant.text = it[0].what_is_important
                supportMe.text = it[0].support_me
                deprivationOfLiberty.text = it[0].deprivation_of_liberty
                typeOfMattress.text = it[0].type_of_mattress
                residentUseChairLift.text = it[0].resident_use_chair_lift
                bedRequirements.text = it[0].bed_requirements
                activitiesAndSocialising.text = it[0].activities_and_socialising
                capacityAndConsent.text = it[0].capacity_and_consent
                communication.text = it[0].communication
                continence.text = it[0].continence
                depressionAndAnxiety.text = it[0].depression_and_anxiety
                diabetes.text = it[0].diabetes
                eatingDrinkingWeight.text = it[0].eating_drinking_weight
                endOfLifeWishes.text = it[0].end_of_life_wishes
                familyCommunication.text = it[0].family_communication
                medication.text = it[0].medication
                memory.text = it[0].memory
                mentalHealthBehaviours.text = it[0].mental_health_behaviours
                mobility.text = it[0].mobility
                pain.text = it[0].pain
                personalHygieneAndClothing.text = it[0].personal_hygiene_and_clothing
                professionalSupport.text = it[0].professional_support
                routinePreferences.text = it[0].routine_preferences
                skinCareAndPressureRelief.text = it[0].skin_care_and_pressure_relief
                sleep.text = it[0].sleep
                anythingElseLikeUsToKnow.text = it[0].anything_else_like_us_to_know
                assessmentCarriedOutBy.text = it[0].carried_out_by
                modifiedDate.text = it[0].modified_date
            }
        }
    }

}
