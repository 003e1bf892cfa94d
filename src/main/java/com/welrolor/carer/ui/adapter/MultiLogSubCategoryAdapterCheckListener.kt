/*
 * Forwards every check change of one radio group to MultiLogSubCategoryAdapter.handleUnitChecked,
 * along with the row's widgets, lists and Ref holders captured when the listener was built. The
 * listener keeps no state of its own. The lists and Ref boxes are the caller's own instances, so
 * anything the handler writes into them is seen by the adapter.
 */
package com.welrolor.carer.ui.adapter

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.view.View
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.LookUpDetails
import com.welrolor.carer.model.SubCategoryDetailsList
import kotlin.jvm.internal.Ref

class MultiLogSubCategoryAdapterCheckListener(
    val controlDetailsArray: ArrayList<ControlDetailsRequest>,
    val selection: Ref.ObjectRef<ControlDetails?>,
    val selectedIndex: Ref.IntRef,
    val unitSpinner: Spinner,
    val unitLabel: TextView,
    val subCategory: SubCategoryDetailsList,
    val controlDetailsList: ArrayList<ControlDetails?>,
    val lookUpList: List<LookUpDetails?>,
    val rowView: View,
    val spinner: Spinner,
    val spinner1: Ref.ObjectRef<ControlDetails?>,
    val controlDetailsAllRequiredOrNotList: ArrayList<ControlDetails?>,
    val trackControlDetails: ArrayList<ControlDetails?>,
    val linearLayout: Ref.ObjectRef<LinearLayout?>,
    val linearLayout1: Ref.ObjectRef<LinearLayout?>,
    val tvSelectUnit: EditText,
    val multiLogSubCategoryAdapter: MultiLogSubCategoryAdapter,
    val mViewHolder: MultiLogSubCategoryAdapter.MViewHolder
) : RadioGroup.OnCheckedChangeListener {

    override
    fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Arguments go in constructor order, followed by the group and the checked id, so the
        // handler's parameter order must match whenever either side changes.
        MultiLogSubCategoryAdapter.handleUnitChecked(controlDetailsArray, selection, selectedIndex, unitSpinner, unitLabel, subCategory, controlDetailsList, lookUpList, rowView, spinner, spinner1, controlDetailsAllRequiredOrNotList, trackControlDetails, linearLayout, linearLayout1, tvSelectUnit, multiLogSubCategoryAdapter, mViewHolder, group, checkedId)
    }
}
