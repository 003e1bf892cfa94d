package com.welrolor.carer.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentResidentInvolved
import com.welrolor.carer.ui.adapter.IncidentResidentAdapter
import com.welrolor.carer.ui.adapter.ResidentSpinnerAdapter
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(), IncidentResidentInterface,IncidentContactInterface{

    lateinit var incidentsViewModel: IncidentsViewModel

    private lateinit var llResidentDetails: LinearLayoutCompat
    private lateinit var rvResidentList: androidx.recyclerview.widget.RecyclerView

    private fun onResidentListLoaded(residentList: List<IncidentResidentInvolved>){

        // An empty list hides the whole resident section. Otherwise only residents with isActive
        // == 1 are shown, so the section stays visible even if the filter leaves nothing to
        // display.
        if (residentList.isNotEmpty()){
            rvResidentList.removeAllViews()
            rvResidentList.setHasFixedSize(true)
            rvResidentList.layoutManager = LinearLayoutManager(context!!)
            val filterList = arrayListOf<IncidentResidentInvolved>()
            for (resident in residentList){
                if (resident.isActive == 1){
                    filterList.add(resident)
                }
            }
            rvResidentList.adapter = IncidentResidentAdapter(this@LogIncidentFragment,filterList)
            llResidentDetails.visibility = View.VISIBLE
        }else{
            rvResidentList.removeAllViews()
            llResidentDetails.visibility = View.GONE
        }
    }
    /**
     * 1 marks the incident as published; drafts pass 0 to the same validateAndSave path.
     */
    private fun onPublishClick(v:View){
        validateAndSave(1)
    }

    private fun onDraftClick(v:View){
        validateAndSave(0)
    }

    private fun onExitClick(view: View) {
        showExitIncidentsConfirmation()
    }


    /**
     * Shows a dialog that adds a resident to residentArray, or edits the entry at position when
     * isEdit is true. Edit mode needs a valid, non-null position.
     */
    private fun addResidentDialog(isEdit: Boolean, position: Int?) {


        // Starts true and becomes false after the first non-zero escalation selection. In edit
        // mode, the first time "Reason" is chosen while flag is still true, any text already in
        // the field is cleared.
        var flag: Boolean = true

        val dialogView = LayoutInflater.from(context).inflate(R.layout.add_new_resident_incident, null)
        val spnFullName: Spinner = dialogView.findViewById(R.id.spnResidentName)
        val spnEscalationType: Spinner = dialogView.findViewById(R.id.spnEscalate)
        val tvEscalationType: TextView = dialogView.findViewById(R.id.tvEscalate)
        val etEscalationType: EditText = dialogView.findViewById(R.id.etEscalateFamily)
        val btnCancel: Button = dialogView.findViewById(R.id.btnResidentCancel)
        val btnSave: Button = dialogView.findViewById(R.id.btnResidentSave)
        val btnClose: ImageView = dialogView.findViewById(R.id.addResidentClose)

        val builder = android.app.AlertDialog.Builder(context!!)
        builder.setView(dialogView)
        val dialog = builder.show()



        //setting resident name spinner
        val nameList  = incidentsViewModel.residentsList
        spnFullName.adapter = ResidentSpinnerAdapter(requireContext(), nameList)

        //if edit dialog
        if (isEdit) {

            var selection: Int? = null

            //checking selected person
            for ((index,list) in incidentsViewModel.residentsList.withIndex()){
                // Matches the stored resident's fk_ResidentID against each spinner entry's
                // enquiryID; the last match wins, and with no match the spinner keeps its default
                // first entry. A null position falls back to row 0 here, but the escalation lookup
                // below still requires a non-null position.
                if (list.enquiryID == incidentsViewModel.residentArray[position ?: 0].fk_ResidentID){
                    selection = index
                }
            }

            if (selection != null) {
                spnFullName.setSelection(selection)
                // Entry 0 of residentsList is the placeholder row, so the escalation fields are
                // only revealed once a real resident is selected.
                if (spnFullName.selectedItemPosition != 0) {
                    tvEscalationType.visibility = View.VISIBLE
                    etEscalationType.visibility = View.VISIBLE
                }
            }

            //checking selected escalation type
            if (incidentsViewModel.residentArray[position!!].isEscalateToFamily == null){
                spnEscalationType.setSelection(0)
            }else{
                if (incidentsViewModel.residentArray[position].isEscalateToFamily == 1){
                    spnEscalationType.setSelection(1)
                    etEscalationType.setText(incidentsViewModel.residentArray[position].familyMemberName)
                }else{
                    spnEscalationType.setSelection(2)
                    etEscalationType.setText(incidentsViewModel.residentArray[position].reason)
                }
            }
        }


        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        spnEscalationType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the prompt entry, so the label and input are hidden and flag is
                // reset. Choosing the prompt again means a later "Reason" choice will clear the
                // text once more.
                if (position == 0){
                    flag = true
                    tvEscalationType.visibility = View.GONE
                    etEscalationType.visibility = View.GONE
                }else{
                    if(position == 1){
                        tvEscalationType.visibility = View.VISIBLE
                        etEscalationType.visibility = View.VISIBLE
                        tvEscalationType.text = "Family Members"
                        etEscalationType.hint = "Enter Family Member's Name"
                    }else{
                        tvEscalationType.visibility = View.VISIBLE
                        etEscalationType.visibility = View.VISIBLE
                        tvEscalationType.text = "Reason"
                        etEscalationType.hint = "Enter Reason"
                        // The clear only happens in edit mode, because only editing can have
                        // preloaded etEscalationType with a family member's name or a reason.
                        if (isEdit){
                            if (flag){
                                etEscalationType.setText("")
                            }

                        }
                    }
                    flag = false
                }
            }
        }
        btnSave.setOnClickListener {
            // The lookup runs before the placeholder check, so residentsList must contain at least
            // the placeholder row, or this indexing throws even when nothing has been chosen.
            val enquiryResident = incidentsViewModel.residentsList[spnFullName.selectedItemPosition]

            if (spnFullName.selectedItemPosition == 0){
               Toast.makeText(context!!, "Please enter all fields", Toast.LENGTH_LONG).show()
            }else{
                // Escalation entry 0 is the prompt, so saving is refused until family (1) or
                // reason (2) is chosen. The escalation text itself may be empty.
                if (spnEscalationType.selectedItemPosition == 0){
                    Toast.makeText(context!!, "Please enter all fields", Toast.LENGTH_LONG).show()
                }else{
                    if (isEdit) {
                        // Arguments are the id, full name, the escalate flag (1 for family, else
                        // 0), the family member name (only when family is chosen) and the reason
                        // (only when reason is chosen). The field not chosen is sent as an empty
                        // string. Example: choosing reason "Fall" sends 0, "", "Fall".
                        incidentsViewModel.editResident(enquiryResident.enquiryID,
                                "${enquiryResident.firstName} ${enquiryResident.lastName}",
                                                                if (spnEscalationType.selectedItemPosition == 1) 1 else 0,
                                                                if (spnEscalationType.selectedItemPosition == 1) etEscalationType.text.toString() else "",
                                if (spnEscalationType.selectedItemPosition == 2) etEscalationType.text.toString() else "",position!!
                                        )
                    } else {
                        incidentsViewModel.addResident(enquiryResident.enquiryID,
                            "${enquiryResident.firstName} ${enquiryResident.lastName}",
                            if (spnEscalationType.selectedItemPosition == 1) 1 else 0,
                            if (spnEscalationType.selectedItemPosition == 1) etEscalationType.text.toString() else "",
                            if (spnEscalationType.selectedItemPosition == 2) etEscalationType.text.toString() else "")
                    }
                    // The dialog is dismissed only after a valid save. Every validation failure
                    // leaves it open so the user can correct the input.
                    dialog.dismiss()

                }
            }
        }

    }

    /**
     * isContact chooses between contactsArray (true) and witnessContactsArray (false) when loading
     * existing values. The same flag is passed to the view model so it updates the matching list.
     */
    private fun addContactDialog(isContact: Boolean, isEdit: Boolean, position: Int?) {

        val dialogView = LayoutInflater.from(context!!).inflate(R.layout.add_new_contact_incident, null)
        val etFullName: EditText = dialogView.findViewById(R.id.etContactFullName)
        val etAddress: EditText= dialogView.findViewById(R.id.etContactAddress)
        val etPhNumber: EditText = dialogView.findViewById(R.id.etContactNumber)
        val btnCancel: Button = dialogView.findViewById(R.id.btnContactCancel)
        val btnSave: Button = dialogView.findViewById(R.id.btnContactSave)
        val btnClose: ImageView = dialogView.findViewById(R.id.addContactClose)

        val builder = android.app.AlertDialog.Builder(context!!)
        builder.setView(dialogView)
        val dialog = builder.show()

        if (isEdit) {

            if (isContact) {
                etFullName.setText(incidentsViewModel.contactsArray[position!!].fullName)
                etAddress.setText(incidentsViewModel.contactsArray[position].address)
                etPhNumber.setText(incidentsViewModel.contactsArray[position].contactNumber)
            } else {
                etFullName.setText(incidentsViewModel.witnessContactsArray[position!!].fullName)
                etAddress.setText(incidentsViewModel.witnessContactsArray[position].address)
                etPhNumber.setText(incidentsViewModel.witnessContactsArray[position].contactNumber)
            }
        }

        btnClose.setOnClickListener {
         dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()

        }

        btnSave.setOnClickListener {
            // Only the full name is required; an empty address or phone number is saved as-is.
            if (etFullName.text.toString().isEmpty()){
                Toast.makeText(context!!, "Please enter full name", Toast.LENGTH_LONG).show()
            }else{

                 // Both branches make the same call. The list to update is chosen only by the
                 // isContact argument.
                 if (isEdit) {
                     if (isContact) {
                         incidentsViewModel.editContact(etFullName.text.toString(),
                             etAddress.text.toString(),
                             etPhNumber.text.toString(),
                             position!!,
                             isContact
                         )
                     } else {
                         incidentsViewModel.editContact(etFullName.text.toString(),
                             etAddress.text.toString(),
                             etPhNumber.text.toString(),
                             position!!,
                             isContact
                         )
                     }
                }else {
                    if (isContact) {
                        incidentsViewModel.addContact(etFullName.text.toString(),
                                                                            etAddress.text.toString(),
                                                                            etPhNumber.text.toString(),
                                                                            isContact
                                                    )

                    } else {
                        incidentsViewModel.addContact(etFullName.text.toString(),
                                                                            etAddress.text.toString(),
                                                                            etPhNumber.text.toString(),
                                                                            isContact
                                                    )
                    }
                }

                dialog.dismiss()
            }
        }

    }
}
