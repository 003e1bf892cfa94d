/*
 * Shows one expandable card per FeedbackModel, and each card nests a list of individual responses
 * rendered by FeedbackDetailAdapter. onBindViewHolder fills the card in a fixed order: it wires
 * the expand toggle, loads the dish photo, sets the texts and rating, and then tints the category
 * circle. One colour code feeds both the category text and the circle. The nested list gets a new
 * layout manager and adapter on every bind, so a recycled card always shows the responses of its
 * current item.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.FeedbackModel
import com.welrolor.carer.utils.AnimationUtils
import com.welrolor.carer.utils.mealColorCode

import java.text.NumberFormat

class FeedbackAdapter(val context: Context, private val feedBackList: List<FeedbackModel>) :
    RecyclerView.Adapter<FeedbackAdapter.ViewHolder>() {

    companion object {
        /**
         * The dish photo URL is built as this prefix plus the dish ID, a slash and the media name.
         */
        private fun getBaseImageurl(): String {
            return "https://images.example/fileimages/KitchenDishImage/"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v : View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_feedback_header, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return feedBackList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The listener is replaced on every bind. Whether the card is open is read from the
        // details layout's current visibility, not stored per item, and the chevron icon is
        // swapped to match.
        holder.ivExpand.setOnClickListener {
            if (holder.llFeedbackDetails.visibility == View.VISIBLE) {
                AnimationUtils.slideDown(holder.llFeedbackDetails)
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_right))
            } else {
                AnimationUtils.slideUp(holder.llFeedbackDetails)
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_top))
            }
        }

        // Without a media name, the placeholder drawable itself is loaded. This also clears any
        // photo a recycled row still shows.
        if (feedBackList[position].mediaName != null){
            Glide.with(context).load(getBaseImageurl() + feedBackList[position].dishID + "/" + feedBackList[position].mediaName)
                .placeholder(R.drawable.ic_meal)
                .into(holder.ivMeal)
        }else {
            Glide.with(context).load(R.drawable.ic_meal).into(holder.ivMeal)
        }

        holder.tvMeal.text = feedBackList[position].dishName ?: ""
        holder.tvMealCategory.text = feedBackList[position].dishType ?: ""
        // Without a colour code, or with one that Color.parseColor can't read, the category text
        // falls back to the same blue used for the category circle below.
        val colorCode = mealColorCode(feedBackList[position].colorCode)
        holder.tvMealCategory.setTextColor(Color.parseColor(colorCode))


        // The default-locale format drops a zero fraction, so 4.0 shows as "4". If a dot remains,
        // the rating is reformatted to one decimal place, so 4.333 shows as "4.3".
        val feedbackRating = NumberFormat.getInstance().format(feedBackList[position].orderAvgRating)
        holder.tvRating.text = feedbackRating ?: ""
        if (feedbackRating.contains(".",true)){
            val formattedRating = String.format("%.1f",   feedBackList[position].orderAvgRating)
            holder.tvRating.text = formattedRating ?: ""
        }

        // The same code that coloured the category text tints the circle, so the two always match.
        holder.mealCategory.background = getDrawable(colorCode)
        /*Feedback details List Adapter*/
        holder.rvFeedbackDetails.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Each card builds its own child adapter over that item's feedbackResponse list.
        val feedbackDetailAdapter = FeedbackDetailAdapter(context, feedBackList[position].feedbackResponse)
        holder.rvFeedbackDetails.adapter = feedbackDetailAdapter

    }

    /**
     * Returns the meals-circle shape recoloured to the given code. SRC_IN keeps the shape's
     * outline and alpha but replaces its colour. mutate() gives this row its own drawable state,
     * so tinting one row does not recolour every other view that uses the same resource.
     */
    private fun getDrawable(colourCode: String): Drawable {
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_meals_circle)!!
        val newDrawable: Drawable = drawable.mutate()
        newDrawable.colorFilter = PorterDuffColorFilter(Color.parseColor(colourCode), PorterDuff.Mode.SRC_IN)
        return newDrawable
    }


    /**
     * Looks up each child view once when the row is inflated, so binding does no further
     * findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivMeal: ImageView = itemView.findViewById(R.id.ivMeal)
        val tvMeal: TextView = itemView.findViewById(R.id.tvMeal)
        val mealCategory: View = itemView.findViewById(R.id.mealCategory)
        val tvMealCategory: TextView = itemView.findViewById(R.id.tvMealCategory)
        val tvRating: TextView = itemView.findViewById(R.id.tvRating)
        val ivExpand: ImageView = itemView.findViewById(R.id.ivExpand)

        val rvFeedbackDetails: RecyclerView = itemView.findViewById(R.id.rvFeedbackDetails)
        val llFeedbackDetails: LinearLayout = itemView.findViewById(R.id.llFeedbackDetails)

    }

}
