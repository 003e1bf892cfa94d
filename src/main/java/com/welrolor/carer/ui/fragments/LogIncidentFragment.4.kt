package com.welrolor.carer.ui.fragments

import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.Image
import com.welrolor.carer.model.IncidentContact
import com.welrolor.carer.model.Result
import com.welrolor.carer.ui.adapter.IncidentContactAdapter
import com.welrolor.carer.utils.checkMonth
import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface,IncidentResidentInterface {

    private lateinit var tvSelectDate: TextView
    private lateinit var llCheckBoxList: LinearLayoutCompat
    private lateinit var imgExpandInjury: ImageView
    private lateinit var btnAddWitnessContact: Button
    private lateinit var llWitnessContactDetails: LinearLayoutCompat
    private lateinit var llContactDetails: LinearLayoutCompat
    private lateinit var etEscalateManager: MultiAutoCompleteTextView
    private lateinit var rvWitnessContactsList: RecyclerView
    private lateinit var rvContactsList: RecyclerView
    private lateinit var llEscalateManager: LinearLayoutCompat

    companion object {
        @JvmStatic
        fun newInstance() = LogIncidentFragment()
    }

    private fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months run 0 to 11, so one is added before formatting. Days below 10 get a
        // leading zero, so day 5 of month index 2 in 2023 becomes "05/" + checkMonth(3) + "/2023".
        val actualMonth = month + 1
        if (day < 10) {
            tvSelectDate.text =
                "0" + day + "/" + checkMonth(actualMonth) + "/" + year
        } else {
            tvSelectDate.text =
                day.toString() + "/" + checkMonth(actualMonth) + "/" + year
        }
    }

    private fun onInjuryExpandClick(v: View) {
        // The arrow icon's drawable state is the only record of whether the injury list is open;
        // comparing constant states tells which icon is showing, so tapping flips between the down
        // arrow with a hidden list and the up icon with a shown list.
        if (imgExpandInjury.drawable.constantState == ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_baseline_keyboard_arrow_down_24
            )!!.constantState) {
            llCheckBoxList.visibility = View.VISIBLE
            imgExpandInjury.setImageResource(R.drawable.ic_top)
        } else {
            llCheckBoxList.visibility = View.GONE
            imgExpandInjury.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
        }
    }

    private fun onAddContactClick(v: View) {
        // The first flag separates an ordinary contact (true) from a witness (false, as in
        // onAddWitnessClick).
        addContactDialog(true, false, null)
    }

    private fun onAddResidentClick(v: View) {
        addResidentDialog(false, null)
    }

    private fun onWitnessAnswerChanged(group: RadioGroup, i: Int) {
        val rb: RadioButton = group.findViewById(i)
        val answer = rb.text.toString()
        // The branches match the radio button's visible label, so renaming the "Yes" or "No" text
        // disables them.
        when (answer) {
            "Yes" -> {
                btnAddWitnessContact.visibility = View.VISIBLE
                // On "Yes" the witness details stay hidden until at least one witness contact has
                // been added.
                if(incidentsViewModel.witnessContactsArray.isNotEmpty()){
                    llWitnessContactDetails.visibility = View.VISIBLE
                } else{
                    llWitnessContactDetails.visibility = View.GONE
                }
            }
            "No" -> {
                btnAddWitnessContact.visibility = View.GONE
                llWitnessContactDetails.visibility = View.GONE
            }
        }
    }

    private fun onAddWitnessClick(v: View) {
        addContactDialog(false, false, null)
    }

    private fun onBodyMapClick(v: View) {
        showBodyMapDialog()
    }

    private fun onEscalateAnswerChanged(group: RadioGroup, i: Int) {
        val rb: RadioButton = group.findViewById(i)
        val answer = rb.text.toString()
        when (answer) {
            "Yes" -> {
                // The manager field is cleared on either answer, so switching between answers
                // always discards earlier input.
                etEscalateManager.setText("")
                llEscalateManager.visibility = View.VISIBLE

            }
            "No" -> {
                etEscalateManager.setText("")
                llEscalateManager.visibility = View.GONE
            }
        }
    }

    private fun onImagesLoaded(response: Result<List<Image?>>?) {
        // The image dialog opens only when the response carries a non-empty list; a null response,
        // null data or no images shows nothing.
        if (response?.data != null) {
            if (response.data!!.isNotEmpty()) {
                ImageFragment.newInstance(response.data!!)
                    .show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    private fun onContactListChanged(contactList: List<IncidentContact>) {
        if (contactList.isNotEmpty()) {
            // Views are removed before the adapter is replaced, and on an empty list, so that no
            // stale rows remain.
            rvContactsList.removeAllViews()
            // The same contact list feeds both sections: entries with isOtherContact == 1 are
            // listed here, and entries with 0 are listed as witnesses.
            val filteredList  = contactList.filter { it.isOtherContact == 1 }
            if(filteredList.isNotEmpty()) {
                rvContactsList.setHasFixedSize(true)
                rvContactsList.layoutManager =
                    LinearLayoutManager(context!!)
                // The last argument tells the adapter whether it is showing other contacts (true)
                // or witnesses (false).
                rvContactsList.adapter = IncidentContactAdapter(
                    this,
                    filteredList,
                    true
                )
                llContactDetails.visibility = View.VISIBLE
            } else{
                llContactDetails.visibility = View.GONE
            }
        } else {
            rvContactsList.removeAllViews()
            llContactDetails.visibility = View.GONE
        }
    }

    private fun onWitnessListChanged(contactList: List<IncidentContact>) {
        if (contactList.isNotEmpty()) {
            rvWitnessContactsList.removeAllViews()
            // Only entries with isOtherContact == 0 count as witnesses; an empty result hides the
            // witness section even when other contacts exist.
            val filteredList  = contactList.filter { it.isOtherContact == 0 }
            if(filteredList.isNotEmpty()){
                rvWitnessContactsList.setHasFixedSize(true)
                rvWitnessContactsList.layoutManager =
                    LinearLayoutManager(context!!)
                rvWitnessContactsList.adapter = IncidentContactAdapter(
                    this,
                    filteredList,
                    false
                )
                llWitnessContactDetails.visibility = View.VISIBLE
            } else{
                llWitnessContactDetails.visibility = View.GONE
            }
        } else {
            rvWitnessContactsList.removeAllViews()
            llWitnessContactDetails.visibility = View.GONE
        }
    }


}
