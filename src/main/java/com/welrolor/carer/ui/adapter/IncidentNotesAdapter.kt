/*
 * Shows incident notes as rows of date, note text and user name taken from each
 * IncidentNotesModel, one row per list entry. The list is kept as given and read on each bind, so
 * the count and contents follow it only after the adapter is notified of a change.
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
import com.welrolor.carer.model.IncidentNotesModel

class IncidentNotesAdapter(private val context: Context, private val incidentNotesList : List<IncidentNotesModel>) : RecyclerView.Adapter<IncidentNotesAdapter.CViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.incident_notes,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CViewHolder, position: Int) {
        holder.updateUI(incidentNotesList[position])
    }

    override fun getItemCount(): Int {
        return incidentNotesList.size
    }

    /**
     * Views are found once per holder when it is created, not on each bind.
     */
    inner class CViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val tvDateItem = itemView.findViewById<TextView>(R.id.tvDateItem)
        private val tvNotesItem = itemView.findViewById<TextView>(R.id.tvNotesItem)
        private val tvUserNameItem = itemView.findViewById<TextView>(R.id.tvUserNameItem)
        private val  imgActionItem= itemView.findViewById<ImageView>(R.id.imgActionItem)

        /**
         * All three text fields are overwritten on every bind, so a recycled row never keeps the
         * previous entry's date, note or name.
         */
        fun updateUI(incidentNotesItem: IncidentNotesModel) {
            tvDateItem.text = incidentNotesItem.date
            tvNotesItem.text = incidentNotesItem.notes
            tvUserNameItem.text = incidentNotesItem.userName
            imgActionItem.setOnClickListener {

            }

        }
    }



}
