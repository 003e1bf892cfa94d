/*
 * Lists care homes by location name and marks the one whose careHomeID equals the careHomeId
 * passed in. Tapping a card reports that CareHomes entry to CareHomeAdapterInterface, except on
 * the already-marked home, where the tap does nothing. careHomeId is fixed at construction, so
 * moving the mark needs a new adapter.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.interfaces.CareHomeAdapterInterface
import com.welrolor.carer.model.CareHomes

class ManageCareHomesAdapter(
    private val careHomes: List<CareHomes>,
    private val careHomeId: Int,
    private val careHomeAdapterInterface: CareHomeAdapterInterface
) : RecyclerView.Adapter<ManageCareHomesAdapter.ViewHolder>() {
    /**
     * A nested, not inner, class, so holders keep no reference to the adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvCareHome: CardView = itemView.findViewById(R.id.cvCareHome)
        val tvCareHomeName: TextView = itemView.findViewById(R.id.tvCareHomeName)
        val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_item_care_home,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return careHomes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (careHomeId == careHomes[position].careHomeID) {
            holder.ivSelected.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so names line up whether or not a row is marked.
            holder.ivSelected.visibility = View.INVISIBLE
        }
        holder.tvCareHomeName.text = careHomes[position].locationName
        holder.cvCareHome.setOnClickListener {
            // Same comparison as the mark: with careHomeId 5, tapping the row whose careHomeID is
            // 5 is ignored, while tapping the one with 7 calls onCareHomeSelected.
            if (!(careHomeId == careHomes[position].careHomeID)) {
                careHomeAdapterInterface.onCareHomeSelected(careHomes[position])
            }
        }
    }
}
