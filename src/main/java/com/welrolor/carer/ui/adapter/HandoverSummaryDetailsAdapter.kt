/*
 * Inflates one summary-details row per ObservationDetails entry. Each row holds a nested
 * RecyclerView that is found by ID when the holder is created. Binding passes the row's position
 * to the holder's updateUi, and the item count is the size of the list.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.ObservationDetails

class HandoverSummaryDetailsAdapter(
    var context: Context,
    private val summaryObseravtionReasonValues: List<ObservationDetails>,
) : RecyclerView.Adapter<HandoverSummaryDetailsAdapter.MViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_handover_summary_details, parent, false)
        return MViewHolder(view)
    }
    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.updateUi(position)
    }
    /**
     * Declared inner so the holder can reach the adapter's context and observation list.
     */
    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView_observations: RecyclerView = itemView.findViewById(R.id.recyclerView_observations)
        internal fun updateUi(position: Int) {
        }
    }
    override fun getItemCount(): Int {
        return summaryObseravtionReasonValues.size
    }
}
