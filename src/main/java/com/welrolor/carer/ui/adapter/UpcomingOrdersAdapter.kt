/*
 * Shows a list of upcoming meal orders as cards in a RecyclerView, one card per MealOrderDetails
 * entry. onCreateViewHolder inflates the item layout, and each holder sets up its timeline once
 * from the view type RecyclerView passes in. onBindViewHolder fills the date, name, allergy and
 * instruction texts, shows or hides the food, fluid and resident-choice markers, and then rebuilds
 * one row per dish. A deleted dish is struck through and gets an icon that opens a dialog with its
 * delete reason. Holders are reused, so each bind first clears the dish rows and the
 * strike-through flags before applying the new order.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.EventName
import com.welrolor.carer.model.MealOrderDetails
import com.welrolor.carer.timelineView.TimelineView
import com.welrolor.carer.utils.ConvertDate
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getUpcomingDeleteImageView
import com.welrolor.carer.utils.getUpcomingVeganTextView
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The orders list is fixed at construction. The context is used to build the per-dish views and
 * the delete-reason dialog.
 */
class UpcomingOrdersAdapter(
    private val orders: List<MealOrderDetails>,
    private val context: Context
) : RecyclerView.Adapter<UpcomingOrdersAdapter.UpcomingOrdersViewHolder>() {

    /**
     * Looks up every child view once per holder, so binds only set values and never search the
     * layout again.
     */
    inner class UpcomingOrdersViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        private val timeline: TimelineView = itemView.findViewById(R.id.order_timeline)
        val orderDate: TextView = itemView.findViewById(R.id.order_date)
        val orderName: TextView = itemView.findViewById(R.id.order_name)
        val orderAllergies: AppCompatTextView = itemView.findViewById(R.id.order_allergies)
        val orderInstructions: AppCompatTextView = itemView.findViewById(R.id.order_instructions)
        val orderTakenBy: AppCompatTextView = itemView.findViewById(R.id.order_takenby)
        val residentsChoice: LinearLayout = itemView.findViewById(R.id.residents_choice)
        val orderType: TextView = itemView.findViewById(R.id.meal_order_type)
        val icOrderType: ImageView = itemView.findViewById(R.id.meal_order_type_icon)

        val fluidOrderType: TextView = itemView.findViewById(R.id.fluid_order_type)
        val icFluidOrderType: ImageView = itemView.findViewById(R.id.fluid_order_type_icon)
        val ll_rowOnservationLayout: LinearLayout = itemView.findViewById(R.id.ll_rowOnservationLayout)

        init {
            // Runs only when the holder is created, not on each bind, so the timeline depends on
            // viewType and never on an item's position.
            timeline.initLine(viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingOrdersViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_upcoming_orders_item, parent, false)
        // The layout is inflated with attachToRoot false because RecyclerView attaches the item
        // view itself.
        return UpcomingOrdersViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: UpcomingOrdersViewHolder, position: Int) {
        // Despite its name, this span makes text bold. It is applied only to the instructions
        // label.
        val normalTypeface: StyleSpan = StyleSpan(Typeface.BOLD)
        // eventDate must be non-null and match yyyy-MM-dd. A null value makes the !! throw, and
        // any other format makes parse throw. The date is shown as day/month/year.
        val eventDate = LocalDate.parse(orders[position].eventDate!!, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val formatedDate = eventDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // A null residentName or floorDetails is printed as the text "null" by the template.
        val residentName = "${orders[position].residentName} - ${orders[position].floorDetails}"
        val allergies = Html.fromHtml("<b>Resident Allergies</b>: ${orders[position].allergies}")
        val  orderInstructions = SpannableString("Order Instructions: ${orders[position].orderInstructions}")
        // The span covers indexes 0 to 18, the length of "Order Instructions", so the colon and
        // the value after it stay in normal weight.
        orderInstructions.setSpan(normalTypeface, 0, "Order Instructions".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.orderDate.text = formatedDate
        holder.orderName.setText(residentName)
        holder.orderAllergies.setText(allergies)
        holder.orderInstructions.setText(orderInstructions)
        // A null orderBy appears as the text "null" in the template.
        holder.orderTakenBy.text = "${orders[position].orderBy?.trim()} ${ConvertDate(orders[position].orderTime?.trim(),
            "dd/MM/yyyy HH:mm" )}"
        // Both branches set visibility, so a recycled holder never keeps the badge of an earlier
        // order. A null or empty type hides the text and its icon together.
        if (!orders[position].foodRequirementsType.isNullOrEmpty()) {
            holder.orderType.visibility = VISIBLE
            holder.orderType.text=orders[position].foodRequirementsType
            holder.icOrderType.visibility=VISIBLE
        }else{
            holder.orderType.visibility = GONE
            holder.icOrderType.visibility=GONE
        }

        if (!orders[position].thickenedFluidsType.isNullOrEmpty()) {
            holder.fluidOrderType.visibility= VISIBLE
            holder.fluidOrderType.text=orders[position].thickenedFluidsType
            holder.icFluidOrderType.visibility=VISIBLE
        }else{
            holder.icFluidOrderType.visibility=GONE
            holder.fluidOrderType.visibility= GONE
        }

        // A null isResidentChoice makes the !! throw. Otherwise true shows the marker and false
        // removes it from layout.
        val residents_choice = orders[position].isResidentChoice!!
        residents_choice.let {
            if (it){
                holder.residentsChoice.visibility = VISIBLE
            }else {
                holder.residentsChoice.visibility= GONE
            }
        }
        holder.ll_rowOnservationLayout.removeAllViews()
        // Masking with the inverted flag clears only the strike-through bit and keeps any other
        // paint flags the view has.
        holder.orderName.paintFlags = holder.orderName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        holder.orderAllergies.paintFlags = holder.orderAllergies.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        holder.orderInstructions.paintFlags = holder.orderInstructions.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // Builds one row per dish: colour marker, dish text, and a delete icon if the dish is
        // deleted. An empty list leaves the container empty.
        orders[position].eventName.forEach { orderItem ->
            val tvFood = getUpcomingVeganTextView(context)
            val deleteIcon = getUpcomingDeleteImageView(context)
            val row = LinearLayout(context)
            val meatView = View(context)

            val typeParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // setMargins and the 32 by 32 marker size below are in raw pixels, not dp.
            typeParams.setMargins(0, 15, 0, 15)
            row.layoutParams = typeParams
            row.gravity = Gravity.START
            val meatParams = LinearLayout.LayoutParams(32,32)
            meatView.layoutParams = meatParams
            meatView.background = ContextCompat.getDrawable(context,R.drawable.meal_type_annotation)
            // Matching is exact and case-sensitive. Any other dishType, including null, gets the
            // non_veg tint.
            when(orderItem.dishType) {
                "Vegan" -> {
                    meatView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.vegan))
                }
                "Veg" -> {
                    meatView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.veg))
                }
                else -> {
                    meatView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.non_veg))
                }
            }

            // Allergens are appended in parentheses only when the string is non-empty. Otherwise
            // the dish name is shown alone.
            if(!orderItem.allergens.isNullOrEmpty()) {
                tvFood.text = "${orderItem.dishes} (Allergens: ${orderItem.allergens})"
            } else {
                tvFood.text = orderItem.dishes
            }
            // Only the value 1 counts as deleted. setPaintFlags replaces the text view's whole
            // flag set with strike-through alone.
            if (orderItem.isDeleted == 1) {
                tvFood.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                // Passing isIncidentComment false and isOrderDeleteNote true makes the dialog show
                // the order-delete title and the deleted-by line.
                deleteIcon.setOnClickListener { showObservationDeleteReason(orderItem.deleteReason,orderItem.deletedUserName, orderItem.deletedDate, false,true) }
            }

            row.addView(meatView)
            row.addView(tvFood)
            // The icon goes after the dish text, and only for deleted dishes. Other rows never
            // receive the click listener.
            if (orderItem.isDeleted == 1) {
                row.addView(deleteIcon)
            }
            // Rows are added here after the layout is cleared before the loop, so a recycled
            // holder shows only the rows of the order it is bound to.
            holder.ll_rowOnservationLayout.addView(row)
            // This check does not depend on the loop variable, so it gives the same result on
            // every pass; it applies only when the order's single item is deleted. The paint flags
            // are cleared before the loop, so a recycled holder does not keep its strike-through
            // on a later order that has none.
            if (orders[position].eventName.size == 1 && orders[position].eventName.first().isDeleted == 1) {
                holder.orderName.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderAllergies.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderInstructions.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


    }
    /**
     * Shows the deletion notes in a dialog that closes only through its close icon or its confirm
     * button. The boolean flags choose the title text and whether the deleted-by line is shown.
     */
    private fun showObservationDeleteReason(deletedNotes: String?, deletedUserName: String?, modifiedDate: String?, isIncidentComment: Boolean?, isOrderDeleteNote: Boolean = false) {
        val dialogBuilder = AlertDialog.Builder(context)
        // Back presses and taps outside do not dismiss the dialog.
        dialogBuilder.setCancelable(false)
        val view: View = LayoutInflater.from(context).
        inflate(R.layout.dialog_deletedcomments, null, false)
        dialogBuilder.setView(view)
        val alertDialog: AlertDialog = dialogBuilder.create()
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.show()
        // The views come from the already inflated layout, so they can be found and filled after
        // show() and appear in the open dialog.
        val tvReason = view.findViewById<TextView>(R.id.tvReasonTitle)
        val ivClose: ImageView = view.findViewById(R.id.img_CancelChangesDialog_close)
        val tvDeletedNotes: TextView = view.findViewById(R.id.text_dialog_name)
        val tvDeletedByInfo: TextView = view.findViewById(R.id.text_modified)
        val btnYes: Button = view.findViewById(R.id.btnYes)
        tvDeletedNotes.text = deletedNotes.checkIfNotNull()

        // A null isIncidentComment fails this check and takes the incident branch, just as true
        // does.
        if (isIncidentComment == false) {
            // When isOrderDeleteNote is false, the layout's own title text stays unchanged.
            if(isOrderDeleteNote){
                tvReason.setText("Reason For Deleting Order")
            }
            tvDeletedByInfo.visibility= VISIBLE
            tvDeletedByInfo.text =
                context.getString(R.string.deleted_by, deletedUserName.checkIfNotNull(), ConvertDateTime(modifiedDate, "dd/MM/yyyy HH:mm"))
        } else {
            // INVISIBLE hides the deleted-by line but keeps its space, so the dialog's size does
            // not change.
            tvDeletedByInfo.visibility= INVISIBLE
            tvReason.setText(context.getString(R.string.incident_log_comments))
        }
        ivClose.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
        })
        // Both buttons only dismiss the dialog. Neither one changes the order or the adapter's
        // data.
        btnYes.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
        })
    }
}
