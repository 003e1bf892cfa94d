package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.BodyMapObsHistoryData
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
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
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.convertApiModelToBodyMap
import com.welrolor.carer.utils.removeQuotesAndUnescape
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class ResidanceDetailsFragment : DaggerFragment(),
    NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner,
    ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine, BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr, ParentObservationAdapter.OnItemClickListener {

    private lateinit var homeViewModel: HomeViewModel

    lateinit var manager: LocalBroadcastManager

    private lateinit var navigate: NavigateFragment

    private var overDueAlertDialog: AlertDialog? = null

    private var residentGender: Int? = null

    private lateinit var tvname: AppCompatTextView
    private lateinit var tvage: AppCompatTextView

    private var enquiryItms: MutableList<EnquiryDetailsModel> = mutableListOf()

    private var incidentLookUp: IncidentLookupsResponse? = null

    private var ResidentPic: String = ""


    private fun showBodyMapMobilityTimelineDialog(data: BodyMapObsHistoryData) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(false)
        val view = LayoutInflater.from(context!!).inflate(R.layout.bodymap_map_mobility_timeline, null, false)
        builder.setView(view)
        val bodyDialog = builder.create()
        bodyDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        bodyDialog.show()
        val closeBodyMapDialog = view.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = view.findViewById<EditText>(R.id.bodyMapData)
        val bodyIcon = view.findViewById<ImageView>(R.id.bodyIcon)
        val natureOfaccident = view.findViewById<TextView>(R.id.natureOfaccident)
        val typeOfaccident = view.findViewById<TextView>(R.id.typeOfaccident)
        val reasonForFall = view.findViewById<TextView>(R.id.reasonForFall)
        val locationOfAccident = view.findViewById<TextView>(R.id.locationOfAccident)
        val dateOfIncident = view.findViewById<TextView>(R.id.dateOfIncident)
        val timeHour = view.findViewById<TextView>(R.id.timeHour)
        val timeMin = view.findViewById<TextView>(R.id.timeMin)
        val descriptionOfFall = view.findViewById<EditText>(R.id.descriptionOfFall)

        // 1 when the resident has a gender id other than "1", otherwise 0
        var gender: Int
        // Reads only the first enquiry entry, so an empty enquiryItms list throws
        // IndexOutOfBoundsException before the dialog content is filled. A missing, empty or "1"
        // gender id all give 0.
        gender = if (enquiryItms[0].fk_lu_GenderID != null) {
            if (!enquiryItms[0].fk_lu_GenderID.isNullOrEmpty() && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        } else {
            0
        }
        // Fixed colour handed to the body map screen for this timeline; getColor is not used here.
        var color = "37388D"

        bodyMapData.setText(data.location)
        // Each lookup resolves an id from the history record to its display text; a missing lookup
        // list or an unmatched id leaves the field with null text, i.e. blank.
        natureOfaccident.text = incidentLookUp?.incidentLookups?.natureOfIncidentTypeList
            ?.find { it.natureTypeID == data.natureOfAccident }?.natureType
        typeOfaccident.text = incidentLookUp?.incidentLookups?.typeOfIncidentList
            ?.find { it.incidentTypeID == data.typeOfAccident }?.incidentType
        reasonForFall.text = incidentLookUp?.incidentLookups?.reasonFallList
            ?.find { it.reasonFallId == data.reasonForFall }?.reasonFallDesc
        locationOfAccident.text = incidentLookUp?.incidentLookups?.locationOfIncidentList
            ?.find { it.locationID == data.locationOfFall }?.locationName
        // Dates not in the yyyy-MM-dd'T'HH:mm:ss form, or null, show as an empty string rather
        // than failing.
        dateOfIncident.text = ConvertDate1(data.dateOfFall)
        timeHour.text = data.timeOfFallHour
        timeMin.text = data.timeOfFallMinute
        descriptionOfFall.setText(data.directions)

        // The points are parsed only on tap, so a null bodyMapPointsData throws here, not when the
        // dialog opens.
        bodyIcon.setOnClickListener {
            if (checkInternet(context!!)) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                // The stored points arrive quoted and escaped, so they are unescaped before Gson
                // reads them as a list.
                val list = gson.fromJson<List<ApiBodyMapDataModel>>(
                    removeQuotesAndUnescape(data.bodyMapPointsData!!),
                    object : TypeToken<List<ApiBodyMapDataModel>>() {}.type
                )
                Log.d("Experiment", convertApiModelToBodyMap(list, data.location))
                intent.putExtra("bodyMapIntent", convertApiModelToBodyMap(list, data.location))
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                // Opens the body map view-only; this dialog shows recorded history.
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                // Without a network the body map screen is not opened at all.
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }
        }
        closeBodyMapDialog.setOnClickListener { bodyDialog.dismiss() }
    }

    // Maps a type id to the hex colour used on the body map
    private fun getColor(id: Int?): String {
        // Ids outside 1..6, including null, fall back to the same colour as id 1.
        return when (id) {
            1 -> "1EA3DB"
            2 -> "732684"
            3 -> "E7216D"
            4 -> "FFDD00"
            5 -> "EA5347"
            6 -> "8FC042"
            else -> "1EA3DB"
        }
    }

    override fun onNavigateToShiftFragments(data: String, data1: String) {
        if (checkInternet(requireContext())) {
            // Handover marking needs the network; offline taps only show a message.
            markForHandover(data, data1)
        } else {
            Toast.makeText(requireContext(), getString(R.string.offline_message), Toast.LENGTH_LONG).show()
        }

    }

    override fun onNavigateToBodyMap(recordingID: String) {
        homeViewModel.fetchBodyMapData(recordingID)
    }

    override fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?) {
        // A null id is sent as the text "null", since Int?.toString() yields that string.
        homeViewModel.fetchBodyMapHistoryData(bodyMapObsLogId.toString())
    }

    override fun getAbcPdf(residentID: String, recordingID: String, abcId: String) {
        homeViewModel.fetchAbcChartPDF(abcId)
    }

    /**
     * Example: "2023-04-05T14:30:00" becomes "05/04/2023". Any parse failure returns "".
     * Locale.ENGLISH keeps parsing independent of the device locale.
     */
    private fun ConvertDate(time: String): String {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss"
        val outputPattern = "dd/MM/yyyy"
        var date: Date? = null
        var str: String? = null
        try {
            date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(time)
            str = SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
            return str
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Same conversion as ConvertDate but accepts null; the resulting exception is caught and "" is
     * returned.
     */
    private fun ConvertDate1(time: String?): String {
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss"
        val outputPattern = "dd/MM/yyyy"
        var date: Date? = null
        var str = ""
        try {
            date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(time)
            date?.let {
                str = SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
            }
            return str
        } catch (e: Exception) {
            return ""
        }
    }

    private fun callActivity(btnBodyMapTelephone: String?) {
        // Null or empty numbers skip the dialler rather than opening it with nothing.
        if (!btnBodyMapTelephone.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL)
            // The space after "tel:" becomes part of the URI passed to the dialler.
            intent.data = Uri.parse("tel: $btnBodyMapTelephone")
            startActivity(intent)
        }
    }

    override fun onItemClicked(item: OverDueResponse) {
        // Closes the overdue list first so it does not stay on top of the screen being navigated
        // to.
        overDueAlertDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        // Missing resident id becomes "0" and a missing gender becomes -1, so the callee always
        // receives non-null values.
        navigate.onNavigateFragments(
            item.FK_ResidentID ?: "0",
            item.observationID.toString(),
            checkIfNotNull(tvname.text.toString()),
            checkIfNotNull(tvage.text.toString()),
            ResidentPic,
            residentGender ?: -1
        )
    }

    override fun displayImages(residentID: String, recordingID: String) {
        // The literal "PDF" in place of a resident id marks a risk assessment request, with
        // recordingID carrying the document id.
        if (residentID == "PDF")
            homeViewModel.fetchRiskAssessmentPDF(recordingID)
        else
            homeViewModel.fetchShiftObservationImagesById(residentID, recordingID)
    }

    override fun navigateToIncident(residentID: String, recordingID: String) {
        // Saving an incident log needs the network, so the confirmation is shown only when online.
        if (checkInternet(requireContext())) {
            saveIncidentLogConfirmation(residentID, recordingID)
        } else {
            Toast.makeText(requireContext(), getString(R.string.offline_message), Toast.LENGTH_LONG).show()
        }
    }

}
