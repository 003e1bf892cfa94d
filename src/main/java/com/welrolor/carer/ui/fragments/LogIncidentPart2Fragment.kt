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
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R

import dagger.android.support.DaggerFragment

import kotlin.jvm.JvmStatic

/**
 * Second page of the incident form: Yes/No radio groups reveal or hide their detail sections, and
 * safeguarding gates adding notes.
 */
class LogIncidentPart2Fragment:DaggerFragment(){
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
        @JvmStatic
        fun newInstance() = LogIncidentFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_log_incident_part2, container, false)
        // Must run before any listener is attached, because every lateinit field used below is set
        // here.
        viewsInitialization(view)

        // Branches on the button's visible label, so only labels exactly "Yes" or "No" have any
        // effect; renaming them in the layout silently disables this toggle.
        rgRiddor.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    // Clearing on both answers means flipping the choice always discards earlier
                    // text, so a hidden section never keeps stale input.
                    etRiddor.setText("")
                    llRiddor.visibility = View.VISIBLE
                }
                "No" -> {
                    etRiddor.setText("")
                    llRiddor.visibility = View.GONE
                }
            }
        }

        rgCqc.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val selectedOption = radioButton.text.toString()
            when(selectedOption){
                "Yes" -> {
                    // The CQC section holds two fields, and both are cleared together for the same
                    // reason.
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

        // Safeguarding only toggles the add-notes button; it has no text field to reset.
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
            // A new view is inflated on every click so each dialog gets fresh, empty fields. There
            // is no parent because the dialog supplies its own container.
            val promptView = inflater.inflate(R.layout.add_new_notes_incident,null)

            val ivClose = promptView.findViewById<ImageView>(R.id.addNotesIncidentClose)
            val etNotes = promptView.findViewById<EditText>(R.id.etNotesIncident)
            val btnCancel = promptView.findViewById<Button>(R.id.btnNotesIncidentCancel)
            val btnSave = promptView.findViewById<Button>(R.id.btnNotesIncidentSave)

            // show() returns the dialog, which the close, cancel and save handlers below need in
            // order to dismiss it.
            val alertDialog = AlertDialog.Builder(context!!).setView(promptView).show()

            ivClose.setOnClickListener {
                alertDialog.dismiss()
            }
            btnCancel.setOnClickListener {
                alertDialog.dismiss()
            }

            btnSave.setOnClickListener {
                // Only a fully empty entry is rejected; whitespace counts as text. On rejection
                // the dialog stays open so the user can keep typing.
                if (etNotes.text.toString().isEmpty()) {
                    Toast.makeText(context!!, "Please enter notes", Toast.LENGTH_LONG).show()
                } else {
                    alertDialog.dismiss()
                }
            }
        }
        return view
    }

    /**
     * Binds every widget from the inflated layout. Each id must exist there, or the first use of
     * that field will fail.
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
