/*
 * Shows a list of meal-type labels in which only the label at selectedPosition is highlighted with
 * a pink background and white text. A tap first reports the position to the MealTypeClickListener.
 * It then moves the selection and rebinds every row.
 */
package com.welrolor.carer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.Order

class MealTypeAdapter(
    private val meals: List<Order>,
    private val mealTypeClickListener: MealTypeClickListener
) : RecyclerView.Adapter<MealTypeAdapter.ViewHolder>() {

    /**
     * Index of the highlighted label. It starts at 0, so the first label is highlighted before any
     * tap.
     */
    private var selectedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.meal_type_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = meals.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meal = meals[position]
        holder.mealType.text = meal.mealType
        // Resets the unselected look first, because a recycled view may still carry the highlight
        // from an earlier bind.
        holder.mealType.setBackgroundResource(0)
        holder.mealType.setTextColor(
            ContextCompat.getColor(holder.itemView.context,R.color.textcolor)
        )
        if (position == selectedPosition) {
            holder.mealType.setBackgroundResource(R.drawable.button_background_pink)
            holder.mealType.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.white)
            )
        }

        // The lambda captures the position at bind time. It stays correct because any selection
        // change rebinds the whole list.
        holder.mealType.setOnClickListener {
            mealTypeClickListener.onMealTypeClick(position)
            checkItemSelected(position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mealType: TextView = itemView.findViewById(R.id.item_meal_type)
    }

    /**
     * Tapping the label that is already selected still rebinds every row.
     */
    private fun checkItemSelected(position: Int) {
        selectedPosition = position
        //Once you assign a new position of selected item
        //Call notifyDataSetChanged so that all item will rebind again
        notifyDataSetChanged()
    }
}
