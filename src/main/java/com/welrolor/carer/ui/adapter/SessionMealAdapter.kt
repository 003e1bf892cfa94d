/*
 * Shows one row per key of mealsMap, in the map's key order. Each row has the key as a category
 * title, an image, and a nested vertical list of that key's meals drawn by MealAdapter. The left
 * and right arrows only report the tap through itemClicked, and the host decides what to do with
 * it. The arrows are hidden on the first and last row, and the image cycles through four drawables
 * by position.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.GetMealPlannerResponse

class SessionMealAdapter(
    val context: Context,
    private val mealsMap: Map<String?, ArrayList<GetMealPlannerResponse>>,
    var itemclicked: itemClicked
) :
    RecyclerView.Adapter<SessionMealAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_session_meal, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mealsMap.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The key list is rebuilt from the map on each bind, so positions follow the map's own
        // iteration order.
        holder.tvMealCategory.text = mealsMap.keys.toList().get(position)
        holder.rvMeals.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A new layout manager and MealAdapter are made on every bind, replacing whatever the
        // reused holder showed before.
        holder.rvMeals.adapter =
            MealAdapter(context, mealsMap.getValue(mealsMap.keys.toList().get(position)).toList())

        holder.ivLeft.setOnClickListener {
            itemclicked.leftClicked()
        }

        holder.ivRight.setOnClickListener {
            itemclicked.rightClicked()
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift on end
        // rows; a map with one entry hides both arrows.
        if (position == 0) {
            holder.ivLeft.visibility = View.INVISIBLE
        } else {
            holder.ivLeft.visibility = View.VISIBLE
        }

        if (position == mealsMap.size-1) {
            holder.ivRight.visibility = View.INVISIBLE
        } else {
            holder.ivRight.visibility = View.VISIBLE
        }

        // The image depends only on position, not on the key: position 5 gives 5 % 4 = 1, the
        // lunch drawable, whatever the category is called.
        when (position % 4) {
            0 -> {
                Glide.with(context).load(R.drawable.breakfast).into(holder.imageView)
            }
            1 -> {
                Glide.with(context).load(R.drawable.lunch).into(holder.imageView)
            }
            2 -> {
                Glide.with(context).load(R.drawable.dinner).into(holder.imageView)
            }
            3 -> {
                Glide.with(context).load(R.drawable.snacks).into(holder.imageView)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val ivRight: ImageView = itemView.findViewById(R.id.ivRight)
        val ivLeft: ImageView = itemView.findViewById(R.id.ivLeft)
        val tvMealCategory: TextView = itemView.findViewById(R.id.tvMealCategory)
        val rvMeals: RecyclerView = itemView.findViewById(R.id.rvMeals)
    }

    /**
     * The callbacks carry no position, so the receiver has to track which row is current.
     */
    interface itemClicked {
        fun leftClicked()
        fun rightClicked()
    }
}
