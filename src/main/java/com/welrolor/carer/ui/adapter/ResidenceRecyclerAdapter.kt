/*
 * Binds a list of HomeEnquiryList records to the rows of a list view. Each call to getView
 * inflates a new row and fills it with the resident's name, age, DOB, room, fluid totals, a status
 * badge, up to four feature icons and two profile pictures. Taps go to the two callbacks passed
 * in: the card opens details, a picture opens the image viewer, and any icon flips the
 * EasyFlipView card between its faces. Dates arrive as strings and are reformatted by two private
 * helpers that return an empty string on any failure.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.easyflipview.EasyFlipView
import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.residentProfilePic
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * residanceItems may be declared null, but getCount and getItem use !!, so it must be non-null
 * whenever the list view queries the adapter.
 */
class ResidenceRecyclerAdapter(
    var context: Context,
    var residanceItems: List<HomeEnquiryList>?,
    val residanceDetails: ResidanceAdapterInterface,
    val imagesDisplayView: ImagesDisplayView
) :
    BaseAdapter() {

    /**
     * Called only from the card tap, with the enquiry ID as a string and the profile picture name.
     */
    interface ResidanceAdapterInterface {
        fun navigateToResidanceDetails(data: String, profilePic: String)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Passing parent with attachToRoot false gives the row its layout params from the parent
        // without adding it there.
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.row_item_resident, parent, false)
        val imgCircularImageView = view.findViewById<View>(R.id.img_residance) as CircleImageView
        val imgCircularImageView2 = view.findViewById<View>(R.id.img_residance2) as CircleImageView
        val name = view.findViewById<View>(R.id.text_name) as AppCompatTextView
        val name2 = view.findViewById<View>(R.id.text_name2) as AppCompatTextView
        val age = view.findViewById<View>(R.id.tvage) as AppCompatTextView
        val dob = view.findViewById<View>(R.id.tvDob) as AppCompatTextView
        val rooom = view.findViewById<View>(R.id.tvroom) as AppCompatTextView
        val desc = view.findViewById<View>(R.id.tvobservation) as AppCompatTextView
        val CardView = view.findViewById<View>(R.id.cardlayout) as ConstraintLayout
        val CardViewFlip = view.findViewById<View>(R.id.cardlayoutglass) as ConstraintLayout
        val easyFlipView = view.findViewById<View>(R.id.easyFlipView) as EasyFlipView
        val icon1 = view.findViewById<View>(R.id.icon3) as AppCompatImageView
        val icon2 = view.findViewById<View>(R.id.icon2) as AppCompatImageView
        val icon3 = view.findViewById<View>(R.id.icon4) as AppCompatImageView
        val icon4 = view.findViewById<View>(R.id.icon5) as AppCompatImageView
        val overDueTH = view.findViewById<View>(R.id.tv_HomeOverDue_Count) as TextView

        val tvRestritectedTarget = view.findViewById<View>(R.id.tvRestricted) as AppCompatTextView
        val tvTargetMl = view.findViewById<View>(R.id.tvTargetMl) as AppCompatTextView
        val tvFluidTaken = view.findViewById<View>(R.id.tvFluidTaken) as AppCompatTextView



        val item = residanceItems?.get(position)
        name.text = item?.fullName.checkIfNotNull()
        name2.text = item?.fullName.checkIfNotNull()

        // The intake string is parsed as a float, then truncated, so "250.7" shows "250 ml" and
        // null shows "0 ml".
        tvFluidTaken.text =  "${(item?.fluidIntake ?: "0").toFloat().toInt()} ml"

        // A restricted flag of 1 shows the restricted limit labelled "Restricted". Otherwise the
        // target limit shows labelled "Target", or "0 ml" with a blank label when none is set. The
        // !! throws if the row's item is null.
        if(item!!.isRestrictedFluid==1){
            tvTargetMl.text =  "${(item.restrictedFluidLimit ?: "0").toFloat().toInt()} ml"
            tvRestritectedTarget.text = "Restricted"
        }else{
            if (item?.targetFluidLimit.isNullOrEmpty()){
                tvTargetMl.text =  "0 ml"
                tvRestritectedTarget.text = ""
            }else{
                tvTargetMl.text =  "${(item.targetFluidLimit ?: "0").toFloat().toInt()} ml"
                tvRestritectedTarget.text = "Target"
            }


        }


        // The fluid icon always comes first, then heart, wheelchair and diet in that order when
        // their flag equals 1, so the list holds one to four entries.
        val icons: ArrayList<Int> = ArrayList()
        icons.add(R.drawable.ic_fluid_75)
        if(item?.DNAR!=null && item?.DNAR==1)
            icons.add(R.drawable.ic_heart)

        if(item?.assistance!=null && item?.assistance==1)
            icons.add(R.drawable.ic_wheelchair)

        if(item?.isDiet!=null && item?.isDiet==1)
            icons.add(R.drawable.ic_special_diet)

        icon1.setOnClickListener { easyFlipView.flipTheView() }
        icon2.setOnClickListener { easyFlipView.flipTheView() }
        icon3.setOnClickListener { easyFlipView.flipTheView() }
        icon4.setOnClickListener { easyFlipView.flipTheView() }

        // List index picks the slot: 0 goes to icon1, 1 to icon4, 2 to icon3 and 3 to icon2. For
        // example, DNAR 0, assistance 1 and isDiet 1 give fluid in icon1, wheelchair in icon4 and
        // diet in icon3. Unused slots keep the visibility set in the layout.
        for ((count,icon) in icons.withIndex()){
            if(count==0){
                icon1.visibility = View.VISIBLE
                icon1.setImageDrawable(ContextCompat.getDrawable(context,icon)!!)
            }else if(count==1){
                icon4.visibility = View.VISIBLE
                icon4.setImageDrawable(ContextCompat.getDrawable(context,icon)!!)
            }else if(count==2){
                icon3.visibility = View.VISIBLE
                icon3.setImageDrawable(ContextCompat.getDrawable(context,icon)!!)
            }else if(count==3){
                icon2.visibility = View.VISIBLE
                icon2.setImageDrawable(ContextCompat.getDrawable(context,icon)!!)
            }
        }

        // The badge shows when overDue is positive or residentStatus is non-empty. Status ID 2
        // shows "H" and 7 shows "O", both tinted nhscolor. Any other status shows the count: 150
        // gives "99+", 42 gives "42", and 0 hides it. If overDue is null in that branch, the !!
        // throws and the empty catch leaves the badge visible with the layout's text.
        if ((item?.overDue != null && item?.overDue!! > 0) || (!item?.residentStatus.isNullOrEmpty())) {
            overDueTH.visibility = View.VISIBLE
            try {
                if(item?.residentStatusID != null && item?.residentStatusID == 2){
                    overDueTH.setText("H")
                    overDueTH.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.nhscolor))
                }else if(item?.residentStatusID != null && item?.residentStatusID== 7){
                    overDueTH.setText("O")
                    overDueTH.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.nhscolor))
                }else{
                    if (item?.overDue!! > 99) {
                        overDueTH.setText("99+")
                    } else if (item?.overDue!! > 0 && item?.overDue!! < 100) {
                        overDueTH.setText("" + (item?.overDue))
                    } else {
                        overDueTH.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) { }
        }
        else overDueTH.visibility = View.GONE

        age.text = "Age: " + item?.age.checkIfNotNull()
        // ConvertDate1 turns a "yyyy-MM-dd" string into the "dd MMM yyyy" form. A missing or
        // unparseable date shows "DOB: " with nothing after it.
        dob.text = "DOB: " + ConvertDate1(item?.dateOfBirth, "dd MMM yyyy").checkIfNotNull()
        rooom.text = "Room: " + item?.roomNumber.checkIfNotNull()
        // The user, role and time are shown only when lastUpdated is set, and the time is
        // reformatted to "dd/MM/yyyy, HH:mm".
        if (item?.lastUpdated != null)
            desc.text = "Last observation by ${item.lastObservationUser.checkIfNotNull()} " +
                    "(${item.roleName.checkIfNotNull()}) on ${
                ConvertDate(
                    item.lastUpdated,
                    "dd/MM/yyyy, HH:mm"
                ).checkIfNotNull()
            }"
        else{
            desc.text = "No observation is recorded"
        }
        // The same picture is loaded into both card faces. The URL is residentProfilePic followed
        // by profilePic, so a null name adds the text "null". Failed loads show ic_profile.
        Glide.with(context)
            .load(residentProfilePic + item?.profilePic)
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(imgCircularImageView)
        Glide.with(context)
            .load(residentProfilePic + item?.profilePic)
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(imgCircularImageView2)
        // toString turns a null profilePic into the string "null" before it is passed to the
        // viewer.
        imgCircularImageView.setOnClickListener{
            imagesDisplayView.displayImages("",item?.profilePic.toString())
        }

        imgCircularImageView2.setOnClickListener{
            imagesDisplayView.displayImages("",item?.profilePic.toString())
        }

        // A missing enquiryID is sent as "null", since toString is called on a nullable value.
        CardView.setOnClickListener {
            residanceDetails.navigateToResidanceDetails(
                item?.enquiryID.toString(),
                item?.profilePic.checkIfNotNull()
            )
        }

        icon4.setOnClickListener { easyFlipView.flipTheView() }
        return view
    }

    /**
     * Throws if the list is null or the position is out of range.
     */
    override fun getItem(position: Int): Any {
        return residanceItems!![position]
    }


    /**
     * Uses the enquiry ID as the row ID, or 0 when the item or its ID is absent.
     */
    override fun getItemId(position: Int): Long {
        val item = residanceItems?.get(position)
        return item?.enquiryID?.toLong() ?: 0
    }

    override fun getCount(): Int {
        return residanceItems!!.size
    }

    /**
     * Parses the "yyyy-MM-dd'T'HH:mm:ss" form in an English locale and reformats it with the given
     * pattern. Any exception from parsing or formatting yields "".
     */
    private fun ConvertDate(datetime: String?, format: String?): String {
        try {
            val inputPattern = "yyyy-MM-dd'T'HH:mm:ss"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
            val date: Date = inputFormat.parse(datetime)
            val outputPattern = format
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
            return outputFormat.format(date)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Date-only variant: parse(String) reads from the start and ignores trailing text, so any time
     * part after the date is dropped.
     */
    private fun ConvertDate1(datetime: String?, format: String?): String {
        try {
            val inputPattern = "yyyy-MM-dd"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
            val date: Date = inputFormat.parse(datetime)
            val outputPattern = format
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
            return outputFormat.format(date)
        } catch (e: Exception) {
            return ""
        }
    }

}
