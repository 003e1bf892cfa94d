/*
 * Lists residents involved in an incident by name, each row with edit and delete icons and an
 * image icon shown only when the entry flags an image. Taps reach IncidentResidentInterface as the
 * row index alone, so the host resolves the resident from its own list, which must stay in step
 * with the list given here.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.IncidentResidentInvolved

class IncidentResidentAdapter(
    private val incidentResidentInterface: IncidentResidentInterface,
    private val incidentResidentList: List<IncidentResidentInvolved>
) : RecyclerView.Adapter<IncidentResidentAdapter.CViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.incident_item, parent, false))
    }

    override fun onBindViewHolder(holder: CViewHolder, position: Int) {
        holder.updateUI(incidentResidentList[position], position)
    }

    override fun getItemCount(): Int {
        return incidentResidentList.size
    }

    inner class CViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvFullNameItem = itemView.findViewById<TextView>(R.id.tvFullNameItem)
        private val imgEditItem = itemView.findViewById<ImageView>(R.id.imgEditItem)
        private val imgDeleteItem = itemView.findViewById<ImageView>(R.id.imgDeleteItem)
        /**
         * Found by the id imgList, so this view must exist in incident_item alongside the name,
         * edit and delete views.
         */
        private val imgListItem = itemView.findViewById<ImageView>(R.id.imgList)

        fun updateUI(incidentResidentItem: IncidentResidentInvolved, position: Int) {
            tvFullNameItem.text = incidentResidentItem.residentName

            // The icon shows only when IsImageAvailabe equals 1; null, 0 or any other value hides
            // it.
            if (incidentResidentItem.IsImageAvailabe != null && incidentResidentItem.IsImageAvailabe == 1) {
                imgListItem.visibility = View.VISIBLE
                // onRequestImage, onResidentDelete and onResidentEdit each receive the index
                // captured at this bind.
                imgListItem.setOnClickListener {
                    incidentResidentInterface.onRequestImage(position)
                }
            } else {
                // GONE removes the icon's space as well; a listener attached on an earlier bind
                // stays set, but a GONE view receives no taps.
                imgListItem.visibility = View.GONE
            }
            imgDeleteItem.setOnClickListener {
                incidentResidentInterface.onResidentDelete(position)
            }
            imgEditItem.setOnClickListener {
                incidentResidentInterface.onResidentEdit(position)
            }
        }
    }
}
