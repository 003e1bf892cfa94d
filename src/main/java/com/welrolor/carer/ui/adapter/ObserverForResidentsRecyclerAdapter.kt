/*
 * Backs a list-style view of ObservationModel entries. Each row shows a title and a circular
 * resident profile picture loaded with Glide. A tap on a row is passed to AllResidenceListnerr
 * with that row's position. Rows are recycled through convertView, and their title, image and
 * click listener are reset on every call.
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

class ObserverForResidentsRecyclerAdapter(
    var context: Context,
    var observerItems: List<ObservationModel>?,
    var allResidenceListner: AllResidenceListnerr
) :
    BaseAdapter() {


    /**
     * The callback gets only the position. The receiver has to look the entry up in observerItems
     * itself.
     */
    interface AllResidenceListnerr {
        fun itemClicked(position: Int)
    }


    override fun getCount(): Int {
        return observerItems!!.size

    }

    override fun getItem(position: Int): Any {
        return observerItems!![position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the entry's observationID. It falls back to 0 when the list, the entry or the
        // id is null.
        return observerItems?.get(position)?.observationID?.toLong() ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A row is inflated only when none is recycled. Otherwise the old row's views are reused
        // and overwritten below.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent?.context).inflate(
                R.layout.observation_all_residents_item,
                parent,
                false
            )
        }


        val tvObservationItem = convertView!!.findViewById<View>(R.id.tv_observationItem) as TextView
        val imgObservationItem = convertView.findViewById<View>(R.id.img_observationItem) as ImageView

        tvObservationItem.text = checkIfNotNull(observerItems?.get(position)?.title)

        // The image address is getResidentProfilePic() with the entry's profilePic appended.
        // ic_profile is shown while loading and again if loading fails. The picture is cropped to
        // a circle.
        Glide.with(context).load(getResidentProfilePic() + observerItems?.get(position)?.let {
            it.profilePic

        }).placeholder(R.drawable.ic_profile).circleCrop().error(R.drawable.ic_profile)
            .into(imgObservationItem)

        // The listener is set again on each call, so a recycled row reports its current position
        // and not the old one.
        convertView.setOnClickListener {
            allResidenceListner.itemClicked(position)
        }


        return convertView
    }


}
