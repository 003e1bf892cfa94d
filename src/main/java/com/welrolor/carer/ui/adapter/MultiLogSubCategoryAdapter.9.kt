package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.SubCategoryDetailsList

/**
 * Adapter for one category's sub-categories in the multi-log screen; positionofCat is handed back
 * with clicks so the listener can tell which parent category a row belongs to.
 */
class MultiLogSubCategoryAdapter(private var subCategoryList: List<SubCategoryDetailsList>,
                                 private var mOnItemClickListener: OnItemClickListener, val positionofCat: Int,val resUserWiseDefValueList : List<ResUserWiseDefValue>?,val residentProfileData: ResidentProfileData ,val categoryName:String):
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {
    /**
     * Late-initialised, so showNotesDialog throws if it runs before this is assigned; the dialog
     * needs an Activity rather than an application context.
     */
    private lateinit var activity: Activity
    private val oilAmountList = ArrayList<FoodSubUnit>()
    private val foodMealTypeList = ArrayList<FoodSubUnit>()
    private val fluidTypeList = ArrayList<MultiLogFoodFluid>()
    private val normalFoodList = ArrayList<FoodSubUnit>()


    /**
     * Looks up every row view once when the holder is created, so binding never repeats
     * findViewById; each cast throws if the layout lacks that id or uses another view type.
     */
    inner class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var row_item_checkBox: CheckBox
        var row_item_category: TextView
        var ivExpand: ImageView
        var ivInfo: ImageView
        var ivInfoNotes: ImageView
        var clExpand: ConstraintLayout
        var layout_subcategoryDeatials: LinearLayout
        var layout_subcategorySpinner: RelativeLayout
        var spinner_observationsSubCatagory: AppCompatSpinner
        var lay_unitOfMeasure: LinearLayout
        var llMultiControls: LinearLayoutCompat
        var et_unitOfMeasure: EditText

        init {
            row_item_checkBox = view.findViewById<View>(R.id.checkbox_category) as CheckBox
            row_item_category = view.findViewById<View>(R.id.text_category) as TextView
            ivExpand = view.findViewById<View>(R.id.ivExpand) as ImageView
            ivInfo = view.findViewById<View>(R.id.ivInfo) as ImageView
            ivInfoNotes = view.findViewById<View>(R.id.ivInfoNotes) as ImageView
            clExpand = view.findViewById<View>(R.id.clExpand) as ConstraintLayout
            layout_subcategoryDeatials = view.findViewById<View>(R.id.layout_subcategoryDeatials) as LinearLayout
            layout_subcategorySpinner = view.findViewById<View>(R.id.layout_subcategorySpinner) as RelativeLayout
            spinner_observationsSubCatagory = view.findViewById<View>(R.id.spinner_observationsSubCatagory) as AppCompatSpinner
            lay_unitOfMeasure = view.findViewById<View>(R.id.lay_unitOfMeasure) as LinearLayout
            llMultiControls = view.findViewById<View>(R.id.llMultiControls) as LinearLayoutCompat
            et_unitOfMeasure = view.findViewById<View>(R.id.et_unitOfMeasure) as EditText
        }
    }
  
    /**
     * Shows a modal note dialog that only the close button can dismiss; a null categoryName prints
     * as "null" in the title.
     */
    private fun showNotesDialog(
        title: String, categoryName: String?,
        details: String?
    ) {
        val builder = AlertDialog.Builder(activity)
        // Not cancelable, so back presses and outside taps leave it open until the close button is
        // tapped.
        builder.setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_upcoming_notes, null, false)
        builder.setView(view)
        val dialog = builder.create()
        // Transparent window background lets the layout's own rounded shape show; the window
        // exists once create() has run.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown before the views are filled; the text still updates because the inflated view is
        // already attached.
        dialog.show()
        val textTitle = view.findViewById<TextView>(R.id.notes_title)
        val textDetails = view.findViewById<TextView>(R.id.notes_text)
        val btnClose = view.findViewById<AppCompatButton>(R.id.btn_save_comment)
        textTitle.text = "$title: Note details for $categoryName"
        textDetails.text = details
        btnClose.setOnClickListener { v: View? -> dialog.dismiss() }
    }
}
