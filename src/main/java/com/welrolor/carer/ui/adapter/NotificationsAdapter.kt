/*
 * Renders NotificationAlert records as notification cards and passes taps on a card's resolve and
 * clear icons to an ItemClickedListner. onBindViewHolder reads every shown value straight from
 * notificationItems by position. It uses ConvertDate to reformat the creation time and
 * checkIfNotNull on each text field. Beyond the list, context and listener the adapter holds no
 * state, so acting on a resolve or clear tap is left to the listener.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.utils.checkIfNotNull
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationsAdapter(
    var context: Context,
    var notificationItems: List<NotificationAlert>,
    var listener: ItemClickedListner
) : RecyclerView.Adapter<NotificationsAdapter.MViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsAdapter.MViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notifications_item, parent, false)
        return MViewHolder(view)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        // Only an alertModule of exactly "ManualAlert" shows the sender line. Other alerts hide it
        // as INVISIBLE, so it keeps its layout space and the card height does not change.
        if (notificationItems[position].alertModule == "ManualAlert") {
            holder.tv_notificationItem_User.visibility =View.VISIBLE
            holder.tv_notificationItem_User.setText("Sent by "+notificationItems[position].sentBy.checkIfNotNull())
        } else {
            holder.tv_notificationItem_User.visibility =View.INVISIBLE

        }
        // A null or unparsable createdDate gives empty date text, because ConvertDate catches the
        // failure.
        var sdate=ConvertDate(notificationItems[position].createdDate,"dd/MM/yyyy HH:mm")
        holder.tv_notificationItem_Date.setText(sdate.checkIfNotNull())
        holder.tv_notificationItem_Name.setText(notificationItems[position].alertTitle.checkIfNotNull())
        // The alert text stores line breaks as the two characters backslash and n, and these
        // become real newlines here.
        var msg=notificationItems[position].alertText.checkIfNotNull().replace("\\n","\n")
        holder.tv_notificationItem_msg.setText(msg)

        if (notificationItems[position].actionTimeLimit.isNullOrEmpty()){
            holder.tv_notificationItem_timeToRespond.visibility=View.GONE
        }else {
            holder.tv_notificationItem_timeToRespond.visibility=View.VISIBLE
            val text = SpannableStringBuilder()
            val Bspan = StyleSpan(Typeface.BOLD)
            var start = text.length
            text.append("Time till escalation :")
            // The bold span covers only the prefix. On the fresh builder start is 0, and the end
            // is read before the sentence is appended, so the time limit value stays regular
            // weight.
            text.setSpan(Bspan, start, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text.append(" Please respond to this alert in the next ${notificationItems[position].actionTimeLimit.checkIfNotNull()}")
            holder.tv_notificationItem_timeToRespond.setText(text)
        }

        if (notificationItems[position].isCleared == true) {
            holder.img_clearNotification.visibility=View.GONE
        } else {
            holder.img_clearNotification.visibility=View.VISIBLE
        }

        // This check runs after the isCleared one and sets the clear icon again. Resolved items
        // therefore show the clear icon and unresolved ones hide it, whatever isCleared holds.
        if (notificationItems[position].isResolved == true) {
            holder.card_notificationItem_resolved.visibility=View.VISIBLE
            holder.img_resolveNotification.visibility=View.GONE
            holder.img_clearNotification.visibility=View.VISIBLE
        } else {
            holder.card_notificationItem_resolved.visibility=View.GONE
            holder.img_resolveNotification.visibility=View.VISIBLE
            holder.img_clearNotification.visibility=View.GONE
        }
        holder.img_profilepic.visibility=View.GONE

        // Each bind replaces both click listeners, so a recycled holder reports the position it
        // was last bound to.
        holder.img_resolveNotification.setOnClickListener {
            listener.onResolverdClicked(position)
        }
        holder.img_clearNotification.setOnClickListener {
            listener.onClearClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return notificationItems.size
    }

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_notificationItem_User: TextView = itemView.findViewById(R.id.tv_notificationItem_User)
        var tv_notificationItem_Date: TextView = itemView.findViewById(R.id.tv_notificationItem_Date)
        var tv_notificationItem_Name: TextView = itemView.findViewById(R.id.tv_notificationItem_Name)
        var tv_notificationItem_msg: TextView = itemView.findViewById(R.id.tv_notificationItem_msg)
        var tv_notificationItem_timeToRespond: TextView = itemView.findViewById(R.id.tv_notificationItem_timeToRespond)
        var card_notificationItem_resolved: CardView = itemView.findViewById(R.id.card_notificationItem_resolved)
        var img_clearNotification: ImageView = itemView.findViewById(R.id.img_clearNotification)
        var img_resolveNotification: ImageView = itemView.findViewById(R.id.img_resolveNotification)
        var img_profilepic: CircleImageView = itemView.findViewById(R.id.img_profilepic)

    }
    /**
     * Both callbacks receive the adapter position of the tapped card, and the implementer looks up
     * the item from it.
     */
    interface ItemClickedListner{
        fun onResolverdClicked(position: Int)
        fun onClearClicked(position: Int)

    }
    /**
     * Parses the value as year-month-day, a literal T, then hours and minutes, and reformats it
     * with formattype in the English locale. SimpleDateFormat.parse reads from the start and
     * ignores trailing text such as seconds, so a value with seconds still converts. A null or
     * mismatched value throws, and the method returns an empty string.
     */
    private fun ConvertDate(date: String?, formattype: String): String {
        var value=""
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH)
            val date4 = simpleDateFormat.parse(date)
            val simpleDateFormat2 = SimpleDateFormat(formattype, Locale.ENGLISH)
            value=simpleDateFormat2.format(date4)
        }catch (e:Exception){
            value=""
        }

        return value

    }

}
