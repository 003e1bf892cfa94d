/*
 * Shows a resident's care plan narratives in a ListView and opens related documents, all through
 * the activity-scoped HomeViewModel. The resident ID arrives as the "Key" argument set by
 * newInstance. onCreateView stores it on the view model, starts the narratives fetch and observes
 * the narratives, a segment's uploaded documents and the care plan PDF path. displayCarePlanPDF
 * and markCarePlanRead pass a row's action on to the view model, and the adapter is given this
 * fragment. A read recorded in the HTML viewer comes back through onActivityResult and updates
 * that row.
 */
package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.CarePlanPdfViewActivity
import com.welrolor.carer.ui.adapter.CarePlanAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Care plan tab of the resident screen: the resident's narrative stories, their documents, the
 * care plan PDF and marking a story as read.
 */
class CarePlanFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    private lateinit var homeViewModel: HomeViewModel
    private var carePlanAdapter: CarePlanAdapter? = null
    private lateinit var residentId: String

    companion object {
        @JvmStatic
        fun newInstance(residentId: String) = CarePlanFragment().apply {
            arguments = Bundle().apply { putString("Key", residentId) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_care_plan, container, false)
        val lvCarePlan = view.findViewById<ListView>(R.id.lvCarePlan)
        val tvNoData = view.findViewById<TextView>(R.id.tvCarePlanNoData)
        // A missing argument leaves an empty ID.
        residentId = arguments?.getString("Key") ?: ""

        homeViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(HomeViewModel::class.java)
        // The narratives and document metadata requests read the resident from the view model.
        homeViewModel.ResidentID = residentId
        homeViewModel.fetchCarePlanNarrativeStories()

        homeViewModel.careplanNarrativeResposne.observe(viewLifecycleOwner) {
            // Null and empty lists both show the no-data text instead of the list.
            if (it.isNullOrEmpty()) {
                tvNoData.visibility = View.VISIBLE
                lvCarePlan.visibility = View.GONE
            } else {
                tvNoData.visibility = View.GONE
                lvCarePlan.visibility = View.VISIBLE
                // A new adapter is built on each delivery, and it receives this fragment and
                // preferences.
                carePlanAdapter = CarePlanAdapter(requireContext(), it, this, preferences)
                lvCarePlan.adapter = carePlanAdapter
            }
        }

        homeViewModel.uploadedCarePlanPDF.observe(viewLifecycleOwner) {
            it?.let { response ->
                // Cleared once shown, so the dialog is not opened again when the tab is rebuilt.
                homeViewModel.uploadedCarePlanPDF.value = null
                // response.data is copied into an ArrayList for the dialog's newInstance.
                DocumentsListDialogFragment.newInstance(ArrayList(response.data))
                    .show(childFragmentManager, DocumentsListDialogFragment.TAG)
            }
        }

        homeViewModel.careplanPDF.observe(viewLifecycleOwner) {
            it?.let { filePath ->
                homeViewModel.careplanPDF.value = null
                // The returned file name is appended to the storage folder address and passed as
                // the PDF_URI extra.
                startActivity(Intent(requireContext(), CarePlanPdfViewActivity::class.java)
                    .putExtra("PDF_URI", "https://storage.example/fileimages/CarePlanPdfFiles/$filePath"))
            }
        }

        view.findViewById<AppCompatButton>(R.id.btnCarePlanPdf).setOnClickListener {
            // The path comes back through careplanPDF above, which then opens the viewer.
            homeViewModel.fetchCareplanPDF(residentId, preferences.careHomeID, preferences.loginUserID)
        }
        return view
    }

    /**
     * Document icon of a care plan segment: lists the documents uploaded for it.
     */
    fun displayCarePlanPDF(segmentID: Int) {
        // residentId.toInt() throws NumberFormatException if the ID is empty or not numeric.
        homeViewModel.fetchUploadedCarePlanDocument(residentId.toInt(), segmentID)
    }

    fun markCarePlanRead(eventID: Int, readID: Int) {
        // Passes both IDs to the view model unchanged.
        homeViewModel.markCarePlanAsRead(eventID, readID)
    }

    /**
     * WbViewAcitivityHtml answers request 100 with result 200; a story marked read there loses its
     * read button here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, result code or a false or missing clickedRead extra is ignored.
        if (requestCode == 100 && resultCode == 200 && data?.getBooleanExtra("clickedRead", false) == true) {
            val position = data.getIntExtra("position", -1)
            // -1 is the default for a missing position, and in that case no row is updated.
            if (position != -1) carePlanAdapter?.updateData(position)
        }
    }
}
