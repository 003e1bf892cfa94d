/*
 * Feeds a list widget from a nullable list of ObservationModel entries, one
 * observation_residents_item row per position. getView shows each entry's title and a circular
 * Glide image, and passes row taps to the AllResidenceListner as a position. getCount and getItem
 * use !!, so observerItems must be set before the widget queries the adapter.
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

class ObserverRecyclerAdapter(
    var context: Context,
    var observerItems: List<ObservationModel>?,
    var allResidenceListner: AllResidenceListner,

    ) : BaseAdapter() {
    /**
     * Receives only the tapped row's position; the receiver looks up the entry itself.
     */
    interface AllResidenceListner {
        fun itemClicked(position: Int)
    }


    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // A recycled row keeps its old content, so the text, image and click listener are all
        // rewritten on every call.
        val convertView = view
            ?: LayoutInflater.from(viewGroup?.context).inflate(R.layout.observation_residents_item, viewGroup, false)

        val tvObservationItem = convertView.findViewById<View>(R.id.tv_observationItem) as TextView
        val tvObservationImg = convertView.findViewById<View>(R.id.img_observationItem) as ImageView


        tvObservationItem.text = checkIfNotNull(observerItems?.get(position)?.title)
        // The URL is the prefix returned by getResidentProfilePic followed by the entry's
        // profilePic; ic_profile is shown while loading and on failure.
        Glide.with(context).load(getResidentProfilePic() + observerItems?.get(position)?.profilePic)
            .placeholder(R.drawable.ic_profile).circleCrop()
            .error(R.drawable.ic_profile)
            .into(tvObservationImg)

        convertView.setOnClickListener { allResidenceListner.itemClicked(position) }
        return convertView
    }

    override fun getItem(position: Int): Any {
        return observerItems!![position]
    }

    override fun getItemId(position: Int): Long {
        // A null list, entry or observationID all give 0, so several rows can share id 0.
        return (observerItems?.get(position)?.observationID ?: 0).toLong()
    }

    override fun getCount(): Int {
        return observerItems!!.size
    }


}
