package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.BodyMapObsHistoryData
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.EnquiryDetailsModel
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.adapter.AdapterBodyMapMobility
import com.welrolor.carer.ui.adapter.AdapterBodyMapSkinCare
import com.welrolor.carer.ui.adapter.AdapterBodyMapSkinTimeline
import com.welrolor.carer.ui.adapter.AdapterBodyMapWound
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.convertApiModelToBodyMap
import com.welrolor.carer.utils.removeQuotesAndUnescape
import dagger.android.support.DaggerFragment
import java.util.ArrayList

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine, BodyMapSkinTimeLine1,
    BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {

    private var woundDefaultData: WoundTypeModel? = null
    private var enquiryItms: List<EnquiryDetailsModel> = mutableListOf()

    /**
     * Shows one body map timeline entry for the injury, bruising or skin integrity screens in a
     * non-cancellable dialog; only the close icon dismisses it.
     */
    private fun showBodyMapBruiseDialog(data: BodyMapObsTimeLineData) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.body_map_obs_timeline_bruise, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        // A zero colour is fully transparent, so only the inflated layout's own background is
        // visible behind the dialog content.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // The dialog is shown before its views are filled; the fields are set afterwards and the
        // dialog updates as they change.
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = localView.findViewById<EditText>(R.id.bodyMapData)
        val areaObsDetails = localView.findViewById<EditText>(R.id.areaObsDetails)
        val bodyIcon = localView.findViewById<ImageView>(R.id.bodyIcon)
        val title = localView.findViewById<TextView>(R.id.titleText)
        val what_is_important = localView.findViewById<TextView>(R.id.what_is_important)
        var color: String
        if (data.getBodyMapScreenId() == 9) {
            title.text = "Body Map : Injury"
            what_is_important.text = "Injury"
            color = "F08468"
        } else if (data.getBodyMapScreenId() == 2) {
            title.text = "Body Map : Bruising"
            what_is_important.text = "Bruising"
            color = "F08526"
        } else if (data.getBodyMapScreenId() == 10) {
            title.text = "Body Map : Skin Integrity"
            what_is_important.text = "Skin Integrity"
            color = "F94b45"
        } else {
            color = "F08526"
        }

        // 1 when a gender id is set, not empty and not "1"; otherwise 0
        val gender: Int = if (enquiryItms[0].getFk_lu_GenderID() != null
            && enquiryItms[0].getFk_lu_GenderID()?.isEmpty() != true
            && enquiryItms[0].getFk_lu_GenderID() != "1"
        ) 1 else 0
        bodyMapData.setText(data.getLocation())
        areaObsDetails.setText(data.getDirections())
        // The map itself is only opened on demand and needs a network connection, so the check
        // runs on each tap rather than when the dialog opens.
        bodyIcon.setOnClickListener(View.OnClickListener {
            if (!checkInternet(this.context!!)) {
                Toast.makeText(this.context, "Please connect to a network", Toast.LENGTH_LONG)
                    .show()
            } else {
                val intent = Intent(this@ResidanceDetailsFragment.context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                // An anonymous TypeToken subclass keeps the generic List<ApiBodyMapDataModel> type
                // at runtime, so Gson builds model objects instead of generic maps.
                val arrayTutorialType = object : TypeToken<List<ApiBodyMapDataModel>>() {
                }.type
                // The stored points string is stripped of surrounding quotes and unescaped before
                // parsing, so Gson receives a plain JSON array rather than a quoted string; the !!
                // means a missing points value crashes the click instead of opening an empty map.
                val bodyMapData = gson.fromJson<List<ApiBodyMapDataModel>>(
                    data.getBodyMapPointsData()!!.removeQuotesAndUnescape(),
                    arrayTutorialType
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(bodyMapData, data.getLocation())
                )
                // The same conversion runs twice, once for the log line and once for the extra; if
                // it becomes costly or has side effects, compute it once and reuse the result.
                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(bodyMapData, data.getLocation())
                )
                // Gender, colour and points travel as separate extras; BodyMapWebViewActivity
                // reads them under these exact keys, so renaming any key here needs the same
                // change there.
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                // The web view is opened read-only because these dialogs only display a recorded
                // observation.
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            }
        })
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }

    }

    /**
     * Shows a cream application entry; the cream type id picks both the label and the map colour.
     */
    private fun showBodyMapTropicalDialog(data: BodyMapObsTimeLineData) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.body_map_obs_timeline_tropical, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.closeBodyMapDialog)
        val bodyMapData = localView.findViewById<EditText>(R.id.bodyMapData)
        val llOther = localView.findViewById<LinearLayout>(R.id.llOther)
        val otherType = localView.findViewById<AppCompatTextView>(R.id.otherType)
        val creamType = localView.findViewById<AppCompatTextView>(R.id.creamType)
        val skinareas = localView.findViewById<EditText>(R.id.direction)
        val observerToParentDescription = localView.findViewById<EditText>(R.id.residentResponse)
        val bodyIcon = localView.findViewById<ImageView>(R.id.bodyIcon)
        // A cream type id other than 1, 2 or 3 leaves the colour empty and the cream label as laid
        // out, and the empty colour is still passed to the map activity.
        var color = ""
        // 1 when a gender id is set, not empty and not "1"; otherwise 0
        val gender: Int = if (enquiryItms[0].getFk_lu_GenderID() != null
            && enquiryItms[0].getFk_lu_GenderID()?.isEmpty() != true
            && enquiryItms[0].getFk_lu_GenderID() != "1"
        ) 1 else 0
        if (data.getFKCreamTypeId() == 1) {
            color = "53B898"
            creamType.text = "Emollient"
        } else if (data.getFKCreamTypeId() == 2) {
            color = "DBDB00"
            creamType.text = "Barrier Cream"
        } else if (data.getFKCreamTypeId() == 3) {
            // Only the "other" cream type reveals the free text row, which stays hidden for the
            // named creams.
            llOther.visibility = View.VISIBLE
            otherType.text = data.getOtherTypeOfCream()
            color = "B81882"
        }
        skinareas.setText(data.getDirections())
        observerToParentDescription.setText(data.getResponse())
        bodyMapData.setText(data.getLocation())
        bodyIcon.setOnClickListener(View.OnClickListener {
            if (!checkInternet(this.context!!))
                Toast.makeText(
                    this.context,
                    "Please connect to a network",
                    Toast.LENGTH_LONG
                ).show()
            else {
                val intent = Intent(this@ResidanceDetailsFragment.context, BodyMapWebViewActivity::class.java)
                val gson = Gson()
                val arrayTutorialType = object : TypeToken<List<ApiBodyMapDataModel>>() {
                }.type
                val bodyMapData = gson.fromJson<List<ApiBodyMapDataModel>>(
                    data.getBodyMapPointsData()!!.removeQuotesAndUnescape(),
                    arrayTutorialType
                )
                Log.d(
                    "Experiment",
                    convertApiModelToBodyMap(bodyMapData, data.getLocation())
                )
                intent.putExtra(
                    "bodyMapIntent",
                    convertApiModelToBodyMap(bodyMapData, data.getLocation())
                )
                intent.putExtra("bodyMapGenderIntent", gender)
                intent.putExtra("bodyMapColorIntent", color)
                intent.putExtra("bodyMapReadyOnly", true)
                startActivity(intent)
            }
        })
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    /**
     * The four timeline dialogs share one layout and differ only in the adapter that renders the
     * history list.
     */
    private fun showBodyMapSkinTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        // Passing this fragment as the listener lets row taps return to the timeline callbacks
        // that this fragment implements.
        bodyMapHistoryRecycler.adapter = AdapterBodyMapSkinTimeline(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapSkinCareTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        bodyMapHistoryRecycler.adapter = AdapterBodyMapSkinCare(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapWoundCareTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        // The wound adapter also receives woundDefaultData, which may still be null if the wound
        // types have not been loaded yet.
        bodyMapHistoryRecycler.adapter = AdapterBodyMapWound(this.context!!,
            woundDefaultData,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    private fun showBodyMapMobilityTimeLine(data: ArrayList<BodyMapObsHistoryData>) {
        val localBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this.context!!)
        localBuilder.setCancelable(false)
        val localView = LayoutInflater.from(this.context!!)
            .inflate(R.layout.dialog_body_map_timeline_skin, null, false)
        localBuilder.setView(localView)
        val alertDialog = localBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        val dialogClose = localView.findViewById<ImageView>(R.id.addObserverClose)
        val bodyMapHistoryRecycler =
            localView.findViewById<RecyclerView>(R.id.bodyMapHistoryRecycler)
        bodyMapHistoryRecycler.layoutManager = LinearLayoutManager(this.context!!)
        bodyMapHistoryRecycler.adapter = AdapterBodyMapMobility(this.context!!,
            this, data)
        dialogClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }

}
