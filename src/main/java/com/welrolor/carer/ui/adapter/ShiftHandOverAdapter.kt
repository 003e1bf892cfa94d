/*
 * Lists shift handover summaries as resident cards, filling the name, room and last-observer text
 * from each ShiftHandOverSummaryNotesResponse. Tapping a card passes that entry's resident id to
 * ShiftAdapterInterface, which the host implements. The list is treated as non-null throughout.
 * Each getView call inflates a new row and does not reuse convertView.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import javax.inject.Inject

/*
Shifts List Adapter class
*/

class ShiftHandOverAdapter @Inject constructor(
    val context: Context,
    val shiftHandOverList: List<ShiftHandOverSummaryNotesResponse>?,
    val shiftDetails: ShiftAdapterInterface
) : BaseAdapter() {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        //converting xml to view
        var convertView = convertView
        val inflater = LayoutInflater.from(parent?.context)
        convertView = inflater.inflate(R.layout.row_item_resident, parent, false)

        val layout = convertView.findViewById<View>(R.id.cardlayout) as ViewGroup
        val img_residance =
            convertView.findViewById<View>(R.id.img_residance) as ImageView
        val text_name =
            convertView.findViewById<View>(R.id.text_name) as AppCompatTextView
        val tvage = convertView.findViewById<View>(R.id.tvage) as AppCompatTextView
        val tvroom = convertView.findViewById<View>(R.id.tvroom) as AppCompatTextView
        val tv_observation = convertView.findViewById<View>(R.id.tvobservation) as AppCompatTextView
        val card_layout=convertView.findViewById<View>(R.id.cardlayout) as ViewGroup
        // Age is always shown as a fixed placeholder.
        text_name.text=shiftHandOverList!!.get(position).residentName
        tvage.text="Age: ---"
        // A null room falls back to the placeholder text; a room of 12 shows "Room 12".
        if (  shiftHandOverList.get(position).residentRoom!=null)
        {
            tvroom.text="Room "+shiftHandOverList.get(position).residentRoom
        }
        else
        {
            tvroom.text="Room ---"
        }

        if (shiftHandOverList.get(position).allocatedUserName!=null)
        {
            tv_observation.text="Last observation made by "+shiftHandOverList.get(position).allocatedUserName
        }
        else
        {
            tv_observation.text="No observations found"
        }

        // The resident id is read when the tap happens and must be non-null at that moment, or the
        // tap throws.
        layout.setOnClickListener {
            shiftDetails.navigateToShiftDetails(shiftHandOverList!!.get(position).FK_ResidentID!!)
        }

        return convertView
    }

    override fun getItem(position: Int): Any {
        return shiftHandOverList!![position]
    }

    override fun getItemId(position: Int): Long {
        // The handover id string is parsed as a Long: "42" gives 42, a null id gives 0, and a
        // non-numeric string throws NumberFormatException.
        return (shiftHandOverList?.get(position)?.alocateHandoverID ?: "0").toLong()
    }

    override fun getCount(): Int {
        return shiftHandOverList!!.size
    }


    public interface ShiftAdapterInterface {
        fun navigateToShiftDetails(data: String)
    }


}
