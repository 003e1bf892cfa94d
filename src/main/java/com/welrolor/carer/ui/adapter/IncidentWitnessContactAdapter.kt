/*
 * Lists IncidentContact entries by full name using the incident_item layout with its edit and
 * delete icons. On bind the adapter sets the name text for the row, and its row count is the size
 * of the list it was given.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.IncidentContact

/**
 * Shares incident_item and its view ids with IncidentContactAdapter and IncidentResidentAdapter,
 * so a change to that layout affects all three.
 */
class IncidentWitnessContactAdapter(private val context: Context, private val incidentContactList: List<IncidentContact>) : RecyclerView.Adapter<IncidentWitnessContactAdapter.CViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.incident_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CViewHolder, position: Int) {
        holder.updateUI(incidentContactList[position])
    }

    override fun getItemCount(): Int {
        return incidentContactList.size
    }

    /**
     * Views are looked up once per holder, and updateUI replaces the name on every bind so a
     * recycled row shows its new entry.
     */
    inner class CViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val tvContactFullNameItem = itemView.findViewById<TextView>(R.id.tvFullNameItem)
        private val  imgContactEditItem= itemView.findViewById<ImageView>(R.id.imgEditItem)
        private val  imgContactDeleteItem= itemView.findViewById<ImageView>(R.id.imgDeleteItem)

        fun updateUI(incidentContactItem: IncidentContact) {
            tvContactFullNameItem.text = incidentContactItem.fullName
            imgContactDeleteItem.setOnClickListener {

            }
            imgContactEditItem.setOnClickListener {

            }

        }
    }



}
