/*
 * Shows one resident's dishes as rows in a nested list and turns taps on a row's icons into calls
 * on the shared OrdersAdapterInterface. Each bind reads one DishesList entry and fills in the
 * name, the type, a colour badge and the image. It then sets icon visibility and strike-through
 * from isActive and the resident-feedback fields. Callbacks pass back either the dish itself or
 * the pair of mealPosition (the outer row index) and the dish position, so the host can find the
 * entry in both lists. Because holders are recycled, the active and inactive branches each set the
 * same three icons and four paint flags.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.OrdersAdapterInterface
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.utils.mealColorCode

/**
 * Bound to a fixed list with no method to replace items, so OrdersAdapter builds a new instance on
 * every outer bind.
 */
class OrderDetailsAdapter(
    val mealPosition: Int,
    val context: Context,
    private val orderDetailsList: List<DishesList>,
    val ordersAdapterInterface: OrdersAdapterInterface,
    private val roleId: String,
    private val isFeedBackVisible: Boolean

) :
    RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_order_details, parent, false)
        )
    }

    override fun getItemCount(): Int {

        return orderDetailsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        Log.d("DeleteFeedback",orderDetailsList[position].isResidentFeedback.toString())

        // A null dishallergens would show inside the brackets as the word null, because string
        // concatenation converts it.
        holder.tvPersonName.text = orderDetailsList[position].dishName + " (Allergens:"+orderDetailsList[position].dishallergens+")"
        holder.tvPersonRoomNum.text = orderDetailsList[position].dishType

        // A missing colorCode, or one that Color.parseColor can't read, falls back to "#0073e6".
        val colorCode = mealColorCode(orderDetailsList[position].colorCode)
        // The same resolved colour drives both the text and the badge tint, so the two always
        // match.
        holder.tvPersonRoomNum.setTextColor(Color.parseColor(colorCode))
        holder.mealCategory.background = getDrawable(colorCode)

        // A remote image is loaded only when mediaName is non-empty. Its URL is the base prefix,
        // then FK_DishID, a slash and mediaName; for example dish 12 with a.jpg gives prefix +
        // 12/a.jpg.
        if (orderDetailsList[position].mediaName != null && orderDetailsList[position].mediaName!!.length>0)

            Glide.with(context).load(getBaseImageurl()+ orderDetailsList[position].FK_DishID +"/"+orderDetailsList[position].mediaName).placeholder(R.drawable.ic_meal).into(holder.ivPerson)
        else
            Glide.with(context).load(R.drawable.ic_meal).into(holder.ivPerson)

        // The feedback block shows only when isResidentFeedback is exactly 1; null or any other
        // value hides it.
        if(orderDetailsList[position].isResidentFeedback!=null && orderDetailsList[position].isResidentFeedback==1) {

            holder.llfeedback.visibility = View.VISIBLE
            holder.feedback.setText( orderDetailsList[position].feedbackDetails)
            // Concatenation turns the rating and date into text, so a null would show as the word
            // null.
            holder.rating.setText("" + orderDetailsList[position].orderRating)
            holder.tvFeedbackTime.setText("" + orderDetailsList[position].feedbackDate)
            // Feedback that is still active can be deleted; deleted feedback shows its reason.
            val feedbackDeleted = orderDetailsList[position].feedbackIsActive == false
            // Only feedbackIsActive == false counts as deleted; null is treated as active, so the
            // delete icon shows.
            holder.ivFeedbackDelete.visibility = if (feedbackDeleted) View.GONE else View.VISIBLE
            holder.ivFeedbackDeleteReason.visibility = if (feedbackDeleted) View.VISIBLE else View.GONE
        }
        else{
            // A recycled row could still show an earlier item's feedback, so the block is hidden
            // explicitly.
            holder.llfeedback.visibility = View.GONE

        }

        // The click repeats the display test: feedback can be added only while isResidentFeedback
        // is not 1. Otherwise a long toast with the feedback_alredy_provided string appears.
        holder.ivFeedback.setOnClickListener {
            if(orderDetailsList[position].isResidentFeedback==null|| orderDetailsList[position].isResidentFeedback!=1)
            {
                ordersAdapterInterface.onFeedbackClicked( mealPosition, position)}
            else {
                Toast.makeText(
                    context,
                    context.getString(R.string.feedback_alredy_provided),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        holder.ivInfo.setOnClickListener {
            // Null instructions are sent as "--" so the callback always receives text.
            ordersAdapterInterface.onInfoClicked( orderDetailsList[position].orderInstructions?: "--")
        }

        // Only isActive == true counts as active; null and false both take the inactive branch.
        if ( orderDetailsList[position].isActive == true) {
            // Delete shows only when isResidentFeedback is exactly 0, so a dish whose flag is null
            // or 1 cannot be deleted from here.
            if ( orderDetailsList[position].isResidentFeedback != null && orderDetailsList[position].isResidentFeedback==0) {
                holder.ivDelete.visibility = View.VISIBLE
            } else {
                holder.ivDelete.visibility = View.GONE
            }

            // isFeedBackVisible comes from the outer adapter and is the same for every row.
            if (isFeedBackVisible)
            holder.ivFeedback.visibility = View.VISIBLE
            else
                holder.ivFeedback.visibility = View.GONE
            holder.ivDeleteReason.visibility = View.GONE
            // Masking with the inverted flag clears only strike-through and keeps any other paint
            // flags the view had.
            holder.tvPersonName.paintFlags = holder.tvPersonName.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            holder.tvPersonRoomNum.paintFlags = holder.tvPersonRoomNum.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            holder.feedback.paintFlags = holder.feedback.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            holder.rating.paintFlags = holder.rating.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        }
        else {
            // Inactive dish: offer the delete reason and strike the text through
            holder.ivDelete.visibility = View.GONE
            holder.ivFeedback.visibility = View.GONE
            holder.ivDeleteReason.visibility = View.VISIBLE
            // Assigning the flag outright replaces every other paint flag as well, unlike the
            // masking in the active branch.
            holder.tvPersonName.paintFlags = STRIKE_THRU_TEXT_FLAG
            holder.tvPersonRoomNum.paintFlags = STRIKE_THRU_TEXT_FLAG
            holder.feedback.paintFlags = STRIKE_THRU_TEXT_FLAG
            holder.rating.paintFlags = STRIKE_THRU_TEXT_FLAG
        }

        // These listeners are set on every bind, replacing the ones left from the holder's
        // previous item.
        holder.ivDelete.setOnClickListener {
            ordersAdapterInterface.onDeleteClicked( orderDetailsList[position])
        }

        holder.ivDeleteReason.setOnClickListener {
            ordersAdapterInterface.onDeleteReasonClicked( orderDetailsList[position])
        }

        holder.ivFeedbackDelete.setOnClickListener {
            ordersAdapterInterface.onFeedbackDeleteClicked(orderDetailsList[position])
        }

        holder.ivFeedbackDeleteReason.setOnClickListener {
            ordersAdapterInterface.onDeleteFeedbackReasonClicked(orderDetailsList[position])
        }

    }

    /**
     * Looks up each child view once when the holder is created, so later binds reuse the
     * references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFeedback: ImageView = itemView.findViewById(R.id.ivFeedback)
        val ivInfo: ImageView = itemView.findViewById(R.id.ivInfo)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        val ivDeleteReason: ImageView = itemView.findViewById(R.id.ivDeleteReason)
        val ivPerson: ImageView = itemView.findViewById(R.id.ivPerson)
        val mealCategory: View = itemView.findViewById(R.id.mealCategory)
        val tvPersonName: TextView = itemView.findViewById(R.id.tvPersonName)
        val tvPersonRoomNum: TextView = itemView.findViewById(R.id.tvPersonRoomNum)
        val feedback: TextView = itemView.findViewById(R.id.tvFeedback)
        val rating: TextView = itemView.findViewById(R.id.tvRating)
        val tvFeedbackTime: TextView = itemView.findViewById(R.id.tvFeedbackTime)
        val llfeedback: LinearLayout = itemView.findViewById(R.id.llFeedbackDetails)
        val ivFeedbackDelete: ImageView = itemView.findViewById(R.id.ivFeedbackDelete)
        val ivFeedbackDeleteReason: ImageView = itemView.findViewById(R.id.ivFeedbackDeleteReason)


    }

    // Circle background tinted with the given colour
    private fun getDrawable(colourCode: String): Drawable {
        // The !! throws if the resource can't be resolved. mutate() gives this badge its own
        // drawable state, so tinting it does not recolour other drawables loaded from the same
        // resource.
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_meals_circle)!!

        val mutatedDrawable = drawable.mutate()
        // SRC_IN keeps the circle's shape and fills it with the given colour.
        mutatedDrawable.colorFilter = PorterDuffColorFilter(
            Color.parseColor(colourCode),
            PorterDuff.Mode.SRC_IN
        )
        return mutatedDrawable
    }

    /**
     * Prefix that onBindViewHolder joins with FK_DishID and mediaName.
     */
    private fun getBaseImageurl():String{

        return "https://storage.example/fileimages/KitchenDishImage/"
    }

    }
