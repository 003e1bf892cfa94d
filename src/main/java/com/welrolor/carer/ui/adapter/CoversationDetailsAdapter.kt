/*
 * Binds a list of chat messages into a RecyclerView, where every row holds both a right-hand
 * bubble (sent) and a left-hand bubble (received), and one side is hidden per message.
 * onBindViewHolder reads the message at the row's position and picks a side from messageClass. It
 * fills the text, a time passed through ConvertTime, an optional reply preview, an optional image
 * thumbnail with an extra-count badge, and a maintenance-job marker. Thumbnails come either from a
 * local path or from getBaseImageurl plus a file name cut from the first photo's path. Reply taps
 * go to OnReplyClick, and image taps go to itemClick.displayImages.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.MessagesData
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The messages list is indexed by position on every bind and in every click listener, so rows and
 * list must stay in step. IsGroupMessage is read at bind time, so a change shows only on rows
 * bound after it.
 */
class CoversationDetailsAdapter(
    val messages: List<MessagesData>,
    val isStaff: Boolean,
    var itemClick: ConversationAdapter.ItemClick,
    val context: Context, var IsGroupMessage: Boolean, val onReplyClickListener: OnReplyClick,
) :
    RecyclerView.Adapter<CoversationDetailsAdapter.ViewHolder>() {


    /**
     * There is a single view type, so each row carries both sides and only visibility decides
     * which one shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.conversation_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Every view's visibility is set on each bind, in both branches, so a recycled row never keeps
     * the other side's state from an earlier message.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Staff paths are split on "MessageMedia/" and the others on "FamilyMessageMedia/". A
        // family path split on "MessageMedia/" also yields the name, because that marker ends the
        // longer one.
        val senderId: List<String>? = if (isStaff) {
            if (messages[position].photos != null && messages[position].photos!!.isNotEmpty() && messages[position].photos?.get(
                    0
                )?.filePath != null
            ){
                // the part after the media folder is the stored file name
                messages[position].photos?.get(0)?.filePath!!.split("MessageMedia/")
            } else{
                // This is null when there is no photo or the first photo has no path.
                null
            }
        } else {
            if (messages[position].photos != null && messages[position].photos!!.isNotEmpty() && messages[position].photos?.get(
                    0
                )?.filePath != null
            ) messages[position].photos?.get(0)?.filePath!!.split("FamilyMessageMedia/") else null
        }
        // This stays empty when the path lacks the marker, because split then returns one element.
        // For example, "x/MessageMedia/a.jpg" gives "a.jpg", while "x/a.jpg" gives "".
        var FK_SenderID = ""
        if (senderId != null && senderId.size>1){
            FK_SenderID =senderId[1]
        }
        Log.v("SenderID--" ,"" + FK_SenderID)
        // Only the exact value "Send" goes right; anything else, null included, is shown as
        // received.
        if (messages[position].messageClass == "Send") {
            holder.lay_conversationLeft.visibility = GONE
            holder.lay_conversationRight.visibility = VISIBLE
            holder.tv_conversationRight.text = messages[position].messageText
            holder.tv_TimeconversationRight.text =
                ConvertTime(messages[position].messageTime, "HH:mm")

            // A reply preview needs an id that is neither null, empty nor "0".
            val iSReplyText = messages[position].replayMessageId != "0"
                    && !messages[position].replayMessageId.isNullOrEmpty()
            if (iSReplyText) {
                holder.llReplyRight.visibility = VISIBLE
                holder.tvReplyRight.text = messages[position].replayMessageText
            } else {
                holder.llReplyRight.visibility = GONE
            }

            // The listener is replaced on each bind even when the preview is hidden. A null id is
            // passed on as -1, and any other id is parsed with toInt.
            holder.tvReplyRight.setOnClickListener {
                val messageId = messages[position].replayMessageId?.toInt() ?: -1
                onReplyClickListener.onClickListener(messageId)
            }


            // Only messages whose type equals 2 show the image frame; photos is asserted non-null
            // inside this branch.
            if (messages[position].fK_LU_MessageType != null && messages[position].fK_LU_MessageType == 2) {
                holder.layout_Right.visibility = VISIBLE
                holder.img_conversationDisplayRight.visibility = VISIBLE
                // A path containing "/data/" is handed to Glide as it is. Any other path is
                // rebuilt from the role's base folder plus FK_SenderID, and a failed load shows
                // the profile drawable.
                if (messages[position].photos!!.isNotEmpty() && messages[position].photos!![0].filePath.orEmpty().contains("/data/")) {
                    Glide.with(context).load(messages[position].photos!![0].filePath ?: "")
                        .error(R.drawable.ic_profile_large)
                        .into(holder.img_conversationDisplayRight)
                } else {
                    Glide.with(context).load(getBaseImageurl(isStaff) + FK_SenderID)
                        .error(R.drawable.ic_profile_large)
                        .into(holder.img_conversationDisplayRight)
                }
                // The badge counts the images beyond the first. An imageCount of 4 shows "+3",
                // while 1 or null hides the badge.
                if (messages[position].imageCount ?: 0 > 1) {
                    holder.text_Count_Right.visibility = VISIBLE
                    holder.text_Count_Right.text =
                        "+${(messages[position].imageCount ?: 0).minus(1)}"
                } else {
                    holder.text_Count_Right.visibility = GONE
                }
            } else {
                // For non-image messages the frame and image view are both hidden, so a recycled
                // image row does not show a stale picture.
                holder.layout_Right.visibility = GONE
                holder.img_conversationDisplayRight.visibility = GONE
            }
            // isManintainceJob is nullable, so only true shows the marker, and null hides it.
            if (messages[position].isManintainceJob == true) {
                holder.lay__isMaintennanceJobRight.visibility = VISIBLE
            } else {
                holder.lay__isMaintennanceJobRight.visibility = GONE
            }
        } else {
            holder.lay_conversationLeft.visibility = VISIBLE
            holder.lay_conversationRight.visibility = GONE

            holder.tv_conversationLeft.text = messages[position].messageText
            holder.tv_TimeconversationLeft.text =
                ConvertTime(messages[position].messageTime, "HH:mm")
            // The received side applies the same reply rule, where "0" or empty hides the preview.
            val iSReplyText = messages[position].replayMessageId != "0"
                    && !messages[position].replayMessageId.isNullOrEmpty()
            if (iSReplyText) {
                holder.llReplyLeft.visibility = VISIBLE
                holder.tvReplyLeft.text = messages[position].replayMessageText
            } else {
                holder.llReplyLeft.visibility = GONE
            }
            // This mirrors the right-hand listener, with a null id passed as -1.
            holder.tvReplyLeft.setOnClickListener {
                val messageId = messages[position].replayMessageId?.toInt() ?: -1
                onReplyClickListener.onClickListener(messageId)
            }
            if (messages[position].fK_LU_MessageType != null && messages[position].fK_LU_MessageType == 2) {
                holder.layout_Left.visibility = VISIBLE
                holder.img_conversationDisplayLeft.visibility = VISIBLE
                // The same local-versus-remote choice is made as on the sent side, using the
                // FK_SenderID computed above.
                if (messages[position].photos!!.isNotEmpty() && messages[position].photos!![0].filePath.orEmpty().contains("/data/")) {
                    Glide.with(context).load(messages[position].photos!![0].filePath ?: "")
                        .error(R.drawable.ic_profile_large)
                        .into(holder.img_conversationDisplayLeft)
                } else {
                    Glide.with(context).load(getBaseImageurl(isStaff) + FK_SenderID)
                        .error(R.drawable.ic_profile_large)
                        .into(holder.img_conversationDisplayLeft)
                }
                // This badge follows the same rule: imageCount minus one, shown only when above 1.
                if (messages[position].imageCount ?: 0 > 1) {
                    holder.text_Count_Left.visibility = VISIBLE
                    holder.text_Count_Left.text =
                        "+${(messages[position].imageCount ?: 0).minus(1)}"
                } else {
                    holder.text_Count_Left.visibility = GONE
                }
            } else {
                holder.layout_Left.visibility = GONE
                holder.img_conversationDisplayLeft.visibility = GONE
            }
            if (messages[position].isManintainceJob == true) {
                holder.lay_isMaintennanceJobLeft.visibility = VISIBLE
            } else {
                holder.lay_isMaintennanceJobLeft.visibility = GONE
            }
            // The sender's first name appears only on received bubbles in group chats;
            // tv_sendernameRight is never set here.
            if (IsGroupMessage) {
                holder.tv_senderName.text=messages[position].firstname
                holder.tv_senderName.visibility=VISIBLE
            }else {
                holder.tv_senderName.visibility=GONE
            }

        }
        // Both image listeners are set whichever side is visible. Missing photos are passed as an
        // empty list and a missing sender as "-1".
        holder.img_conversationDisplayLeft.setOnClickListener {
            itemClick.displayImages(
                messages[position].photos ?: listOf(),
                messages[position].fK_SenderID ?: "-1"
            )

        }
        holder.img_conversationDisplayRight.setOnClickListener {
            itemClick.displayImages(
                messages[position].photos ?: listOf(),
                messages[position].fK_SenderID ?: "-1"
            )

        }

    }

    /**
     * ConvertTime parses with a fixed "HH:mm" pattern and re-formats with formattype. Parsing
     * reads only a leading match, so "14:30:00" gives "14:30". A null or unparseable input, which
     * makes parse throw, returns "". Locale.ENGLISH keeps the digits the same on any device
     * locale.
     */
    private fun ConvertTime(date: String?, formattype: String): String {
        var formatdate = ""
        formatdate = try {
            val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val date = sdf.parse(date)
            val formatter = SimpleDateFormat(formattype, Locale.ENGLISH)
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
        return formatdate
    }

    /**
     * Every view is looked up once, when the holder is created, and bind then only sets their
     * contents; each id must exist in conversation_item.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_conversationRight: TextView
        var tvReplyRight: TextView
        var llReplyRight: LinearLayout
        var tvReplyLeft: TextView
        var llReplyLeft: LinearLayout
        var lay__isMaintennanceJobRight: LinearLayout
        var lay_isMaintennanceJobLeft: LinearLayout
        var tv_conversationLeft: TextView
        var img_conversationDisplayRight: ImageView
        var img_conversationDisplayLeft: ImageView
        var lay_conversationRight: LinearLayout
        var lay_conversationLeft: LinearLayout
        var tv_TimeconversationLeft: TextView
        var tv_TimeconversationRight: TextView
        var layout_Left: FrameLayout
        var layout_Right: FrameLayout
        var text_Count_Right: TextView
        var text_Count_Left: TextView
        var tv_senderName: TextView
        var tv_sendernameRight: TextView

        init {

            tv_conversationRight = view.findViewById(R.id.tv_conversationRight)
            tvReplyRight = view.findViewById(R.id.tv_replyRight)
            llReplyRight = view.findViewById(R.id.ll_ReplyRight)
            tvReplyLeft = view.findViewById(R.id.tv_replyLeft)
            llReplyLeft = view.findViewById(R.id.ll_ReplyLeft)
            lay__isMaintennanceJobRight = view.findViewById(R.id.lay__isMaintennanceJobRight)
            // The left marker field is read from the id with the double underscore.
            lay_isMaintennanceJobLeft = view.findViewById(R.id.lay__isMaintennanceJobLeft)
            tv_conversationLeft = view.findViewById(R.id.tv_conversationLeft)
            img_conversationDisplayRight = view.findViewById(R.id.img_conversationDisplayRight)
            img_conversationDisplayLeft = view.findViewById(R.id.img_conversationDisplayLeft)
            lay_conversationRight = view.findViewById(R.id.lay_conversationRight)
            lay_conversationLeft = view.findViewById(R.id.lay_conversationLeft)
            tv_TimeconversationLeft = view.findViewById(R.id.tv_TimeconversationLeft)
            tv_TimeconversationRight = view.findViewById(R.id.tv_TimeconversationRight)
            layout_Left = view.findViewById(R.id.layout_Left)
            layout_Right = view.findViewById(R.id.layout_Right)
            text_Count_Right = view.findViewById(R.id.text_Count_Right)
            text_Count_Left = view.findViewById(R.id.text_Count_Left)
            tv_senderName = view.findViewById(R.id.tv_senderName)
            tv_sendernameRight = view.findViewById(R.id.tv_sendernameRight)

        }
    }

    /**
     * The callback receives the parsed id of the message being replied to, or -1 when that id was
     * null.
     */
    interface OnReplyClick {
        fun onClickListener(messageId: Int)
    }

    /**
     * The two folders end with the same markers that onBindViewHolder splits on for each role, so
     * base plus file name rebuilds the remote path.
     */
    fun getBaseImageurl(isStaff: Boolean): String {
        return if (isStaff) {
            "https://media-storage.example/fileimages/MessageMedia/"

        } else {
            "https://media-storage.example/fileimages/FamilyMessageMedia/"
        }
    }

}
