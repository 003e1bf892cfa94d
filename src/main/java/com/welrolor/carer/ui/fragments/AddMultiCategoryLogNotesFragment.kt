/*
 * Collects the shared note, handover flag and images for a multi-category log, then submits one
 * SaveMultiObservationRecordingRequest built from every ticked sub-category. The state lives in
 * the activity-scoped ObservationsViewModel, so it outlives this fragment and is read back in
 * onCreateView. keepInputs copies the note and checkbox into the view model before going back or
 * saving. Images are added from the picker result in onActivityResult and removed through the
 * adapter's removeImage callback. Both edit imagesList in place and then refresh the adapter.
 */
package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.SaveMultiObservationRecordingRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Last step of a multi-category log: notes, handover mark and images for all the sub-categories
 * ticked on AddMultiCategoryLogFragment, saved together as one multi recording.
 */
class AddMultiCategoryLogNotesFragment : DaggerFragment(), ObservationsImagesAdapter.clickListner {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var etNote: EditText
    private lateinit var cbHandover: CheckBox
    private var imagesAdapter: ObservationsImagesAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_addmultilog_notes, container, false)
        // Scoped to the activity, so the category selections, notes and images survive moving
        // between this screen and the previous one.
        observationsViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ObservationsViewModel::class.java]
        etNote = view.findViewById(R.id.et_gridItemBottomSheet_note)
        cbHandover = view.findViewById(R.id.cb_gridItemBottomSheet_Checkbox)
        // Coming back from the categories keeps what was typed here
        etNote.setText(observationsViewModel.multiObservationNotes.orEmpty())
        cbHandover.isChecked = observationsViewModel.multiObservationIsHighlight
        // Built on the view model's imagesList; the add and remove paths below edit that list and
        // then call notifyDataSetChanged.
        imagesAdapter = ObservationsImagesAdapter(requireContext(), observationsViewModel.imagesList, this)
        view.findViewById<RecyclerView>(R.id.rv_gridItemBottomSheet_Images).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = imagesAdapter
        }
        view.findViewById<ImageView>(R.id.img_gridItemBottomSheet).setOnClickListener {
            // compress(1024) and maxResultSize(1080, 1080) limit the picked image, and the result
            // arrives in onActivityResult below.
            ImagePicker.with(this).compress(1024).maxResultSize(1080, 1080).start()
        }
        view.findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener {
            // Stored before popping, so returning to this screen shows the same note and handover
            // mark.
            keepInputs()
            requireActivity().supportFragmentManager.popBackStack()
        }
        view.findViewById<AppCompatButton>(R.id.btn_gridItemBottomSheet_Save).setOnClickListener { save() }
        return view
    }

    private fun keepInputs() {
        observationsViewModel.multiObservationNotes = etNote.text.toString()
        observationsViewModel.multiObservationIsHighlight = cbHandover.isChecked
    }

    // One recording per ticked sub-category, with the values its controls hold
    private fun save() {
        keepInputs()
        // Keeps only the ticked categories, then only their ticked sub-categories, and treats a
        // null isSelected as unticked. For example, two ticked categories with 2 and 1 ticked subs
        // give 3 recordings, all carrying the same note and handover flag.
        val recordings = observationsViewModel.observationCategoryList.filter { it.isSelected == true }.flatMap { category ->
            category.subCategoryDetailsList.orEmpty().filter { it.isSelected == true }.map { sub ->
                observationRecordingRequest(observationsViewModel, category.observationCategoryName, sub, sub.lookUpInputList.orEmpty(),
                    cbHandover.isChecked, etNote.text.toString())
            }
        }
        // With nothing ticked, a toast is shown and no request is sent.
        if (recordings.isEmpty()) {
            Toast.makeText(requireContext(), R.string.please_select_category, Toast.LENGTH_SHORT).show()
            return
        }
        observationsViewModel.saveMultiObservationClicked(SaveMultiObservationRecordingRequest(recordings))
    }

    override fun removeImage(position: Int) {
        // A position no longer in the list, such as a stale tap after an earlier removal, is
        // ignored.
        if (position in observationsViewModel.imagesList.indices) {
            observationsViewModel.imagesList.removeAt(position)
            imagesAdapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 2404 is taken. A missing intent, URI or path adds nothing,
        // and only the file path string is stored.
        if (requestCode == 2404 && resultCode == Activity.RESULT_OK) {
            data?.data?.path?.let {
                observationsViewModel.imagesList.add(it)
                imagesAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Takes no arguments, because everything this screen needs is already in the shared view
     * model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = AddMultiCategoryLogNotesFragment()
    }
}
