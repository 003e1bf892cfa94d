/*
 * Shows a conversation as a list of day groups, each row holding a date heading and a nested
 * vertical list of that day's messages drawn by CoversationDetailsAdapter. Each bind builds a
 * fresh inner adapter from the day's messages. A right swipe on an inner message is turned into a
 * quote through the QuotedMessage callback, using the outer row position and the inner position
 * together. Appended pages are added through updateList, and a media dialog can be opened with
 * showImages.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.SwipeControllerAction
import com.welrolor.carer.model.MessagesData
import com.welrolor.carer.model.MessagesResponse
import com.welrolor.carer.model.MultiImageResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ConversationAdapter(
    var context: Context,
    var messageItems: MutableList<MessagesResponse>,
    var isStaff: Boolean,
    var itemClick: ItemClick,
    var IsGroupMessage: Boolean,
    var quotedMessage: QuotedMessage,
    var onReplyClickListener: CoversationDetailsAdapter.OnReplyClick
) :
    RecyclerView.Adapter<ConversationAdapter.MViewHolder>() {
    /**
     * Holds the most recent media dialog so its close button can dismiss it; each showImages call
     * replaces it.
     */
    var exitDialog: AlertDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.conversation_date_item,
                parent,
                false
            )
        return MViewHolder(itemView)
    }

    /**
     * Reads dateStr as yyyy-MM-dd and rewrites it with formattype; any parse or format failure
     * yields an empty string instead of an exception.
     */
    private fun ConvertDate(dateStr: String, formattype: String): String {
        var strDate = ""
        try {
            val formatter1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date: Date = formatter1.parse(dateStr) as Date
            strDate = SimpleDateFormat(formattype, Locale.ENGLISH).format(date)
        } catch (ex: Exception) {
            strDate = ""
        }
        return strDate
    }

    /**
     * Turns a yyyy-MM-dd day into a heading: the day is moved forward by one and compared with
     * today's MM/dd/yyyy text, so a message from the day before today gives "Yesterday", one from
     * today gives "Today", and any other day goes through ConvertDate as MMM dd,yyyy. A null or
     * empty date gives an empty heading.
     */
    private fun compareDates(date: String?): String {
        var output = ""
        if (date.isNullOrEmpty()) return output
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
        val cal: Calendar = Calendar.getInstance()
        val todayDate: String = format.format(cal.time)
        val formatter1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date1: Date = formatter1.parse(date) as Date
        val myDate: String = format.format(date1)
        // The same Calendar that produced today's text is reused, set to the message day and
        // advanced one day for the yesterday test.
        cal.setTime(date1)
        cal.add(Calendar.DATE, 1)
        val yesterday = format.format(cal.time)
        when {
            yesterday.compareTo(todayDate) == 0 -> {
                return "Yesterday"
            }
            myDate.compareTo(todayDate) == 0 -> {
                return "Today"
            }
            else -> return ConvertDate(date, "MMM dd,yyyy")
        }
    }


    @SuppressLint("SetTextI18n")
    fun showImages(fK_SenderID: String, filePath: String) {
        val dialogBuilder: androidx.appcompat.app.AlertDialog.Builder =
            AlertDialog.Builder(context)
        dialogBuilder.setCancelable(false)

        val inflater: LayoutInflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_media_view, null, false)
        dialogBuilder.setView(dialogView)

        exitDialog = dialogBuilder.create()
        exitDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog is shown before its views are looked up and filled, and the image is loaded
        // into the already visible dialog.
        exitDialog!!.show()
        val imageView: ImageView = dialogView.findViewById(R.id.img_profilePicDialog_pic)
        val imageViewClose: ImageView =
            dialogView.findViewById(R.id.img_profilePicDialog_close)
        imageViewClose.setOnClickListener {
            exitDialog!!.dismiss()
        }

        // The image address is the storage folder for staff or family media followed by the sender
        // id, with a large profile drawable shown if loading fails.
        Glide.with(context)
            .load(getBaseImageurl(isStaff) + fK_SenderID)
            .error(R.drawable.ic_profile_large)
            .into(imageView)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int {
        return messageItems.size
    }

    /**
     * One day group: a date heading over an inner message list that has its own layout manager and
     * swipe handling.
     */
    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SwipeControllerAction {
        var tv_ConversationDate: TextView? = null

        var recyclerView_Conversation: RecyclerView? = null

        init {
            tv_ConversationDate = itemView.findViewById(R.id.tv_rowConversation_date)
            recyclerView_Conversation = itemView.findViewById(R.id.recyclerView_Conversation)
            recyclerView_Conversation!!.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A swipe to the right on a message quotes it for a reply; the row is redrawn in place.
            ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false
                override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
                    // Redrawing the swiped item puts it back in its place, since a swipe here only
                    // quotes the message and removes nothing.
                    recyclerView_Conversation!!.adapter?.notifyItemChanged(vh.adapterPosition)
                    showReplyUI(vh.adapterPosition)
                }
            }).attachToRecyclerView(recyclerView_Conversation)
        }

        override fun showReplyUI(pos: Int) {
            // adapterPosition picks the day group and pos picks the message inside it, so both
            // indexes must be current for the quoted message to be the swiped one.
            quotedMessage.showQuotedMessage(messageItems[adapterPosition].messagesResponse[pos])
        }

        internal fun updateUi(position: Int) {

            tv_ConversationDate!!.text = compareDates(messageItems[position].date)

            recyclerView_Conversation!!.adapter =
                CoversationDetailsAdapter(
                    messageItems[position].messagesResponse,
                    isStaff,
                    itemClick,
                    context,
                    IsGroupMessage,
                    onReplyClickListener
                )


        }
    }

    /**
     * Appends a page at the end: with 5 items and 3 new ones the size becomes 8, and rows 5 to 7
     * are reported as inserted.
     */
    fun updateList(messagesList: List<MessagesResponse>) {
        messageItems?.addAll(messagesList)
        notifyItemRangeInserted(messageItems?.size!! - messagesList.size, messagesList.size)
    }

    interface ItemClick {
        fun displayImages(photosList: List<MultiImageResponse>, fK_SenderID: String)
    }

    interface QuotedMessage {
        fun showQuotedMessage(messagesData: MessagesData)
    }

    /**
     * Chooses the media folder by audience, staff or family, and callers append the file name
     * directly.
     */
    fun getBaseImageurl(isStaff: Boolean): String {
        return if (isStaff) "https://storage.example/fileimages/MessageMedia/"
        else "https://storage.example/fileimages/FamilyMessageMedia/"
    }
}
