package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.compareDates
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Lists the sub-categories of a multi-log category. The date and time pickers
 * fill in the row's controls, mark the row as selected and store its inputs.
 */
class MultiLogSubCategoryAdapter(
    private val activity: Activity,
    private var subcategoryList: MutableList<SubCategoryDetailsList>,
    private val model_number: String,
    private val subCategoryTransactionalId: String,
    catHolder: MultiLogCategoryAdapter.MViewHolder,
    val controlDetailsArray: ArrayList<ControlDetailsRequest>
) : RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {

    /**
     * The parent category's holder, whose checkbox is ticked whenever a row here gets a value.
     */
    private var catHolder: MultiLogCategoryAdapter.MViewHolder = catHolder

    /**
     * Writes the picked date into dateDisplay, clears the control's error, and records the row as
     * selected with its matching inputs.
     */
    private fun showDatePicker1(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        // The dialog opens on today's date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    // Days below 10 get a leading zero, and checkMonth formats the month, giving
                    // dd/MM/yyyy. For example, 5 March 2024 becomes "05/03/2024".
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    // holder.adapterPosition is read when the picker is confirmed, not when it was
                    // opened, so the update goes to whatever row the holder is bound to at that
                    // moment.
                    subcategoryList[holder.adapterPosition].selected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    // The row keeps only the requests whose subCategoryTransactionalID matches its
                    // own, so each row holds just its own inputs out of the shared array.
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    // This replaces the row's earlier input list rather than adding to it.
                    subcategoryList[holder.adapterPosition].lookUpInputList  = lookUpList
                    // Choosing a value on a child row also checks the parent category's checkbox,
                    // so the category counts as selected as soon as any sub-category has input.
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        // The latest selectable date is now, so future dates cannot be picked.
        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Asks for a time for the row, but only after a date has been stored for it; a time later than
     * now is refused when the stored date is today.
     */
    private fun showTimePicker1(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        // The time can only be picked once the date control (id 81) has a value
        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                // Only the first stored input whose definition id is 81 is used as the date;
                // further matches are ignored.
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        if (lookUpList.isNotEmpty()) {
            // This value is what the user chose in the date picker, once the row's inputs have
            // been stored.
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            // With no stored date the time picker never opens, so nothing on the row changes.
            return
        }

        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = TimePickerDialog(
            activity,
            { p, hour_, minute_ ->
                val c1 = Calendar.getInstance()
                // Only the hour and minute are replaced; c1 keeps today's date, and only the time
                // part is formatted for the comparison.
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                // compareDates is only known here by its result: 3 is the case where the time is
                // checked against now, and any other result accepts the picked time as it is.
                when (compareDates(selectedDate)) {
                    3 -> {
                        // For today's date, a time later than now is rejected
                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        // c was read when the dialog opened, so "now" is the moment the picker was
                        // shown, not the moment the user confirmed.
                        val currentTime = sdf.format(c.time)

                        // Both times are formatted as zero-padded "HH:mm", so comparing the
                        // strings orders them like the clock. For example, "09:05" sorts before
                        // "10:00", and a time equal to the current minute is still accepted.
                        if (selectedTime.compareTo(currentTime) <= 0) {
                            // checkMonth is also used here to pad the hour and minute, giving "HH
                            // : mm". For example, 7 and 5 become "07 : 05".
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            // A rejected time clears the display, but the row is still marked
                            // selected and its inputs are still stored below.
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                // The same bookkeeping as after a date pick: mark the row selected, refresh its
                // inputs and check both checkboxes.
                subcategoryList[holder.adapterPosition].selected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }

    /**
     * Behaves the same as showDatePicker1.
     */
    private fun showDatePicker2(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    subcategoryList[holder.adapterPosition].selected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Behaves the same as showTimePicker1, including the check that a date has been stored first.
     */
    private fun showTimePicker2(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {

        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        if (lookUpList.isNotEmpty()) {
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            return
        }

        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = TimePickerDialog(
            activity,
            { p, hour_, minute_ ->

                val c1 = Calendar.getInstance()
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                when (compareDates(selectedDate)) {
                    3 -> {

                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        val currentTime = sdf.format(c.time)

                        if (selectedTime.compareTo(currentTime) <= 0) {
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                subcategoryList[holder.adapterPosition].selected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }

    /**
     * Behaves the same as showDatePicker1.
     */
    private fun showDatePicker3(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    subcategoryList[holder.adapterPosition].selected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Behaves the same as showTimePicker1, including the check that a date has been stored first.
     */
    private fun showTimePicker3(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        if (lookUpList.isNotEmpty()) {
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            return
        }

        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = TimePickerDialog(
            activity,
            { p, hour_, minute_ ->

                val c1 = Calendar.getInstance()
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                when (compareDates(selectedDate)) {
                    3 -> {
                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        val currentTime = sdf.format(c.time)

                        if (selectedTime.compareTo(currentTime) <= 0) {
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                subcategoryList[holder.adapterPosition].selected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }
}
