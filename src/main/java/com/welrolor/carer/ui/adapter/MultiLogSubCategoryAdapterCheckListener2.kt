/*
 * Forwards every check change of a radio group to MultiLogSubCategoryAdapter.handleDateChecked,
 * passing the row's views, shared lists and the Ref boxes for the date and time text views. It
 * holds no state of its own, so the handler works directly on the caller's lists and boxes.
 */
package com.welrolor.carer.ui.adapter

import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.view.View
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.LookUpDetails
import com.welrolor.carer.model.SubCategoryDetailsList
import kotlin.jvm.internal.Ref

class MultiLogSubCategoryAdapterCheckListener2(
    val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    val selection: Ref.ObjectRef<ControlDetails?>,
    val textView: TextView,
    val spinner: Spinner,
    val subCategory: SubCategoryDetailsList,
    val controlDetailsList: ArrayList<ControlDetails?>,
    val lookUpList: List<LookUpDetails?>,
    val rowView: View,
    val spinner2: Spinner,
    val spinner1: Ref.ObjectRef<ControlDetails?>,
    val allRequiredOrNotList: ArrayList<ControlDetails?>,
    val trackTxtDetails: ArrayList<ControlDetails?>,
    val tvSelectDate: Ref.ObjectRef<TextView?>,
    val tvSelectTime: Ref.ObjectRef<TextView?>,
    val multiLogSubCategoryAdapter: MultiLogSubCategoryAdapter,
    val mViewHolder: MultiLogSubCategoryAdapter.MViewHolder
) : RadioGroup.OnCheckedChangeListener {

    override
    fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The date and time views arrive as Ref boxes, so the handler sees whichever view is in
        // the box when the check happens, not when the listener was built.
        MultiLogSubCategoryAdapter.handleDateChecked(controlDetailsArray, selection, textView, spinner, subCategory, controlDetailsList, lookUpList, rowView, spinner2, spinner1, allRequiredOrNotList, trackTxtDetails, tvSelectDate, tvSelectTime, multiLogSubCategoryAdapter, mViewHolder, group, checkedId)
    }
}
