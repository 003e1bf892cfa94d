/*
 * Binds a fixed list of meal-planner entries to rows from row_item_meal, showing the first dish
 * image, the dish name, the calories and the description. onCreateViewHolder inflates a row, and
 * ViewHolder looks up its four views once. onBindViewHolder then fills those views for each
 * position. Images load through Glide using the constructor's context, with the ic_meal drawable
 * as the fallback.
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

class MealAdapter(private val context: Context,
                  private val mealsList: List<GetMealPlannerResponse>) :
    RecyclerView.Adapter<MealAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_meal, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mealsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null or empty dishImages list loads ic_meal directly, so a recycled row never keeps
        // the previous meal's picture. When there are several images, only index 0 is shown.
        if (mealsList[position].dishImages != null){
            if (mealsList[position].dishImages!!.isNotEmpty()){
                Glide.with(context)
                    .load(mealsList[position].dishImages!![0].mediaPath)
                    .placeholder(R.drawable.ic_meal)
                    .into(holder.ivMealImage)
            } else{
                Glide.with(context).load(R.drawable.ic_meal)
                    .into(holder.ivMealImage)
            }
        } else{
            Glide.with(context).load(R.drawable.ic_meal)
                .into(holder.ivMealImage)
        }


        holder.tvMealTitle.text = mealsList[position].dishName
        // A null calories value still prints the unit, giving " kcal" with a leading space. For
        // example, 250 gives "250 kcal".
        holder.tvMealCal.text = "${mealsList[position].calories ?: ""} kcal"
        // A null description becomes empty text, which also clears text left over from a recycled
        // row.
        holder.tvMealDesc.text = mealsList[position].description ?: ""
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivMealImage: ImageView = itemView.findViewById(R.id.ivMealImage)
        val tvMealTitle: TextView = itemView.findViewById(R.id.tvMealTitle)
        val tvMealDesc: TextView = itemView.findViewById(R.id.tvMealDesc)
        val tvMealCal: TextView = itemView.findViewById(R.id.tvMealCal)
    }

    private fun getBaseImageurl():String{

            return "https://storage.example/fileimages/"

    }

}
