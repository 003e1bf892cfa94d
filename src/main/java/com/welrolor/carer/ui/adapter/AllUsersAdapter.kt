/*
 * Shows one row per UsersResponse with the user's name and profile picture, and leaves the message
 * and time fields blank. onBindViewHolder delegates to ViewHolder.updateUi, which reads
 * allUsersList by position and wires the row's card to the clickListner. isStaff selects whether
 * the picture path is prefixed by profilePicImageUrl or by familyProfilePic.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.UsersResponse
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.familyProfilePic
import com.welrolor.carer.utils.profilePicImageUrl
import de.hdodenhof.circleimageview.CircleImageView

class AllUsersAdapter(
    var context: Context,
    var allUsersList: List<UsersResponse>?,
    var listener: clickListner,
    var isStaff:Boolean
): RecyclerView.Adapter<AllUsersAdapter.ViewHolder>() {

    interface clickListner{
        fun itemClicked(position: Int)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_all_users,parent,false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int {
        // allUsersList must be non-null whenever the RecyclerView asks for a count, because the !!
        // throws on null.
        return allUsersList!!.size
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        /**
         * Each view is looked up once per holder, and updateUi asserts with !! that it was found.
         */
        var card_rowCarerCard: RelativeLayout? = itemView.findViewById(R.id.cardlayout)
        var tv_row_CarerName: TextView? = itemView.findViewById(R.id.text_carername)
        var tv_row_Chat: TextView? = itemView.findViewById(R.id.text_message)
        var tv_row_datetime: TextView? = itemView.findViewById(R.id.text_datetime)
        var img_row_CarerProfile:CircleImageView? = itemView.findViewById(R.id.img_carer)




      internal fun updateUi(position: Int){
          allUsersList!!.let { usersRespnse ->
              tv_row_CarerName!!.text = usersRespnse[position].userName.checkIfNotNull()
              // The chat and time texts are cleared on every bind, so a recycled row shows nothing
              // from its earlier use.
              tv_row_datetime!!.text=""
              tv_row_Chat!!.text=""
              // Spaces in uploadPath become %20 and a null path gives an empty suffix. ic_profile
              // is shown when Glide cannot load the image.
              if(isStaff){
                  Glide.with(context)
                      .load(
                          profilePicImageUrl + (usersRespnse[position].uploadPath?.replace(" ","%20") ?: "")
                      )
                      .error(R.drawable.ic_profile)
                      .into(img_row_CarerProfile!!)
              }
              else{
                  Glide.with(context)
                      .load(
                          familyProfilePic + (usersRespnse[position].uploadPath?.replace(" ","%20") ?: "")
                      )
                      .error(R.drawable.ic_profile)
                      .into(img_row_CarerProfile!!)
              }

          }
          // The click is set on the card layout rather than the whole item view, and it reports
          // the position captured at bind time.
          card_rowCarerCard!!.setOnClickListener {
              listener.itemClicked(position)
          }
      }
    }
}
