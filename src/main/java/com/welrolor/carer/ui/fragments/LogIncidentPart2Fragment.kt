/*
 * Runs the second page of an incident form inside LogIncidentActivity. onCreateView binds the
 * views and takes the host's IncidentsViewModel. It then wires each Yes/No radio group to show or
 * hide its section, and copies the model's stored answers back into the views. The Add notes
 * button opens a dialog whose saved text is appended to the model's incidentNotes list and shown
 * in rvNotes. onDestroyView writes the radio choices as 1 or 0, plus the field texts, back into
 * the same model, so the answers outlive this fragment's views.
 */
package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.IncidentNotesModel
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.adapter.IncidentNotesAdapter
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Second page of the incident form: Yes/No radio groups reveal or hide their detail sections, and
 * safeguarding gates adding notes. The answers are kept in the host's IncidentsViewModel, which
 * sends them with Part 1's save. Nothing is injected here (the app component binds no injector for
 * this fragment), so it is a plain Fragment.
 */
class LogIncidentPart2Fragment:Fragment(){
    /**
     * Held by the host activity rather than this fragment, so every page reading it sees the same
     * answers. It is set in onCreateView, which fails with a cast error if the host is not
     * LogIncidentActivity.
     */
    private lateinit var incidentsViewModel: IncidentsViewModel
    /**
     * Every view field is filled by viewsInitialization and is only valid between onCreateView and
     * onDestroyView.
     */
    private lateinit var rgRiddor : RadioGroup
    private lateinit var llRiddor : LinearLayoutCompat
    private lateinit var etRiddor : EditText
    private lateinit var rgCqc : RadioGroup
    private lateinit var llCqc : LinearLayoutCompat
    private lateinit var etCqc : EditText
    private lateinit var etCqcRefNo : EditText
    private lateinit var rgExternalAgencies : RadioGroup
    private lateinit var rbExternalAgenciesYes : RadioButton
    private lateinit var rbExternalAgenciesNo : RadioButton
    private lateinit var llExternalAgencies : LinearLayoutCompat
    private lateinit var etExternalAgencies : EditText
    private lateinit var rgSafeGuarding : RadioGroup
    private lateinit var btnAddNotes : Button
    private lateinit var rvNotes : RecyclerView

    companion object {
        /**
         * Takes no arguments, because the page's state comes from the shared view model rather
         * than a Bundle.
         */
        @JvmStatic
        fun newInstance() = LogIncidentPart2Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_log_incident_part2, container, false)
        // Must run first, because the listener setup and the restore code below read the lateinit
        // view fields.
        viewsInitialization(view)
        incidentsViewModel = (requireActivity() as LogIncidentActivity).incidentsViewModel

        // Picks the branch by the button's label, so only labels exactly "Yes" or "No" have any
        // effect. Either branch empties etRiddor, which is why the restore code checks the radio
        // before setting the text.
        rgRiddor.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    etRiddor.setText("")
                    llRiddor.visibility = View.VISIBLE
                }
                "No" -> {
                    etRiddor.setText("")
                    llRiddor.visibility = View.GONE
                }
            }
        }

        // Same pattern as RIDDOR, but each change clears both the outcome text and the reference
        // number.
        rgCqc.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    etCqc.setText("")
                    etCqcRefNo.setText("")
                    llCqc.visibility = View.VISIBLE
                }
                "No" -> {
                    etCqc.setText("")
                    etCqcRefNo.setText("")
                    llCqc.visibility = View.GONE
                }
            }
        }

        rgExternalAgencies.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    etExternalAgencies.setText("")
                    llExternalAgencies.visibility = View.VISIBLE
                }
                "No" -> {
                    etExternalAgencies.setText("")
                    llExternalAgencies.visibility = View.GONE
                }
            }
        }

        // Only toggles the Add notes button; choosing No leaves any notes already added in the
        // list.
        rgSafeGuarding.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    btnAddNotes.visibility = View.VISIBLE
                }
                "No" -> {
                    btnAddNotes.visibility = View.GONE
                }
            }
        }

        btnAddNotes.setOnClickListener {
            // Inflated without a parent, because the dialog supplies its own window.
            val promptView = inflater.inflate(R.layout.add_new_notes_incident,null)

            val ivClose = promptView.findViewById<ImageView>(R.id.addNotesIncidentClose)
            val etNotes = promptView.findViewById<EditText>(R.id.etNotesIncident)
            val btnCancel = promptView.findViewById<Button>(R.id.btnNotesIncidentCancel)
            val btnSave = promptView.findViewById<Button>(R.id.btnNotesIncidentSave)

            // show() both builds and displays the dialog; the returned instance is the one the
            // close and cancel buttons dismiss.
            val alertDialog = AlertDialog.Builder(context!!).setView(promptView).show()

            ivClose.setOnClickListener {
                alertDialog.dismiss()
            }
            btnCancel.setOnClickListener {
                alertDialog.dismiss()
            }

            btnSave.setOnClickListener {
                // An empty note shows a toast and leaves the dialog open so the user can keep
                // typing; only a zero-length text is refused.
                if (etNotes.text.toString().isEmpty()) {
                    Toast.makeText(context!!, "Please enter notes", Toast.LENGTH_LONG).show()
                } else {
                    // The note carries today's date as day/month/year with two-digit day and
                    // month, formatted with English rules, and the logged-in user's name from the
                    // host's preferences.
                    incidentsViewModel.incidentNotes.add(IncidentNotesModel(0, etNotes.text.toString(),
                        SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date()),
                        (requireActivity() as LogIncidentActivity).preferences.loginUserName, false))
                    // A fresh adapter over the same list makes the RecyclerView redraw every note,
                    // including the one just added.
                    rvNotes.adapter = IncidentNotesAdapter(requireContext(), incidentsViewModel.incidentNotes)
                    alertDialog.dismiss()
                }
            }
        }

        // Shows what an earlier visit of this tab (or a loaded draft) left in the view model; a
        // checked "Yes" opens its section, then the text goes back in.
        if (incidentsViewModel.isRIDDOR == 1) rgRiddor.check(R.id.rbRiddorYes)
        // Order matters: rgRiddor.check above fires the listener, which empties etRiddor, so
        // setting the text afterward keeps it. For a model value of 0 nothing is checked, and the
        // stored text is still put into the field.
        etRiddor.setText(incidentsViewModel.riddorOutcomeDetails)
        if (incidentsViewModel.isCqcCompleted == 1) rgCqc.check(R.id.rbCqcYes)
        etCqc.setText(incidentsViewModel.cqcOutcomeDetails)
        etCqcRefNo.setText(incidentsViewModel.cqcRefNumber)
        if (incidentsViewModel.isAgenciesReported == 1) rgExternalAgencies.check(R.id.rbExternalAgenciesYes)
        etExternalAgencies.setText(incidentsViewModel.agenciesOutcomeDetails)
        if (incidentsViewModel.isSafeguardingAlert == 1) rgSafeGuarding.check(R.id.rbSafeGuardingYes)
        rvNotes.adapter = IncidentNotesAdapter(requireContext(), incidentsViewModel.incidentNotes)
        return view
    }

    /**
     * The tabs replace this fragment, so its answers go to the view model before its views go.
     */
    override fun onDestroyView() {
        // Only the Yes button maps to 1; No and an unanswered group both store 0. For example, a
        // user who picked No gets 0 saved, and on the next visit the restore code checks nothing,
        // leaving the group unanswered.
        incidentsViewModel.isRIDDOR = if (rgRiddor.checkedRadioButtonId == R.id.rbRiddorYes) 1 else 0
        incidentsViewModel.riddorOutcomeDetails = etRiddor.text.toString()
        incidentsViewModel.isCqcCompleted = if (rgCqc.checkedRadioButtonId == R.id.rbCqcYes) 1 else 0
        incidentsViewModel.cqcOutcomeDetails = etCqc.text.toString()
        incidentsViewModel.cqcRefNumber = etCqcRefNo.text.toString()
        // Reads the Yes button directly instead of the group's checked id; the result is the same
        // 1 or 0.
        incidentsViewModel.isAgenciesReported = if (rbExternalAgenciesYes.isChecked) 1 else 0
        incidentsViewModel.agenciesOutcomeDetails = etExternalAgencies.text.toString()
        incidentsViewModel.isSafeguardingAlert = if (rgSafeGuarding.checkedRadioButtonId == R.id.rbSafeGuardingYes) 1 else 0
        // Called last so the views are still available while their values are read.
        super.onDestroyView()
    }

    /**
     * Binds every view field from the inflated page; it must run before any of those fields is
     * read.
     */
    private fun viewsInitialization(view: View) {
        rgRiddor = view.findViewById(R.id.rgRiddor)
        llRiddor = view.findViewById(R.id.llRiddor)
        etRiddor = view.findViewById(R.id.etRiddor)
        rgCqc = view.findViewById(R.id.rgCqc)
        llCqc = view.findViewById(R.id.llCqc)
        etCqc = view.findViewById(R.id.etCqc)
        etCqcRefNo = view.findViewById(R.id.etCqcRefNo)
        rgExternalAgencies = view.findViewById(R.id.rgExternalAgencies)
        rbExternalAgenciesYes = view.findViewById(R.id.rbExternalAgenciesYes)
        rbExternalAgenciesNo = view.findViewById(R.id.rbExternalAgenciesNo)
        llExternalAgencies = view.findViewById(R.id.llExternalAgencies)
        etExternalAgencies = view.findViewById(R.id.etExternalAgencies)
        rgSafeGuarding = view.findViewById(R.id.rgSafeGuarding)
        btnAddNotes = view.findViewById(R.id.btnAddNotes)
        rvNotes = view.findViewById(R.id.rvNotes)
    }

}
