/*
 * Shows a list of observation categories, each row with a checkbox, an expandable panel and a
 * nested list of its subcategories. Binding a row builds a new MultiLogSubCategoryAdapter from
 * that category's named subcategories. The checkbox and the expand arrow slide the panel and swap
 * the arrow icon. Unchecking a category that has selected subcategories asks in a dialog before
 * their data is cleared. The selection flag is stored on each ObservationsCatagory, and binding
 * copies it back to the checkbox; look-up values pushed in from outside reach only the adapter
 * held in lookUpAdapter.
 */
package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.ObservationsCatagory
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.AnimationUtils
import com.welrolor.carer.utils.getDrawableBasedOnString

/**
 * The category list is used as given, and binding and the dialog write isSelected and subcategory
 * fields straight into its objects.
 */
class MultiLogCategoryAdapter(
    var activity: Activity , var  categoryList : List<ObservationsCatagory> , var fragmentNavigation: FragmentNavigation ,
    var onViewClick:OnViewClickListener, var residentName:String,
    var observationsViewModel: ObservationsViewModel) :
    RecyclerView.Adapter<MultiLogCategoryAdapter.MViewHolder>() {

    /**
     * Holds the views of one row_item_categories_list row; the nested adapter also receives this
     * holder so it can reach the row.
     */
    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var row_item_checkBox: CheckBox = itemView.findViewById(R.id.checkbox_category)
        var row_item_icon_images: ImageView = itemView.findViewById(R.id.img_category_icon)
        var row_item_category: TextView = itemView.findViewById(R.id.text_category)
        var ivExpand: ImageView = itemView.findViewById(R.id.ivExpand)
        var clExpand: LinearLayoutCompat = itemView.findViewById(R.id.clExpand)
        var llsubcategoryDeatials: LinearLayout = itemView.findViewById(R.id.layout_subcategoryDeatials)
        var tvNoSubCat: TextView = itemView.findViewById(R.id.tvNoSubCat)
        var rvSubCategoryDetails: RecyclerView = itemView.findViewById(R.id.rvSubCategoryDetails)
       var llCatSelection: LinearLayoutCompat = itemView.findViewById(R.id.llCatSelection)
    }
    /**
     * One field shared by every row, so it only ever points at the nested adapter from the latest
     * bind or clear.
     */
    var subCategoryAdapter : MultiLogSubCategoryAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_item_categories_list,parent, false)
        return MViewHolder(v)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // During binding, adapterPosition matches position, so this is the category for this row.
        val catagory = categoryList[holder.adapterPosition]

        // The icon is looked up from the category name; the !! throws if no drawable comes back.
        holder.row_item_icon_images.setImageDrawable(ContextCompat.getDrawable(activity, getDrawableBasedOnString(catagory.observationCategoryName))!!)
        holder.row_item_category.text = catagory.observationCategoryName
        Log.d("MultiLogCategoryAdapter",catagory.observationCategoryName.toString() )

        // When the category has no subcategory list, no nested adapter is set here.
        if (catagory.subCategoryDetailsList != null) {
        // Only subcategories that have a name are shown
        val updatedSubCat:List<SubCategoryDetailsList> = catagory.subCategoryDetailsList!!.filter { it.subCategoryName != null }
        // Each category with subcategories must carry a resident id; the !! throws when it is
        // null.
        val residentId : Int = catagory.residentID!!
            subCategoryAdapter =MultiLogSubCategoryAdapter (activity,updatedSubCat,fragmentNavigation, holder, onViewClick, residentId, residentName, observationsViewModel)
            holder.rvSubCategoryDetails.adapter =subCategoryAdapter

            holder.rvSubCategoryDetails.setHasFixedSize(true)
            holder.rvSubCategoryDetails.layoutManager = LinearLayoutManager(activity)
        }

        // This listener is set before the box's state is restored at the end of binding, so
        // restoring a changed state runs it with this row's category.
        holder.row_item_checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                holder.llCatSelection.background = activity.getDrawable(R.drawable.category_selected)
                AnimationUtils.slideUp(holder.llsubcategoryDeatials)
                holder.ivExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_top
                    )
                )
                catagory.isSelected = true
            }else{
                // Counts the selected subcategories; for example, three entries with two selected
                // give index 2, which leads to the confirmation path.
                val listCatagory = categoryList[holder.adapterPosition].subCategoryDetailsList
                var index=0
                listCatagory?.forEach {
                    if (it.isSelected==true){
                        index= index+1
                    }
                }
                // With nothing selected below it, the category collapses and is deselected without
                // asking.
                if (index==0){
                    holder.llCatSelection.background = null
                    AnimationUtils.slideDown(holder.llsubcategoryDeatials)
                    holder.ivExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_chevron_right
                        )
                    )
                    catagory.isSelected = false
                }else{
                    if (categoryList[holder.adapterPosition].subCategoryDetailsList.isNullOrEmpty()){
                        holder.llCatSelection.background = null
                        AnimationUtils.slideDown(holder.llsubcategoryDeatials)
                        holder.ivExpand.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_chevron_right
                            )
                        )
                        catagory.isSelected = false
                    }else{
                        // Ask before clearing the subcategory data
                        val builder = AlertDialog.Builder(activity)
                        // Not cancelable, so a back press or an outside tap does not close it,
                        // only the three controls below.
                        builder.setCancelable(false)
                        val customLayout = LayoutInflater.from(activity)
                            .inflate(R.layout.cancle_dialog, null, false)
                        builder.setView(customLayout)
                        val dialog = builder.create()
                        // A transparent window background lets the custom layout's own shape show.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        val tvHeading = customLayout.findViewById<TextView>(R.id.tv_exitDialog_title)
                        val btnYes = customLayout.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
                        val btnNo = customLayout.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
                        val imgClose = customLayout.findViewById<ImageView>(R.id.img_cancelDialogClose)
                        tvHeading.text = activity.getString(R.string.clear_the_subcategory_data)
                        btnYes.setOnClickListener {
                            // Yes resets every subcategory: selection off, look-up inputs emptied
                            // and each control's error flag hidden.
                            categoryList[holder.adapterPosition].subCategoryDetailsList?.forEach {
                                it.isSelected =false
                                it.lookUpInputList = emptyList()
                                it.controlDetails?.forEach {
                                    it.errorVisible = false
                                }
                            }
                            // A new nested adapter is built so the rows redraw from the cleared
                            // data.
                            subCategoryAdapter = MultiLogSubCategoryAdapter(activity,categoryList[holder.adapterPosition].subCategoryDetailsList?: emptyList(),fragmentNavigation, holder,onViewClick, catagory.residentID!!, residentName, observationsViewModel)
                            holder.rvSubCategoryDetails.adapter = subCategoryAdapter
                            holder.llCatSelection.background = null
                            AnimationUtils.slideDown(holder.llsubcategoryDeatials)
                            holder.ivExpand.setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.ic_chevron_right
                                )
                            )
                            // The category is only marked unselected once its subcategories have
                            // been cleared.
                            catagory.isSelected = false
                            dialog.dismiss()
                        }
                        btnNo.setOnClickListener {
                            // Checking the box again runs the listener's checked branch, which
                            // expands the panel and marks the category selected again.
                            holder.row_item_checkBox.isChecked=true
                            dialog.dismiss()
                        }
                        // Closing only dismisses the dialog; the box stays unchecked while the
                        // subcategory data and catagory.isSelected are left as they were.
                        imgClose.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                }
            }


        }
        // Tapping the header area acts like tapping the arrow.
        holder.clExpand.setOnClickListener {
            holder.ivExpand.performClick()
        }
        holder.ivExpand.setOnClickListener {
            // The toggle is chosen from the panel's current visibility, not from the checkbox, so
            // expanding works whether or not the category is selected.
            if(holder.llsubcategoryDeatials.visibility== View.VISIBLE){
                AnimationUtils.slideDown(holder.llsubcategoryDeatials)
                holder.ivExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_chevron_right
                    )
                )
            }else{
                AnimationUtils.slideUp(holder.llsubcategoryDeatials)
                holder.ivExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_top
                    )
                )
            }
        }
        // Restores the stored selection; a null isSelected counts as unchecked.
        holder.row_item_checkBox.isChecked = catagory.isSelected == true
    }
    override fun getItemCount(): Int {

        // One row per category.
        return categoryList.size
    }

    /** The subcategory adapter whose drop-down last asked for look-up values */
    var lookUpAdapter: MultiLogSubCategoryAdapter? = null

    /**
     * Does nothing while lookUpAdapter is null, so spinner data that arrives before any nested
     * adapter has been stored there is dropped.
     */
    fun setSubCategorySpinnerData(spinnerData: ArrayList<ObservationsSubCatagoryModel>){
        // Spinner data goes to the subcategory adapter that asked for it
        lookUpAdapter?.setSubCategorySpinnerData( spinnerData)

    }

}
