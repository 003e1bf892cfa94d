/*
 * Shows ObservationModel items as tappable rows from observable_item_viewpager, each with a title
 * and an optional image. Every inflated row is forced to the height given to the constructor.
 * Binding fills the title and image for each position and sends taps to the ItemClickedListner
 * with the tapped model.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.utils.checkIfNotNull

class PagerSupportingRecyclerAdapter(
    var context: Context,
    var observerItems: List<ObservationModel>,
    var width:Int,
    var height:Int,
    var listner: ItemClickedListner
) :
    RecyclerView.Adapter<PagerSupportingRecyclerAdapter.MHolder>() {


    /**
     * The callback receives the tapped ObservationModel itself.
     */
    interface ItemClickedListner {
        fun onItemClicked(obj: ObservationModel)
    }


    /**
     * Finds the title and image views once per inflated row.
     */
    inner class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      var tv_observationItem: TextView
      var img_observationItem: ImageView

        init {
            tv_observationItem = itemView.findViewById(R.id.tv_observationItem)
            img_observationItem = itemView.findViewById(R.id.img_observationItem)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.observable_item_viewpager, parent, false)
        val params = view.layoutParams
        // The constructor's height replaces the layout's own height on every row; the width is
        // left as the layout sets it.
        params.height = height
        view.layoutParams = params
        return MHolder(view)
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        holder.tv_observationItem.text = observerItems[position].title.checkIfNotNull()
        // drawable is a nullable resource id. When it is null, the image is set to null, which
        // clears any picture left from a recycled row.
        holder.img_observationItem.setImageDrawable(observerItems[position].drawable?.run { context.resources.getDrawable(this) })
        holder.itemView.setOnClickListener {
            listner.onItemClicked(observerItems[position])
        }
    }

    override fun getItemId(position: Int): Long {
        // A null observationID becomes 0, so all such items share the same id.
        return observerItems[position].observationID?.toLong() ?: 0.toLong()
    }

    override fun getItemCount(): Int {
        return observerItems.size
    }
}
