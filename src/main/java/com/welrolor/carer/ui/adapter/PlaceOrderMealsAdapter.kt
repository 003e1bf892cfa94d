/*
 * Shows meal planner entries as order rows, each with the dish name and allergens, the dish's
 * first image and a close marker for selected meals. updateMeals swaps in a new list. Tapping an
 * image flips that entry's isSelected flag in place, so getMeals returns the same objects with the
 * user's current selections.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.GetMealPlannerResponse

class PlaceOrderMealsAdapter(val context: Context,private var mealsList: List<GetMealPlannerResponse>) :
    RecyclerView.Adapter<PlaceOrderMealsAdapter.ViewHolder>() {

    /**
     * Base path for dish images; the full path adds the dish ID, a slash and the media name.
     */
    private val baseImageurl: String
        get() = "https://storage.example/fileimages/KitchenDishImage/"

    /**
     * Replaces the whole list and redraws every row, because no per-item change information is
     * kept.
     */
    fun updateMeals(newMealsList: List<GetMealPlannerResponse>) {
        mealsList = newMealsList
        notifyDataSetChanged()
    }

    fun getMeals(): List<GetMealPlannerResponse> {
        return mealsList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_dish_place_order, parent, false)
        )
    }

    override fun getItemCount(): Int = mealsList.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For a dish named Soup with allergies Nuts, the label reads Soup, then a line break, then
        // (Allergens: Nuts).
        holder.tvMealName.text =
            mealsList[position].dishName.toString() +
                    "\n(Allergens: " + mealsList[position].allergies + ")"


        // Only the first image is used. A null or empty image list loads the ic_meal drawable
        // directly, and a failed network load falls back to the same drawable.
        if (mealsList[position].dishImages?.isNotEmpty() == true) {
            Glide.with(context)
                .load(baseImageurl + mealsList[position].dishID + "/" + mealsList[position].dishImages!![0].mediaName)
                .error(R.drawable.ic_meal).into(holder.ivMeal)
        } else
            Glide.with(context)
                .load(R.drawable.ic_meal).into(holder.ivMeal)


        // Both branches set visibility because rows are recycled, so a reused view would otherwise
        // keep the previous meal's marker.
        if (mealsList[position].isSelected) {
            holder.ivClose.visibility = View.VISIBLE
        } else
            holder.ivClose.visibility = View.GONE


        holder.ivMeal.setOnClickListener {
            holder.ivClose.visibility = View.GONE
            mealsList[position].isSelected = false
        }

        // Toggles the flag on the model as well as on the view, so a later rebind shows the same
        // state.
        holder.ivMeal.setOnClickListener {
            mealsList[position].isSelected = !mealsList[position].isSelected

            if (mealsList[position].isSelected)
                holder.ivClose.visibility = View.VISIBLE
            else
                holder.ivClose.visibility = View.GONE
        }


    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivMeal: ImageView = itemView.findViewById(R.id.ivMeal)
        val ivClose: ImageView = itemView.findViewById(R.id.ivClose)
        val tvMealName: TextView = itemView.findViewById(R.id.tvMealName)
    }
}
