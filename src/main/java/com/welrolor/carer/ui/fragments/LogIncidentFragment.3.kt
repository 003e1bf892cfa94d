package com.welrolor.carer.ui.fragments

import android.app.DatePickerDialog
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.IncidentLogResponse
import com.welrolor.carer.model.IncidentResidentInvolved
import com.welrolor.carer.model.LogIncidentBodyMapData
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.utils.convertApiModelToBodyMapObject
import com.welrolor.carer.utils.removeQuotesAndUnescape
import dagger.android.support.DaggerFragment
import java.util.Calendar

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface,
    IncidentResidentInterface {

  lateinit var incidentsViewModel: IncidentsViewModel
  private lateinit var tvSelectDate: TextView
  private lateinit var spinnerType: AppCompatSpinner
  private lateinit var spinnerNature: AppCompatSpinner
  private lateinit var spinnerLocation: AppCompatSpinner
  private lateinit var spinner_hours: AppCompatSpinner
  private lateinit var spinner_minutes: AppCompatSpinner
  private lateinit var et_describefacturalterms: AppCompatEditText
  private lateinit var llReasonForFall: LinearLayout
  private lateinit var reasonFallType: AppCompatSpinner
  private var isFirstTimeSpinnerMinutes = false

  // Fills the form from the first incident log of a loaded response.
  private fun onIncidentLogLoaded(
    fragment: LogIncidentFragment,
    response: IncidentLogResponse?
  ) {
    // Nothing is filled when the response, its object or its log list is null or empty.
    if (response?.incidentObj?.incidentLog?.isNotEmpty() == true) {
      fragment.tvSelectDate.text = response.incidentObj.incidentLog[0].fDateofIncident
      val timeofIncidentMinutes = response.incidentObj.incidentLog[0].timeofIncidentMinutes
      val timeofIncidentHour = response.incidentObj.incidentLog[0].timeofIncidentHour
      // Set before the spinners are selected, so the minutes listener can tell this programmatic
      // selection from a user choice.
      fragment.isFirstTimeSpinnerMinutes = true
      // The hour is matched as text against the entries of the hours array; a value not in the
      // array leaves the spinner where it was.
      fragment.resources.getStringArray(R.array.hours).forEachIndexed { index, s ->
        if (s == timeofIncidentHour) {
          fragment.spinner_hours.setSelection(index)
        }
      }
      fragment.resources.getStringArray(R.array.minutes).forEachIndexed { index, s ->
        if (s == timeofIncidentMinutes) {
          fragment.spinner_minutes.setSelection(index)
        }
      }
      if (response.incidentObj.incidentLog[0].residents?.isNotEmpty() == true) {
        // Only the first resident of the log is added, with the logged-in user recorded in both
        // user fields; the list is appended to, not cleared, so loading twice adds the resident
        // again.
        fragment.incidentsViewModel.residentArray.add(
          IncidentResidentInvolved(
            response.incidentObj.incidentLog[0].residents[0].residentInvolvedID,
            response.incidentObj.incidentLog[0].residents[0].fKIncidentLogID,
            response.incidentObj.incidentLog[0].residents[0].fkResidentID,
            response.incidentObj.incidentLog[0].residents[0].fKCareHomeID,
            response.incidentObj.incidentLog[0].residents[0].isEscalateToFamily,
            response.incidentObj.incidentLog[0].residents[0].familyMemberName,
            response.incidentObj.incidentLog[0].residents[0].reason,
            fragment.preferences.loginUserID.toInt(),
            fragment.preferences.loginUserID.toInt(),
            1,
            response.incidentObj.incidentLog[0].residents[0].isImageAvailabe,
            response.incidentObj.incidentLog[0].residents[0].recordingId,
            response.incidentObj.incidentLog[0].residents[0].residentName
          ))
        for (i in fragment.incidentsViewModel.residentArray) {
          Log.d("ImageList", i.isImageAvailabe.toString())
        }
      }
      // Publishes the list even when no resident was added, so observers always see the current
      // contents.
      fragment.incidentsViewModel.incidentResidentDetails.value =
        fragment.incidentsViewModel.residentArray
      // A null factual description is shown as an empty field.
      fragment.et_describefacturalterms.setText(response.incidentObj.incidentLog[0].incidentFactualTerms.let { it ?: "" })
      fragment.let { frag ->
        if (frag.spinnerLocation.adapter != null) {
          // Index in the view model list is used as the spinner position, which assumes the
          // adapter was built from this same list in the same order.
          frag.incidentsViewModel.locationOfIncidentList.forEachIndexed { index, locationOfIncident ->
            if (locationOfIncident.locationID == response.incidentObj.incidentLog[0].fK_LU_IncidentLocationID) {
              frag.spinnerLocation.setSelection(index)
            }
          }
        }
        if (frag.spinnerNature.adapter != null) {
          frag.incidentsViewModel.natureOfIncidentTypeList.forEachIndexed { index, locationOfIncident ->
            if (response.incidentObj.incidentLog[0].fK_NatureOfIncidentID == locationOfIncident.natureTypeID) {
              frag.spinnerNature.setSelection(index)
            }
          }
        }
        if (frag.spinnerType.adapter != null) {
          frag.incidentsViewModel.typeOfIncidentList.forEachIndexed { index, locationOfIncident ->
            if (response.incidentObj.incidentLog[0].fK_TypeOfIncidentID == locationOfIncident.incidentTypeID) {
              frag.spinnerType.setSelection(index)
            }
          }
        }
        if (frag.reasonFallType.adapter != null) {
          // The reason-for-fall row is shown only when the log carries a fall reason, even if no
          // list entry matches it.
          if (response.incidentObj.incidentLog[0].fK_ReasonFallId != null) {
            frag.incidentsViewModel.reasonForList.forEachIndexed { index, reasonList ->
              if (reasonList.reasonFallId == response.incidentObj.incidentLog[0].fK_ReasonFallId) {
                frag.reasonFallType.setSelection(index)
              }
            }
            frag.llReasonForFall.visibility = View.VISIBLE
          }
        }
        //bodymap
        try {
          // Only the first body map entry of the first log is read; an empty bodyMapDetail list
          // makes first() throw, which the catch below turns into a log line.
          if(response.incidentObj.incidentLog[0].bodyMapDetail!=null){
            val bodyMapDetail = response.incidentObj.incidentLog.first().bodyMapDetail.first()
            val gson = Gson()
            val data = gson.fromJson<List<ApiBodyMapDataModel?>>(
              bodyMapDetail.bodyMapPointsData!!.removeQuotesAndUnescape(), object : TypeToken<List<ApiBodyMapDataModel?>?>() {}.type
            )
            frag.incidentsViewModel.bodyMapDataModel=data.convertApiModelToBodyMapObject(bodyMapDetail.location)
            frag.incidentsViewModel.bodyMapModel= LogIncidentBodyMapData(
              frag.incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()?.joinToString(",")?.replace("_", " ")
                ?.replace("\\d+".toRegex(), ""),
              bodyMapDetail.directions,
              bodyMapDetail.handover,
              bodyMapDetail.healed,frag.incidentsViewModel.bodyMapDataModel)
          }
        }catch(e:Exception){
          e.message?.let { Log.e("LogError", it) }
        }
      }
    }
  }

  // Opens a date picker that allows no date after today.
  private fun onSelectDateClicked(fragment: LogIncidentFragment, view: View) {
    // The dialog opens on today's date.
    val calendar = Calendar.getInstance()
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    val day = calendar[Calendar.DAY_OF_MONTH]
    val dialog = DatePickerDialog(
      fragment.requireContext(),
      { picker, years, month, day ->
        onIncidentDateSet(

          fragment = fragment, picker, years, month, day
        )
      }, year, month, day
    )
    // Caps the picker at the current moment, so future dates cannot be chosen.
    dialog.datePicker.maxDate = System.currentTimeMillis()
    dialog.show()
  }

}
