/*
 * Shows OrdDtl entries as single-choice radio buttons labelled by MealType. The only state is
 * selectedPosition: a tap stores it, passes the bound OrdDtl to onItemSelected, then rebinds all
 * rows.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.OrdDtl

class OrderDetailRecycler  (
    private val context: Context,
    private val ordDtl: ArrayList<OrdDtl>,
    private val onItemSelected: (OrdDtl) -> Unit
) : RecyclerView.Adapter<OrderDetailRecycler.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as checked before any tap, without onItemSelected being
     * called.
     */
    private var selectedPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.obs_order_details, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = ordDtl[position]
        holder.radioButton.text = item.MealType
        // Checked state is not stored per item; each bind checks only the selected position.
        holder.radioButton.isChecked = position == selectedPosition

        holder.radioButton.setOnClickListener {
            // Read at click time, since the holder may now show a different position.
            selectedPosition = holder.adapterPosition
            onItemSelected(item)
            // Rebinding every row unchecks the old choice; for example, a tap on row 2 redraws row
            // 0 unchecked.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return ordDtl.size
    }
}
