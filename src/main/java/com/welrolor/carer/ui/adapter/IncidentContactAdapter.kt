/*
 * Lists IncidentContact entries by full name, each row with edit and delete icons whose taps go to
 * an IncidentContactInterface. The adapter changes nothing itself: it passes the row index and the
 * isContact flag, so the host looks the item up in its own list and one adapter class can serve
 * two different contact lists.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.model.IncidentContact

class IncidentContactAdapter(
    private val incidentContactInterface: IncidentContactInterface,
    private val incidentContactList: List<IncidentContact>,
    private val isContact: Boolean
) : RecyclerView.Adapter<IncidentContactAdapter.CViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.incident_item, parent, false))
    }

    override fun onBindViewHolder(holder: CViewHolder, position: Int) {
        holder.updateUI(incidentContactList[position], position)
    }

    override fun getItemCount(): Int {
        return incidentContactList.size
    }

    inner class CViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvContactFullNameItem = itemView.findViewById<TextView>(R.id.tvFullNameItem)
        private val imgContactEditItem = itemView.findViewById<ImageView>(R.id.imgEditItem)
        private val imgContactDeleteItem = itemView.findViewById<ImageView>(R.id.imgDeleteItem)

        fun updateUI(incidentContactItem: IncidentContact, position: Int) {
            tvContactFullNameItem.text = incidentContactItem.fullName
            // position is captured when the row is bound, so after the host removes or inserts
            // entries the rows must be rebound before taps report current indices.
            imgContactDeleteItem.setOnClickListener {
                incidentContactInterface.onContactDelete(position,isContact)
            }
            imgContactEditItem.setOnClickListener {
                incidentContactInterface.onContactEdit(position,isContact)
            }
        }
    }
}
