/*
 * Turns a list of OverDueResponse records into RecyclerView rows from observations_overdue_item.
 * Each row shows the category name, an icon chosen from that name, and a line saying who last
 * recorded an observation and when. MHolder finds the row's views once when the row is inflated.
 * onBindViewHolder fills them in for each position and routes taps to the ItemClickedListner
 * passed in at construction. Rows are read by index from observerItems, which also supplies the
 * item count.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welrolor.carer.R
import com.welrolor.carer.model.OverDueResponse
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getDrawableBasedOnString

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All three properties are vars, so assigning a new observerItems changes what later binds and
 * counts read.
 */
class OverDueObservationsAdapter(
    var context: Context,
    var observerItems: List<OverDueResponse>,
    var listner: ItemClickedListner
) :
    RecyclerView.Adapter<OverDueObservationsAdapter.MHolder>() {


    /**
     * The callback gets the tapped OverDueResponse itself rather than its position.
     */
    interface ItemClickedListner {
        fun onItemClicked(obj: OverDueResponse)
    }


    /**
     * Looks up the five child views once per inflated row, so each bind only assigns values to
     * them.
     */
    inner class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      var tv_observationOverDueItem_recordedAt: TextView
      var tv_observationOverDueItem_recordedAt_Times: TextView
      var tv_observationOverDueItem_Title: TextView
      var img_observationOverDueItem_image: ImageView
      var lay_ObservationsOverDueItem_Log: RelativeLayout

        init {
            tv_observationOverDueItem_recordedAt = itemView.findViewById(R.id.tv_observationOverDueItem_recordedAt)
            tv_observationOverDueItem_recordedAt_Times = itemView.findViewById(R.id.tv_observationOverDueItem_recordedAt_Times)
            tv_observationOverDueItem_Title = itemView.findViewById(R.id.tv_observationOverDueItem_Title)
            img_observationOverDueItem_image = itemView.findViewById(R.id.img_observationOverDueItem_image)
            lay_ObservationsOverDueItem_Log = itemView.findViewById(R.id.lay_ObservationsOverDueItem_Log)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.observations_overdue_item, parent, false)
        val params    = view.layoutParams

        return MHolder(view)
    }

    /**
     * Every field is set on every bind because holders are recycled and would otherwise keep
     * values from an earlier row.
     */
    override fun onBindViewHolder(holder: MHolder, position: Int) {
        holder.tv_observationOverDueItem_Title.text =
            observerItems[position].observationCategoryName.checkIfNotNull()
        // This string is built for every row, but it is shown only when madeby is non-null. The
        // date is turned from the stored timestamp into day/month/year, hour:minute.
        val madeBy:String ="Last observation by "+observerItems[position].madeby.checkIfNotNull() +" ("+observerItems[position].roleName.checkIfNotNull() + ") on "+ConvertDate(observerItems[position].lastObservationRecorded,"dd/MM/yyyy, HH:mm").checkIfNotNull()
        // Only madeby decides which text appears: a null madeby shows the fallback message even if
        // a timestamp exists.
        holder.tv_observationOverDueItem_recordedAt.text =if(observerItems[position].madeby!=null) madeBy else "No observation is recorded"

        // This is cleared explicitly so a recycled row keeps no old text here.
        holder.tv_observationOverDueItem_recordedAt_Times.text =""
        // The icon comes from the same category name used for the title.
        holder.img_observationOverDueItem_image.setImageDrawable(context.getDrawable( getDrawableBasedOnString(observerItems[position].observationCategoryName)
        ))
        // The log area and the whole row both report the same item, so a tap on either opens it.
        holder.lay_ObservationsOverDueItem_Log.setOnClickListener {
            listner.onItemClicked(observerItems[position])
        }

        holder.itemView.setOnClickListener {
            listner.onItemClicked(observerItems[position])
        }
    }

    /**
     * The item id is the record's observationID widened to Long.
     */
    override fun getItemId(position: Int): Long {
        return observerItems[position].observationID.toLong()
    }
    // Reformats an ISO-like timestamp; returns an empty string when it can't be parsed
    private fun ConvertDate(date:String?,formattype:String):String{
        // The result stays empty unless both parsing and formatting succeed.
        var resdecimal =""
        try {
            // Parsing reads only the leading yyyy-MM-dd'T'HH:mm:ss part. Both formatters use the
            // same default time zone, so the clock time is unchanged and only the layout differs;
            // for example, the seconds are dropped.
            var dataformate=SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date)
            if (dataformate!=null)
                resdecimal =SimpleDateFormat(formattype, Locale.ENGLISH).format(dataformate)
        }catch (ex:Exception){

        }
        return resdecimal
    }
    override fun getItemCount(): Int {
        return observerItems.size
    }
}
