/*
 * Relays each click on a row to MultiLogSubCategoryAdapter.handleRowClick, passing the two text
 * views, the row's control, its view holder, the shared tracking list and the clicked view. It
 * holds no state of its own.
 */
package com.welrolor.carer.ui.adapter

import android.view.View
import android.widget.TextView
import com.welrolor.carer.model.ControlDetails
import java.util.ArrayList

class MultiLogSubCategoryAdapterClickListener(
    val multiLogSubCategoryAdapter: MultiLogSubCategoryAdapter,
    val llMultiLog: TextView,
    val llSelectItem: TextView,
    val controlDetails: ControlDetails,
    val mViewHolder: MultiLogSubCategoryAdapter.MViewHolder,
    val trackControlDetails: ArrayList<ControlDetails?>
) : View.OnClickListener {

    override
    fun onClick(view: View) {
        MultiLogSubCategoryAdapter.handleRowClick(multiLogSubCategoryAdapter, llMultiLog, llSelectItem, controlDetails, mViewHolder, trackControlDetails, view)
    }
}
