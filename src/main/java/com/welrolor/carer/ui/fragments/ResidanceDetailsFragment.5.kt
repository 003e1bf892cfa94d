package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.BodyMapDataObsTimeLineModel
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.ObservationDatesModel
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationResonseModel
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.Result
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
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Locale

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment,
    OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine, BodyMapSkinTimeLine1, BodyMapSkinTimeLine2,
    BodyMapSkinTimeLine3, ObserverForResidentsRecyclerAdapter.AllResidenceListnerr, ParentObservationAdapter.OnItemClickListener {

    private var observationdata: MutableList<ObservationsDataModel>? = mutableListOf()
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var residantid: String
    private lateinit var adapter: ParentObservationAdapter
    private lateinit var customProgressDialog: CustomProgressDialog
    private lateinit var bodyMapData: BodyMapObsTimeLineData
    private lateinit var layout_hospital: LinearLayout

    private fun observeObsDates(
        fragment: ResidanceDetailsFragment,
       resource: ObservationDatesModel?
    ) {
        val result = resource?.result
        // An empty or missing date list triggers no fetch and leaves obsDateResponse set.
        if (result?.data?.isNotEmpty() == true) {
            fragment.homeViewModel.setObsDates(result?.data)
            Log.d("Obs Date1", fragment.homeViewModel.obsDates.toString())
            // With more than one date the initial multi-date fetch runs; a single date uses the
            // single-date fetch.
            if (result?.data?.size!! > 1)
                fragment.homeViewModel.fetchInitObsData(fragment.residantid)
            else
                fragment.homeViewModel.fetchInitSingleObsData(fragment.residantid)
            // Resetting the live value stops the same response from being handled again when the
            // observer re-attaches.
            fragment.homeViewModel.obsDateResponse.value = null
        }
    }

    private fun onObservationListChanged(
        fragment: ResidanceDetailsFragment,
        data: List<ObservationsDataModel?>?
    ) {
        fragment.homeViewModel.setLoading(false)
        // When there are several observation dates and the current date index is 1, incoming data
        // is treated like a first load. The list is rebuilt from scratch rather than handed to the
        // adapter as an update.
        val skipNextLoad =
            fragment.homeViewModel.obsDates.size > 1 && fragment.homeViewModel.obsCurrentDate == 1
        if (data != null) {
            if (skipNextLoad || fragment.homeViewModel.obsCurrentDate == 0) {
                // The list is cleared before copying, so null items in the data fail on the
                // non-null assertion and a reload never duplicates rows.
                fragment.observationdata!!.clear()
                data.forEach { item ->
                    fragment.observationdata!!.add(item!!)
                }
                fragment.loadObservationItems()
            } else {
                // The adapter is created lazily, so an update that arrives before the first build
                // has to build the list instead.
                if (!fragment::adapter.isInitialized)
                    fragment.loadObservationItems()
                else
                    fragment.adapter.updateList(data.toMutableList())
            }
        } else {
            // Null data only clears the screen on a fresh load. On later pages the current list is
            // left as it is.
            if (skipNextLoad || fragment.homeViewModel.obsCurrentDate == 0) {
                fragment.observationdata!!.clear()
                fragment.loadObservationItems()
            }
        }
    }

    /**
     * Groups entries into one ObservationsDataModel per day, with the date shown as dd/MM/yyyy. It
     * only merges entries that arrive next to each other with the same createddate. If the same
     * date appears again after a different date, the merge loop still finds and extends the
     * earlier group, so the result keeps one group per day in order of first appearance.
     */
    private fun buildObservationTimeline(
        fragment: ResidanceDetailsFragment,
        result: List<ObservationMasterList?>
    ) {
        val obsDataList = mutableListOf<ObservationsDataModel>()
        var lastValue = ""
        for (masterList: ObservationMasterList? in result) {
            val historyobj = mutableListOf<ObservationResonseModel?>()
            val masterListData = mutableListOf<ObservationMasterList?>()
            masterListData.add(masterList!!)
            val obsResponse = ObservationResonseModel(
                null,
                masterList.observationcategoryname,
                null,
                null,
                masterListData
            )
            historyobj.add(obsResponse)
            val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val inputdate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // createddate must be yyyy-MM-dd or parse throws; for example "2023-04-07" becomes the
            // displayed date "07/04/2023".
            val obsDate = inputdate.parse(masterList.createddate!!)
            // Entries sharing the previous entry's date are merged into that day's group
            if (lastValue.isEmpty() || lastValue != masterList.createddate.toString()) {
                obsDataList.add(
                    ObservationsDataModel(
                        inputFormat.format(obsDate!!),
                        historyobj
                    )
                )
                lastValue = masterList.createddate.toString()
            } else {
                // Each merge rebuilds the matching group as a new model with the old responses
                // plus this entry, instead of mutating the existing list in place.
                obsDataList.forEachIndexed { i: Int, observationsDataModel: ObservationsDataModel ->
                    if (observationsDataModel.date == inputFormat.format(inputdate.parse(lastValue))) {
                        val data = mutableListOf<ObservationResonseModel?>()
                        data.addAll(observationsDataModel.observationResponseList!!)
                        historyobj.forEach {
                            data.add(it)
                        }
                        obsDataList[i] =
                            ObservationsDataModel(inputFormat.format(obsDate!!), data)
                    }
                }
            }
        }
        // The fragment's list is replaced wholesale, so an empty result clears every displayed
        // observation before the redraw.
        fragment.observationdata!!.clear()
        obsDataList.forEach {
            fragment.observationdata!!.add(it)
        }
        fragment.loadObservationItems()

    }

    private fun openRiskAssessmentPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            // The value is cleared after launching the viewer so a re-delivered value does not
            // reopen the PDF.
            fragment.homeViewModel.riskassessmentPDF.value = null
        }
    }

    private fun openAbcChartPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/CarePlanPdfFiles/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            fragment.homeViewModel.abcChartPDF.value = null
        }
    }

    private fun openHospitalPassportPdf(
        fragment: ResidanceDetailsFragment,
        url: String?
    ) {
        // Unlike the care plan PDFs, hospital passport files are resolved directly under
        // fileimages.
        url?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(
                Uri.parse("https://storage.example/fileimages/$it"),
                "application/pdf"
            )
            fragment.startActivity(intent)
            fragment.homeViewModel.hospitalPassportPDF.value = null
        }
    }

    private fun showResidentImages(
        fragment: ResidanceDetailsFragment,
        imageResult: Result?
    ) {
        if (imageResult != null) {
            if (!imageResult.data.isNullOrEmpty()) {
                // Only whether data exists is checked; the dialog opens with an empty list.
                MediaViewFragment.newInstance("RESIDENTS", arrayListOf())
                    .show(
                        fragment.requireActivity().supportFragmentManager.beginTransaction(),
                        "dialog"
                    )
            } else {
                // The response is cleared on the empty path so the toast is not shown again on
                // re-observation.
                fragment.homeViewModel.observationMediaResponse.value = null
                Toast.makeText(fragment.context, "No images found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun toggleHospitalLayout(fragment: ResidanceDetailsFragment, state: Boolean) {
        fragment.layout_hospital.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun dismissProgressWhenGone(
        fragment: ResidanceDetailsFragment,
        state: ProgressVisibility
    ) {
        when (state) {
            // Nothing happens on VISIBLE; the dialog is only dismissed here, never shown.
            ProgressVisibility.VISIBLE -> {
            }
            ProgressVisibility.GONE -> fragment.customProgressDialog.dismiss()
        }
    }

    private fun handleBodyMapData(
        fragment: ResidanceDetailsFragment,
       data: BodyMapDataObsTimeLineModel?
    ) {
        if (data != null) {
            // The value is cleared before dispatching so the same body map is not handled twice.
            // Only the first element is used, and an empty data list throws.
            fragment.homeViewModel.bodyMapDataObsTimeLineModel.value = null
            val bodyMapObsTimeLineData: BodyMapObsTimeLineData = data.data[0]
            when (bodyMapObsTimeLineData.bodyMapScreenId) {
                1, 5 -> fragment.showBodyMapTropicalDialog(bodyMapObsTimeLineData)
                2, 9, 10 -> fragment.showBodyMapBruiseDialog(bodyMapObsTimeLineData)
                // Screens 7 and 3 keep the record and wait for the wound types to load before any
                // dialog can show.
                7 -> {
                    fragment.bodyMapData = bodyMapObsTimeLineData
                    fragment.observationsViewModel.getWoundType()
                }
                3 -> {
                    fragment.bodyMapData = bodyMapObsTimeLineData
                    fragment.observationsViewModel.getWoundType()
                }
                6, 4
                -> fragment.showBodyMapMobilityDialog(bodyMapObsTimeLineData)
                else -> {
                    Toast.makeText(fragment.context, "Something went wrong", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

}
