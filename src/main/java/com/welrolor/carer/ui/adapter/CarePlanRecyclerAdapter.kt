/*
 * Keeps checked state in the adapter, writes it into each checkbox on bind and records the user's
 * changes back by position.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R

/**
 * Shows each string as the label of a checkbox. Checked state is kept per position, so recycled rows
 * show the state of their own item.
 */
class CarePlanRecyclerAdapter(
    var context: Context,
    var items: List<String>
    ) : RecyclerView.Adapter<CarePlanRecyclerAdapter.CarePlanView>() {

    /**
     * Positions are stored rather than labels, so duplicate strings keep separate checked states.
     */
    private val checkedPositions = mutableSetOf<Int>()

    inner class CarePlanView(itemView: View): RecyclerView.ViewHolder(itemView) {
        val checkbox: CheckBox = itemView.findViewById(R.id.carePlanCheckBox)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarePlanView {
        return CarePlanView(LayoutInflater.from(parent.context).inflate(
            R.layout.careplan_notes,
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: CarePlanView, position: Int) {
        (holder.checkbox).text = items[position]
        // Detaching the listener first stops the isChecked assignment below from being handled as
        // a user change.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = position in checkedPositions
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            val pos = holder.adapterPosition
            // adapterPosition is read when the box changes, not when it was bound. NO_POSITION,
            // which occurs while the row is being removed or an update is pending, is ignored.
            if (pos != RecyclerView.NO_POSITION) {
                if (isChecked) checkedPositions.add(pos) else checkedPositions.remove(pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
