/*
 * Lists orders with one row per resident, and each row holds a collapsible nested list of that
 * resident's dishes. Binding fills in the profile picture, the name with allergies and the room,
 * then builds a new OrderDetailsAdapter for the dish list. The row position goes to that adapter
 * so dish callbacks can report both indices. The shared OrdersAdapterInterface, roleId and
 * isFeedBackVisible are passed unchanged to each nested adapter. The details expand or collapse
 * when the chevron is tapped or when the header forwards its tap to the chevron.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.OrdersAdapterInterface
import com.welrolor.carer.model.CarerOrderDetailsModel
import com.welrolor.carer.utils.AnimationUtils

import de.hdodenhof.circleimageview.CircleImageView

class OrdersAdapter(val context: Context, private val ordersList: List<CarerOrderDetailsModel>,
                    private val ordersAdapterInterface: OrdersAdapterInterface,
                    private val roleId: String,
                    private val isFeedBackVisible: Boolean
) :
    RecyclerView.Adapter<OrdersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_orders, parent, false)
        )
    }

    override fun getItemCount(): Int {

        return ordersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The current visibility decides the direction. Visible details slide down and the chevron
        // turns right; hidden ones slide up and show the top icon.
        holder.ivExpand.setOnClickListener {
            if (holder.llOrderDetails.visibility == View.VISIBLE) {
                AnimationUtils.slideDown(holder.llOrderDetails)
                holder.ivExpand.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chevron_right
                    )
                )
            } else {
                AnimationUtils.slideUp(holder.llOrderDetails)
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_top))
            }
        }

        holder.clExpand.setOnClickListener {
            // performClick reuses the chevron's listener, so both taps toggle the same way.
            holder.ivExpand.performClick()
        }

        // Spaces in the file name become %20 for the URL. A null profilePic loads the bare prefix,
        // and any failed load shows ic_profile.
        Glide.with(context).load(getResidentProfilePic()+(ordersList[position].profilePic?.replace(" ","%20") ?:"")).error(R.drawable.ic_profile).into(holder.ivMeal)
        holder.tvMeal.text = ordersList[position].residentname +" (Allergies:"+ordersList[position].residentAllergies+")"
        // A null roomNumber is shown as "Room --".
        holder.tvMealCategory.text = "Room "+ (ordersList[position].roomNumber ?: "--")

        holder.rvOrderDetails.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        var orderDetailsList = ordersList[position].dishList

        // A null or empty dish list clears the nested adapter and shows 0, so a recycled row does
        // not keep the previous resident's dishes or count.
        if (orderDetailsList != null && orderDetailsList?.isNotEmpty() == true) {
            // position is the outer row index, which the nested adapter receives as mealPosition.
            holder.rvOrderDetails.adapter =
                OrderDetailsAdapter(position, context, orderDetailsList, ordersAdapterInterface, roleId,isFeedBackVisible)

            holder.tvOrderCount.text = orderDetailsList.size.toString()
        }
        else
        {   holder.rvOrderDetails.adapter = null
            holder.tvOrderCount.text = "0"}

    }

    /**
     * Looks up each child view once, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivMeal: CircleImageView = itemView.findViewById(R.id.ivMeal)
        val tvMeal: TextView = itemView.findViewById(R.id.tvMeal)
        val mealCategory: View = itemView.findViewById(R.id.mealCategory)
        val tvMealCategory: TextView = itemView.findViewById(R.id.tvMealCategory)
        val tvOrderCount: TextView = itemView.findViewById(R.id.tvOrderCount)
        val ivExpand: ImageView = itemView.findViewById(R.id.ivExpand)
        val clExpand: ConstraintLayout = itemView.findViewById(R.id.clExpand)
        val llOrderDetails: LinearLayout = itemView.findViewById(R.id.llOrderDetails)
        val rvOrderDetails: RecyclerView = itemView.findViewById(R.id.rvOrderDetails)
    }

    /**
     * Prefix joined with the escaped profilePic file name.
     */
    fun  getResidentProfilePic():String{

        return "https://storage.example/fileimages/ResidentProfile/"
    }
}
