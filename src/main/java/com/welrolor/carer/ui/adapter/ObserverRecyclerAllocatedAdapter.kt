/*
 * Binds a nullable ObservationModel list to observation_residents_item rows in the same way as the
 * resident adapter. Taps are reported through AllocatedResidenceListner.itemClickedallocated. Each
 * row gets the entry's title and a circle-cropped Glide image. getCount and getItem dereference
 * observerItems with !!, so the list must be non-null while the widget is attached.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getResidentProfilePic

class ObserverRecyclerAllocatedAdapter(
    var context: Context,
    var observerItems: List<ObservationModel>?,
    var allResidenceListner: AllocatedResidenceListner,
) : BaseAdapter() {
    interface AllocatedResidenceListner {
        fun itemClickedallocated(position: Int)
    }


    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // A recycled view is reused, so every field below is overwritten for the new position.
        val convertView = view
            ?: LayoutInflater.from(viewGroup?.context).inflate(R.layout.observation_residents_item, viewGroup, false)
        val tvObservationItem = convertView.findViewById<View>(R.id.tv_observationItem) as TextView
        val tvObservationImg = convertView.findViewById<View>(R.id.img_observationItem) as ImageView
        tvObservationItem.text = checkIfNotNull(observerItems?.get(position)?.title)
        // The image URL is getResidentProfilePic() plus profilePic, with ic_profile as placeholder
        // and error image.
        Glide.with(context)
            .load(getResidentProfilePic() + observerItems?.get(position)?.profilePic)
            .placeholder(R.drawable.ic_profile).circleCrop()
            .error(R.drawable.ic_profile)
            .into(tvObservationImg)
        // The listener captures the position bound here, so a tap reports that row's index.
        convertView.setOnClickListener { allResidenceListner.itemClickedallocated(position) }
        return convertView
    }

    override fun getItem(position: Int): Any {
        return observerItems!![position]
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 when the list, entry or observationID is null.
        return (observerItems?.get(position)?.observationID ?: 0).toLong()
    }

    override fun getCount(): Int {
        return observerItems!!.size
    }


}
