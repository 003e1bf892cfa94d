package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.WoundTypeList
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.model.TissueTypeList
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
import com.welrolor.carer.utils.periWoundGradeTypeList
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.removeQuotesAndUnescape
import com.welrolor.carer.utils.convertApiModelToBodyMap
import com.welrolor.carer.utils.checkInternet
import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine, BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr, ParentObservationAdapter.OnItemClickListener {


    private var enquiryItms: List<EnquiryDetailsModel> = mutableListOf()
    private var bodyMapData: BodyMapObsTimeLineData? = null
    /**
     * Shows the selected wound record read-only, turning its stored IDs into the labels held in
     * the lookup lists of woundTypeModel.
     */
    private fun showWoundTypeDialog(woundTypeModel: WoundTypeModel?) {
        // Bails out only when both the lookup model and the selected record are null; with either
        // present the dialog opens and any field it cannot resolve is left blank.
        if (woundTypeModel == null && bodyMapData == null) {
            Toast.makeText(context!!, "Something went wrong", Toast.LENGTH_LONG).show()
            return
        }

        val builder = AlertDialog.Builder(context!!)
        // Not cancelable, so the close button is the only way out, and it also clears bodyMapData.
        builder.setCancelable(false)
        val view1 = LayoutInflater.from(context!!).inflate(R.layout.body_map_obs_timeline_wound, null, false)
        builder.setView(view1)
        val dialog = builder.create()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()


        val closeButton = view1.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapLocation = view1.findViewById<EditText>(R.id.bodyMapData)
        val bodyIcon = view1.findViewById<ImageView>(R.id.bodyIcon)
        val woundType = view1.findViewById<AppCompatTextView>(R.id.woundType)
        val tissueExtend = view1.findViewById<AppCompatTextView>(R.id.extendTissue)
        val tissuetype = view1.findViewById<AppCompatTextView>(R.id.tissueType)
        val woundwidth = view1.findViewById<AppCompatTextView>(R.id.woundWidth)
        val woundDepth = view1.findViewById<AppCompatTextView>(R.id.woundDepth)
        val woundLength = view1.findViewById<AppCompatTextView>(R.id.woundLength)
        val exudate = view1.findViewById<AppCompatEditText>(R.id.exudateEditText)
        val exudateAmount = view1.findViewById<AppCompatEditText>(R.id.exudateAmountEditText)
        val odour = view1.findViewById<AppCompatTextView>(R.id.presense)
        val grade = view1.findViewById<AppCompatEditText>(R.id.gradeWound)
        val reviewDate = view1.findViewById<AppCompatTextView>(R.id.reviewDate)
        val periWound = view1.findViewById<AppCompatEditText>(R.id.periWound)

        var color = ""
        var gender = 0

        // Gender flag for the body map: null, empty or "1" gives 0, any other value gives 1; for
        // example "2" gives 1. The list must hold at least one item before this line runs.
        if (enquiryItms[0].fk_lu_GenderID != null) {
            gender = if (enquiryItms[0].fk_lu_GenderID?.length != 0 && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        }

        bodyMapLocation.setText(bodyMapData?.location)

        var tempWoundType: WoundTypeList? = null
        // The record stores its wound type as a string, so the numeric lookup ID is turned into a
        // string before comparing.
        woundTypeModel?.lookupdata?.woundTypeList?.let { allWoundTypes ->
            tempWoundType = woundTypeModel.let {
                allWoundTypes.firstOrNull { it1 ->
                    it1.woundTypeID.toString() == bodyMapData?.fkWoundId
                }
            }
        }

        woundType.setText(tempWoundType?.woundType)
        // The colour comes from the matched wound type and goes to the web view with the body map;
        // when no type matches, getColor receives null.
        color = getColor(tempWoundType?.woundTypeID)

        tissueExtend.setText(bodyMapData?.extentOfTissueInvolvement)

        var tempTissueType: TissueTypeList? = null
        woundTypeModel?.lookupdata?.tissueTypeList?.let { allTissueTypes ->
            tempTissueType = woundTypeModel.let {
                allTissueTypes.firstOrNull { it1 ->
                    it1.tissueTypeID.toString() == bodyMapData?.fkTissueTypeID
                }
            }
        }

        tissuetype.setText(tempTissueType?.tissueType)

        woundwidth.setText(bodyMapData?.woundWidth)
        woundLength.setText(bodyMapData?.woundLength)
        woundDepth.setText(bodyMapData?.woundDepth)

        //######## exudate ##########
        var displyesExudate = ArrayList<String>()
        // The stored IDs are a comma-separated string compared as exact text against each lookup
        // ID. For example "3,5" yields two lines, " - " plus the label for 3, then the one for 5,
        // in stored order. A repeated ID is listed again, and an ID with no match adds nothing.
        bodyMapData?.fkExudateTypeID?.split(",")?.let { exudateArray ->
            for (exudate in exudateArray) {
                if (woundTypeModel != null) {
                    woundTypeModel.lookupdata?.let { woundType ->
                        if (woundType.woundExudateTypeList != null) {
                            woundType.woundExudateTypeList.forEach {
                                if (it.woundExudateTypeID.toString() == exudate) {
                                    displyesExudate.add(" - " + it.woundExudateType)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Joined with newlines so each selected exudate type sits on its own line; an empty list
        // clears the field.
        exudate.setText(displyesExudate.joinToString(separator = "\n"))
        //######## exudate ##########


        //######## exudate amount ##########
        var displyesExudateAmount = ArrayList<String>()
        // Same ID-to-label expansion as exudate, against the exudate amount lookup list.
        bodyMapData?.fkExudateAmountID?.split(",")?.let { exudateAmountArray ->
            for (exudateamount in exudateAmountArray) {
                if (woundTypeModel != null) {
                    woundTypeModel.lookupdata?.let { woundType ->
                        if (woundType.woundExudateAmountTypeList != null) {
                            woundType.woundExudateAmountTypeList!!.forEach {
                                if (it.woundExudateAmountTypeID.toString() == exudateamount) {
                                    displyesExudateAmount.add(" - " + it.woundExudateAmountType)
                                }
                            }
                        }
                    }
                }
            }
        }

        exudateAmount.setText(displyesExudateAmount.joinToString(separator = "\n"))
        //######## exudate amount ##########

        odour.setText(bodyMapData?.presenceOfOdour)


        //peri wound
        var displayed = ArrayList<String>()
        // Same expansion for peri-wound areas; entries are skipped while the lookup model is null.
        bodyMapData?.fkWoundAreaID?.split(",")?.let { woundAreaIds ->

            for (woundAreaId in woundAreaIds) {
                if (woundTypeModel != null)
                    woundTypeModel.lookupdata?.let { woundType ->

                        if (woundType.periWoundAreaTypeList != null) {
                            woundType.periWoundAreaTypeList!!.forEach {
                                if (it.periWoundAreaTypeID.toString() == woundAreaId) {
                                    displayed.add(" - " + it.periWoundAreaType)
                                }
                            }

                        }
                    }
            }
        }

        periWound.setText(displayed.joinToString(separator = "\n"))

        //grade
        var displayedGrad = ArrayList<String>()

        // Grades are resolved against the shared periWoundGradeTypeList, not the lookup model, so
        // they still show when woundTypeModel is null.
        bodyMapData?.fkWoundGradeID?.split(",")?.let { grads ->

            for (grad in grads) {

                for (it in periWoundGradeTypeList) {
                    if (it.periWoundGradeTypeID.toString() == grad) {
                        displayedGrad.add(" - " + it.periWoundGradeType)
                    }
                }

            }
        }
        grade.setText(displayedGrad.joinToString(separator = "\n"))
        // The review date is shown as day/month/year.
        reviewDate.setText(
            ConvertDateTime1(
                bodyMapData?.reviewDate,
                "dd/MM/yyyy"
            )
        )


        // Opening the map needs a network connection; without one only a toast is shown.
        bodyIcon.setOnClickListener {
            if (context!!.checkInternet()) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()

                // bodyMapPointsData is required here: it is unescaped, then parsed as a JSON list
                // of points before being converted for the web view.
                val gsonStr: List<ApiBodyMapDataModel>? = gson.fromJson(
                    removeQuotesAndUnescape(bodyMapData?.bodyMapPointsData!!),
                    object :
                        TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(
                        gsonStr,
                        bodyMapData?.location
                    )
                )

                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(
                        gsonStr,
                        bodyMapData?.location
                    )
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                // The web view opens in read-only mode, so the stored map can be viewed but not
                // changed.
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }

        }


        closeButton.setOnClickListener {
            // Clearing the selection on close means the next dialog cannot reuse this record, and
            // opening again without new data and without a model shows the error toast.
            bodyMapData = null
            dialog.dismiss()
        }

    }


    /**
     * Read-only dialog for a mobility record, showing its location and directions and opening the
     * same body map view.
     */
    private fun showBodyMapMobilityDialog(
         data : BodyMapObsTimeLineData
    ) {
        val bodyDialogBuilder = AlertDialog.Builder(context!!)


        bodyDialogBuilder.setCancelable(false)
        val body_dialog = LayoutInflater.from(context!!).inflate(R.layout.body_map_obs_timeline_bruise, null, false)
        bodyDialogBuilder.setView(body_dialog)
        val dialog = bodyDialogBuilder.create()

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val closeButton = body_dialog.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = body_dialog.findViewById<EditText>(R.id.bodyMapData)
        val areaObsDetails = body_dialog.findViewById<EditText>(R.id.areaObsDetails)
        val bodyIcon = body_dialog.findViewById<ImageView>(R.id.bodyIcon)
        val title = body_dialog.findViewById<TextView>(R.id.titleText)
        var gender = 0



        title.setText("Body Map : Mobility")
        // Same gender rule as the wound dialog: null, empty or "1" gives 0, otherwise 1.
        if (enquiryItms[0].fk_lu_GenderID != null) {
            gender = if (enquiryItms[0].fk_lu_GenderID?.length != 0 && enquiryItms[0].fk_lu_GenderID != "1") 1 else 0
        }

        bodyMapData.setText(data.location)
        areaObsDetails.setText(data.directions)


        bodyIcon.setOnClickListener {
            if (requireContext().checkInternet()) {
                val intent = Intent(context, BodyMapWebViewActivity::class.java)
                val gson = Gson()

                val gsonStr: List<ApiBodyMapDataModel>? = gson.fromJson(
                    removeQuotesAndUnescape(data!!.bodyMapPointsData!!),
                    object :
                        TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(
                        gsonStr,
                        data?.location
                    )
                )

                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(
                        gsonStr,
                        data?.location
                    )
                )
                // Unlike the wound dialog, no colour extra is sent here, so the web view falls
                // back to whatever it does without one.
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            } else {
                Toast.makeText(context, "Please connect to a network", Toast.LENGTH_LONG).show()
            }

        }
        // The dialog is not cancelable, so this button is the only way to dismiss it.
        closeButton.setOnClickListener {
            dialog.dismiss() }



    }

}
