/*
 * Renders each individual feedback entry as a row showing the resident's photo, name, room,
 * rating, comment and timestamp. It is created per card by FeedbackAdapter over that card's
 * response list and only reads the list. Missing text fields become empty strings, so a row never
 * shows the word "null" for those fields.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.FeedbackDetailModel

class FeedbackDetailAdapter(val context: Context, private val feedBackDetailList: List<FeedbackDetailModel>) :
    RecyclerView.Adapter<FeedbackDetailAdapter.ViewHolder>() {

    /**
     * The resident photo URL is this prefix followed by the entry's profilePic value.
     */
    fun getResidentProfilePic(): String {
        return "https://images.example/fileimages/ResidentProfile/"}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v : View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_feedback_details, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return feedBackDetailList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // circleCrop crops the photo to a circle. The profile icon shows while the photo loads and
        // also replaces it if loading fails.
        Glide.with(context).load(getResidentProfilePic()+feedBackDetailList[position].profilePic ?: "")
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(holder.ivPerson)
        holder.tvPersonName.text = feedBackDetailList[position].residentName ?: ""
        // The "Room " prefix is always shown, even when the room number is missing.
        holder.tvPersonRoomNum.text = "Room ${feedBackDetailList[position].roomNumber ?: ""}"
        // The rating is shown as given, with no number formatting, unlike the averaged rating on
        // the parent card.
        holder.tvRating.text = feedBackDetailList[position].orderRating ?: ""
        holder.tvPersonFeedback.text = feedBackDetailList[position].feedbackDetails ?: ""
        // Date and time are joined by one space. If both are missing, the view holds just that
        // space.
        holder.tvFeedbackTime.text = "${feedBackDetailList[position].feedbackDate ?: ""} " +
                (feedBackDetailList[position].feedbackTime ?: "")

    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPerson: ImageView = itemView.findViewById(R.id.ivPerson)
        val tvPersonName: TextView = itemView.findViewById(R.id.tvPersonName)
        val tvPersonRoomNum: TextView = itemView.findViewById(R.id.tvPersonRoomNum)
        val tvPersonFeedback: TextView = itemView.findViewById(R.id.tvPersonFeedback)
        val tvRating: TextView = itemView.findViewById(R.id.tvRating)
        val tvFeedbackTime: TextView = itemView.findViewById(R.id.tvFeedbackTime)
    }

}
