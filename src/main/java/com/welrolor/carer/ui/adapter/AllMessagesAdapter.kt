/*
 * Shows a list of conversation summaries, one row per MessagesSummaryData, with a name, the last
 * message text, a short timestamp, an unread badge and a profile picture. onBindViewHolder fills
 * each row from messageItems and calls compareDates, which in turn calls ConvertDate, to turn the
 * stored timestamp into either a time of day or a date. Row taps are passed by position to the
 * ItemClickedListner given by the caller. isStaff only chooses which base location the picture
 * path is appended to.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.utils.familyProfilePic
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * messageItems is indexed directly by adapter position, so getItemCount and every bind read
 * whatever list is currently assigned.
 */
class AllMessagesAdapter(
    var context: Context,
    var messageItems: List<MessagesSummaryData>,
    var listener: ItemClickedListner,
    var isStaff:Boolean
) : RecyclerView.Adapter<AllMessagesAdapter.MViewHolder>() {

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_message_messageItem: TextView = itemView.findViewById(R.id.tv_message_messageItem)
        var tv_name_messageItem: TextView = itemView.findViewById(R.id.tv_name_messageItem)
        var tv_date_messageItem: TextView = itemView.findViewById(R.id.tv_date_messageItem)
        var img_profile_messageItem: CircleImageView =
            itemView.findViewById(R.id.img_profile_messageItem)
        var tv_count_unread_messageItem: TextView = itemView.findViewById(R.id.tv_count_unread)

    }

    interface ItemClickedListner {
        fun onItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.all_messages_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.tv_name_messageItem.text = messageItems[position].username

        // Only a MessageClass equal to "Send" gets the "You: " prefix; any other value, null
        // included, shows MessageText unchanged.
        holder.tv_message_messageItem.text = if (messageItems[position].MessageClass == "Send") {
            "You: " + messageItems[position].MessageText
        } else {
            messageItems[position].MessageText
        }

        // All four typefaces are created from the app's assets on every bind, and the branch below
        // picks either the bold/semibold set or the medium/regular set.
        val mont_bold = Typeface.createFromAsset(context.assets, "montserrat_bold.ttf")
        val mont_semibold = Typeface.createFromAsset(context.assets, "montserrat_semibold.ttf")
        val mont_regular = Typeface.createFromAsset(context.assets, "montserrat_regular.ttf")
        val mont_medium = Typeface.createFromAsset(context.assets, "montserrat_medium.ttf")

        // A null or non-positive unreadMessageCount takes the else branch. For example, a count of
        // 3 shows the badge with text "3" and emphasises the name, message and date, while 0 hides
        // the badge. Both branches set every property because a recycled holder keeps the previous
        // row's state.
        if (messageItems[position].unreadMessageCount != null && messageItems[position].unreadMessageCount!! > 0) {
            holder.tv_count_unread_messageItem.visibility = View.VISIBLE
            holder.tv_count_unread_messageItem.text =
                "" + messageItems[position].unreadMessageCount.toString()
            holder.tv_name_messageItem.typeface = mont_bold
            holder.tv_message_messageItem.typeface = mont_semibold
            holder.tv_date_messageItem.typeface = mont_semibold
        } else {
            holder.tv_count_unread_messageItem.visibility = View.GONE
            holder.tv_count_unread_messageItem.text = ""
            holder.tv_name_messageItem.typeface = mont_medium
            holder.tv_message_messageItem.typeface = mont_regular
            holder.tv_date_messageItem.typeface = mont_regular
        }


        // Today's messages show HH:mm and older ones dd/MM/yyyy, while a null or unparseable
        // timestamp leaves the date empty.
        holder.tv_date_messageItem.text = compareDates(messageItems[position].messageDateTime)
        // Both branches replace spaces in uploadPath with %20 and use an empty suffix when it is
        // null. Only the base location differs, and ic_profile is shown if Glide cannot load the
        // image.
        if (isStaff) {
            Glide.with(context)
                .load("https://files.example/fileimages/${messageItems[position].uploadPath?.replace(" ","%20") ?: ""}")
                .error(R.drawable.ic_profile)
                .into(holder.img_profile_messageItem)
        } else {
            Glide.with(context)
                .load("$familyProfilePic${messageItems[position].uploadPath?.replace(" ","%20") ?: ""}")
                .error(R.drawable.ic_profile)
                .into(holder.img_profile_messageItem)
        }

        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener {
            listener.onItemClicked(position)
        }
    }


    override fun getItemCount(): Int {
        return messageItems.size
    }


    /**
     * Parses date with the fixed pattern yyyy-MM-dd'T'HH:mm and reformats it with formattype, both
     * in Locale.ENGLISH. Any parse failure is swallowed and an empty string is returned. Text
     * after the minutes, such as seconds, is ignored because SimpleDateFormat.parse reads only the
     * leading part it needs.
     */
    private fun ConvertDate(date: String, formattype: String): String {
        val timeZone = "yyyy-MM-dd'T'HH:mm"
        var convresult = ""
        try {
            val expf = SimpleDateFormat(timeZone, Locale.ENGLISH)
            val nw: Date = expf.parse(date)

            val clckrformat = SimpleDateFormat(formattype, Locale.ENGLISH)
            convresult = clckrformat.format(nw)
        } catch (ex: Exception) {
        }
        return convresult
    }

    /**
     * Chooses between a time and a date by formatting both now and the message as MM/dd/yyyy
     * strings and comparing them, so equal strings mean the same calendar day in the device's
     * default time zone. A message stamped today at 14:07 gives "14:07", and one from any other
     * day gives day/month/year. A null dateee makes parse throw, which is caught and yields "".
     */
    private fun compareDates(dateee: String?): String {
        var startDate: String
        var mResult = ""
        val timeZone = "MM/dd/yyyy"
        try {
            startDate =
                SimpleDateFormat(timeZone, Locale.ENGLISH).format(Calendar.getInstance().time)
            val sd: Date =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(dateee)
            val convertedDate = SimpleDateFormat(timeZone, Locale.ENGLISH).format(sd)


            // compareTo returning 0 here is plain string equality of the two day strings.
            if (convertedDate.compareTo(startDate) == 0) {
                mResult = ConvertDate(dateee!!, "HH:mm")
            } else {
                mResult = ConvertDate(dateee!!, "dd/MM/yyyy")
            }
        } catch (ex: Exception) {
        }
        return mResult
    }
}
