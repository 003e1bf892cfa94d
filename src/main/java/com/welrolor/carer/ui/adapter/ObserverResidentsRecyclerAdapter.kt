/*
 * Fills observation_observervation_residents_item rows from a nullable ObservationModel list.
 * getView sets the entry's title, loads its profile image through Glide as a circle, and sends
 * taps to AllResidenceListner.itemClicked as a position. getCount and getItem use !!, so
 * observerItems has to be non-null whenever the widget asks for rows.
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

class ObserverResidentsRecyclerAdapter(
    var context: Context,
    var observerItems: List<ObservationModel>?,
    var allResidenceListner: AllResidenceListner,

    ) : BaseAdapter() {
    interface AllResidenceListner {
        fun itemClicked(position: Int)
    }


    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // Recycled rows are reused rather than inflated, so each bind must overwrite all of the
        // row's content.
        val convertView = view
            ?: LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.observation_observervation_residents_item, viewGroup, false)
        val tvObservationItem = convertView.findViewById<View>(R.id.tv_observationItem) as TextView
        val tvObservationImg = convertView.findViewById<View>(R.id.img_observationItem) as ImageView
        tvObservationItem.text = checkIfNotNull(observerItems?.get(position)?.title)
        // Loads getResidentProfilePic() followed by profilePic, showing ic_profile while loading
        // or if the load fails.
        Glide.with(context)
            .load(getResidentProfilePic() + observerItems?.get(position)?.profilePic)
            .placeholder(R.drawable.ic_profile).circleCrop()
            .error(R.drawable.ic_profile)
            .into(tvObservationImg)
        // The lambda captures this call's position; if the row is recycled, the next getView
        // replaces the listener.
        convertView.setOnClickListener { allResidenceListner.itemClicked(position) }
        return convertView
    }

    override fun getItem(position: Int): Any {
        return observerItems!![position]
    }

    override fun getItemId(position: Int): Long {
        // Entries with a null observationID, or a null list, report id 0.
        return (observerItems?.get(position)?.observationID ?: 0).toLong()
    }

    override fun getCount(): Int {
        return observerItems!!.size
    }


}
