package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import dagger.android.support.DaggerFragment

class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {

    private lateinit var tvStaffName: MultiAutoCompleteTextView

    /**
     * Asks whether to save the incident without body map detail; only "Yes" continues the save,
     * while "No" and the close icon just dismiss the dialog.
     */
    private fun showSaveWithoutBodyMapConfirmation(mainView: View) {

        val builder = AlertDialog.Builder(context!!)
        // Not cancelable, so back and outside taps cannot dismiss the dialog; only the close icon,
        // "No" or "Yes" can.
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialog = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(dialog)

        val alertDialog = builder.create()

        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        alertDialog.show()

        val tv_dialog_name = dialog.findViewById<TextView>(R.id.text_dialog_name)
        val img_CancelChangesDialog_close = dialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val btnYes = dialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = dialog.findViewById<AppCompatButton>(R.id.btnNo)
        tv_dialog_name!!.text =
            "Do you wish to save the changes without Bodymap detail ?"

        img_CancelChangesDialog_close!!.setOnClickListener { alertDialog.dismiss() }

        btnNo!!.setOnClickListener { alertDialog.dismiss() }
        // The staff names are split on commas once, when the dialog opens, so the "Yes" handler
        // sees the field as it was at that moment.
        val splitList = tvStaffName.text.split(",")
        btnYes!!.setOnClickListener {
            // The dialog is passed along rather than dismissed here, so closing it after "Yes" is
            // left to the callee.
            onSaveWithoutBodyMapConfirmed(mainView = mainView, fragment = this@LogIncidentFragment, splitList = splitList, exitDialog = alertDialog, view = it)
        }
    }
}
