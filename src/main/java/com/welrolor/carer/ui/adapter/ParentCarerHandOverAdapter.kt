/*
 * Renders a scrollable list of shift handover summaries, one row per resident, and records which
 * rows the user ticks. Each bind fills the row's name, room, allocation details and avatar, then
 * rebuilds its observation list by creating category, value, notes and time views in code and
 * appending them to one container. The list passed to the constructor is read on every bind and
 * cleared in place by clearList, so the caller and the adapter share that object. Taps on a row's
 * arrow go to the ItemClick callback, and checkbox taps add or remove ids in two public lists that
 * callers read later.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.model.ShiftObservationDetails
import com.welrolor.carer.utils.checkIfActivities
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getImageForObservationText
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getLineSeparator
import com.welrolor.carer.utils.getObservationNotesTextView
import com.welrolor.carer.utils.getObservationRecordedByTextView
import com.welrolor.carer.utils.getObservationSubCatImageView
import com.welrolor.carer.utils.getObservationSubCatTextView
import com.welrolor.carer.utils.getObservationTimeTextView
import com.welrolor.carer.utils.getResidentProfilePic
import com.welrolor.carer.utils.getSubCategoryLayout
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list may be null at construction, but getItemCount and updateUi dereference it with !!, so a
 * null list throws as soon as the RecyclerView asks for the count.
 */
public class ParentCarerHandOverAdapter(
    private val context: Context,
    private val hasSummaryNotes: MutableList<ShiftHandOverSummaryNotesResponse>?,
    val itemClick: ItemClick
) :
    RecyclerView.Adapter<ParentCarerHandOverAdapter.ViewHolder>() {
    /**
     * When true, every bound row's checkbox is checked; the flag affects only the checkbox state,
     * and the id lists below change only through checkbox clicks. Rows already on screen pick up a
     * change only when they are rebound, for example after a notify call.
     */
    var isSelectedAll =  false
    /**
     * Resident ids of ticked rows, kept free of duplicates by the click handler; unticking a row
     * removes its id again.
     */
    public var  SelectedResidents: ArrayList<String>  = java.util.ArrayList()
    /**
     * Handover allocation ids of ticked rows, maintained in step with SelectedResidents by the
     * same click handler.
     */
    public var  SelectedAlocateID: ArrayList<String>  = java.util.ArrayList()
    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_carers_shifthandover_main, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    /**
     * Throws NullPointerException when the list is null.
     */
    override fun getItemCount(): Int {
        return hasSummaryNotes!!.size
    }

    /**
     * Empties the caller's list object itself rather than swapping in a new one, then redraws
     * every row; with a null list nothing happens.
     */
    fun clearList(){
        if (hasSummaryNotes != null){
            hasSummaryNotes!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Holds the row's views, looked up once per holder; the fields stay nullable except the
     * observation container, which every bind writes into.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_rowObservation_ResidentProfile: CircleImageView? = null
        var img_rowObservation_Awesomeright: ImageView? = null
        var tv_rowObservation_ResidentName: TextView? = null
        var tv_rowObservation_ResidentRoom: TextView? = null
        var img_rowObservation_check: CheckBox? = null
        var car_Item_read: FrameLayout? = null
        var text_status: TextView? = null
        var tvEscalated: TextView? = null
        var ll_rowOnservationLayout: LinearLayout

        init {
            ll_rowOnservationLayout = itemView.findViewById(R.id.ll_rowOnservationLayout)
            img_rowObservation_ResidentProfile = itemView.findViewById(R.id.img_resident)
            img_rowObservation_Awesomeright = itemView.findViewById(R.id.img_awesomeright)
            tv_rowObservation_ResidentName = itemView.findViewById(R.id.text_name)
            tv_rowObservation_ResidentRoom = itemView.findViewById(R.id.text_room)
            img_rowObservation_check = itemView.findViewById(R.id.checkbox)
            car_Item_read = itemView.findViewById(R.id.card_Item_read)
            text_status = itemView.findViewById(R.id.text_status)
            tvEscalated = itemView.findViewById(R.id.tvEscalated)
        }

        /**
         * Binds the item at position in hasSummaryNotes; the click handlers set at the end capture
         * this position value, so they act on whatever item was here at bind time.
         */
        internal fun updateUi(position: Int) {
            tv_rowObservation_ResidentName!!.text = checkIfNotNull(hasSummaryNotes!![position].residentName)
            tv_rowObservation_ResidentRoom!!.text =
                "Room " + checkIfNotNull(hasSummaryNotes!![position].residentRoom)
            // The allocation date is reformatted by ConvertDate; if it is missing or in another
            // format, the line ends with an empty date.
            text_status!!.text = "Allocated from: " + checkIfNotNull(
                hasSummaryNotes.get(
                    position
                ).assignedUserName
            ) + "\n" + "Allocated on: " + ConvertDate(hasSummaryNotes[position].allocateDate, "dd/MM/yyyy")


            // The badge shows when either escalation flag is true and is hidden otherwise, so a
            // recycled row does not keep a badge from a previous item.
            if (hasSummaryNotes != null && (hasSummaryNotes.get(position).isAollcateEscalteTo
                    || hasSummaryNotes.get(
                        position
                    ).isAssignEscalteTo)
            ) {
                tvEscalated?.visibility = View.VISIBLE
            } else {
                tvEscalated?.visibility = View.GONE
            }

            // The image address is the base from getResidentProfilePic with the item's profilePic
            // appended; ic_profile shows while loading and when loading fails.
            Glide.with(context)
                .load(getResidentProfilePic() + hasSummaryNotes!![position].profilePic)
                .placeholder(R.drawable.ic_profile).circleCrop().error(R.drawable.ic_profile)
                .into(img_rowObservation_ResidentProfile!!)
            // Holders are reused for other positions, so the container is emptied before
            // rebuilding; without this, observations from an earlier row would remain above the
            // new ones.
            ll_rowOnservationLayout.removeAllViews()

                img_rowObservation_check!!.visibility = View.GONE

              // The checked state follows isSelectedAll on every bind, not the contents of the id
              // lists.
              if( isSelectedAll!= true) {
            img_rowObservation_check!!.isChecked = false
            }else
            {
                img_rowObservation_check!!.isChecked = true
            }

            val observationDetails: List<ShiftObservationDetails>? =
                hasSummaryNotes!![position].observations
            // Hidden first so a row with no observations, or a null observation list, never shows
            // the read marker; the loop below may then show it.
            car_Item_read!!.visibility = View.GONE

                // Each observation adds one block followed by a separator line; a null list adds
                // nothing.
                if (observationDetails != null) {
                    for (observationItem in observationDetails) {
                        // Multi-log entries show the category and values only on child recordings
                        if (observationItem.isMultiLog && (observationItem.FK_ParentRecordingID ?: 0) > 0
                            || !observationItem.isMultiLog
                        ) {
                            val textCategoryTitle = getCategoryTextView(context)
                            textCategoryTitle.text = observationItem.observationCategoryName
                            ll_rowOnservationLayout.addView(textCategoryTitle)
                        }
                        val textNotes = getObservationNotesTextView(context)
                        val textTime = getObservationTimeTextView(context)
                        val textRecordedBy = getObservationRecordedByTextView(context)
                        textNotes.text = checkIfNotNull(
                            observationItem.recordingValue,
                        )
                        textTime.text = checkIfNotNull(
                            ConvertDate(
                                observationItem.recordTime, "dd/MM/yyyy HH:mm"
                            ),
                        )
                        textRecordedBy.text =
                            checkIfNotNull(checkIfNotNull(observationItem.loggedByUserName))

                        // windowLayout gathers this observation's value rows and, when the notes
                        // condition below holds, the notes plus the right-aligned recorded-by and
                        // time column built in linearLayout2.
                        val windowLayout = LinearLayout(context)
                        windowLayout.layoutParams = getLayoutParamsWidthMatchParent()
                        windowLayout.orientation = LinearLayout.VERTICAL
                        val linearLayout2 = LinearLayout(context)
                        linearLayout2.layoutParams = getLayoutParamsWidthMatchParent()
                        linearLayout2.orientation = LinearLayout.VERTICAL
                        linearLayout2.gravity = Gravity.END
                        linearLayout2.addView(textRecordedBy)
                        linearLayout2.addView(textTime)

                        val isRead = observationItem.isMarkedAsRead
                        // Same rule as the category title: values appear for single logs and for
                        // multi-log child recordings with a parent id above 0, while a multi-log
                        // parent, whose parent id is null or 0, shows no values.
                        if (observationItem.isMultiLog && (observationItem.FK_ParentRecordingID ?: 0) > 0
                            || !observationItem.isMultiLog
                        ) {
                            if (observationItem.isMultiControl == true) {
                                val tv_controlType = getObservationSubCatTextView(context)
                                tv_controlType.text =
                                    checkIfActivities(observationItem.subcategoryName)
                                val windowChildLayout = getSubCategoryLayout(context)

                                // Subcategory ids 38 and 71 get no subcategory label row; their
                                // control values still follow below.
                                if (!(observationItem.msterSubCategoryID == 38 || observationItem.msterSubCategoryID == 71)
                                ) {
                                    windowChildLayout.addView(tv_controlType)
                                    windowLayout.addView(windowChildLayout)
                                }

                                // For subcategory 25 all values go on one line: the first value is
                                // followed by " / " and later values are appended with no
                                // separator, so values x and y give "x / y", and a single value x
                                // gives "x / ".
                                if ((observationItem.msterSubCategoryID == 25)) {
                                    val controlValueBuilder = StringBuilder()
                                    observationItem.controlValues?.withIndex()?.forEach { (i, it) ->
                                        if (i == 0) {
                                            controlValueBuilder.append(it.resultValue + " / ")
                                        } else {
                                            controlValueBuilder.append(it.resultValue)
                                        }
                                    }
                                    val tv_controlValue =
                                        getObservationSubCatTextView(context)
                                    tv_controlValue.text = controlValueBuilder.toString()
                                    val window_controlValue_Layout =
                                        getSubCategoryLayout(context)
                                    window_controlValue_Layout.addView(tv_controlValue)
                                    windowLayout.addView(window_controlValue_Layout)
                                }
                                else {
                                    // Other multi-control subcategories get one row per control
                                    // value, each with an optional icon before its text.
                                    observationItem.controlValues?.forEach {
                                        val tv_controlValue =
                                            getObservationSubCatTextView(context)
                                        val windowControlValueImage =
                                            getObservationSubCatImageView(context)
                                        tv_controlValue.text = checkIfNotNull(
                                            it.resultValue + "  "
                                        )
                                        // An icon shows only when getImageForObservationText
                                        // returns a drawable for the value; otherwise the image
                                        // view is hidden so it takes no space.
                                        if (it.resultValue != null && getImageForObservationText(
                                                it.resultValue,
                                                context
                                            ) != null
                                        ) {
                                            windowControlValueImage.setImageDrawable(getImageForObservationText(it.resultValue, context))
                                            windowControlValueImage.visibility = View.VISIBLE
                                        } else {
                                            windowControlValueImage.visibility = View.GONE
                                        }
                                        val window_controlValue_Layout =
                                            getSubCategoryLayout(context)
                                        window_controlValue_Layout.addView(windowControlValueImage)
                                        window_controlValue_Layout.addView(tv_controlValue)
                                        windowLayout.addView(window_controlValue_Layout)
                                    }
                                }
                            } else {

                                // A single-control observation gets one row holding an optional
                                // icon and its text.
                                val tv_subcat = getObservationSubCatTextView(context)
                                val windowSubCatImage = getObservationSubCatImageView(context)


                                // For ids 38 and 71 only the result is shown; other ids show the
                                // subcategory name and the result combined through the
                                // twoStringsAppend string resource.
                                if ((observationItem.msterSubCategoryID == 38) || (observationItem.msterSubCategoryID == 71)) {
                                    tv_subcat.text = checkIfNotNull(observationItem.resultValue)
                                } else {
                                    tv_subcat.text = context.getString(
                                        R.string.twoStringsAppend,
                                        observationItem.subcategoryName,
                                        checkIfNotNull(observationItem.resultValue)
                                    )
                                }

                                if (observationItem.resultValue != null && getImageForObservationText(
                                        observationItem.resultValue,
                                        context
                                    ) != null
                                ) {
                                    windowSubCatImage.setImageDrawable(getImageForObservationText(observationItem.resultValue, context))
                                    windowSubCatImage.visibility = View.VISIBLE
                                } else {
                                    windowSubCatImage.visibility = View.GONE
                                }
                                val windowSubCatLayout = getSubCategoryLayout(context)
                                windowSubCatLayout.addView(windowSubCatImage)
                                windowSubCatLayout.addView(tv_subcat)
                                windowLayout.addView(windowSubCatLayout)
                            }
                        }

                        // Notes and the recorded-by and time column appear for single logs and for
                        // multi-log parents with a parent id of null or 0, so within a multi-log
                        // group they show once, on the parent, while the children show category
                        // and values. A multi-log item with a negative parent id matches neither
                        // this nor the earlier condition and adds only an empty block.
                        if (observationItem.isMultiLog && (observationItem.FK_ParentRecordingID ?: 0) == 0
                            || !observationItem.isMultiLog
                        ) {

                            windowLayout.addView(textNotes)
                            windowLayout.addView(linearLayout2)
                        }
                        // The block and its separator are added for every observation, including
                        // parents whose block holds only notes.
                        ll_rowOnservationLayout.addView(windowLayout)
                        val lineSeparator = getLineSeparator(context)
                        ll_rowOnservationLayout.addView(lineSeparator)

                        // The read marker shows only when every observation in the list is read
                        // and no additional notes have been read. With no observations it stays
                        // hidden.
                        if (isRead && observationDetails.all { it.isMarkedAsRead } && (hasSummaryNotes[position].additionalNoteReadCount ?: 0) == 0) {
                            car_Item_read!!.visibility = View.VISIBLE

                        } else {
                            car_Item_read!!.visibility = View.GONE
                        }
                    }
                }



            // Reports the row position captured at bind time, not a position looked up at tap
            // time.
            img_rowObservation_Awesomeright!!.setOnClickListener {
                itemClick.onItemClicked(position)
            }

            // The listener runs after the CheckBox has toggled itself, so isChecked already holds
            // the new state.
            img_rowObservation_check!!.setOnClickListener {

                if(img_rowObservation_check!!.isChecked){
                    // The contains checks keep each id once, even if the same resident or
                    // allocation appears in several rows or a row is ticked again.
                    if(SelectedResidents.contains(hasSummaryNotes!!.get(position).FK_ResidentID) ==false){
                        SelectedResidents.add(hasSummaryNotes!!.get(position).FK_ResidentID)
                    }

                    if(SelectedAlocateID.contains(hasSummaryNotes!!.get(position).alocateHandoverID) ==false){
                        SelectedAlocateID.add(hasSummaryNotes!!.get(position).alocateHandoverID)
                    }


                }
                else
                {
                    // remove drops the first matching entry; because adds skip duplicates, that
                    // removes the id entirely. If two rows share a resident id, unticking either
                    // one removes it for both.
                    SelectedResidents.remove(hasSummaryNotes!!.get(position).FK_ResidentID)
                    SelectedAlocateID.remove(hasSummaryNotes!!.get(position).alocateHandoverID)
                }
            }
        }
    }

    /**
     * Reformats a timestamp written in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS into formattype,
     * parsing and formatting with the English locale and the device's default time zone. Any
     * failure, such as a null date or text without the milliseconds part, is caught and gives an
     * empty string.
     */
    private fun ConvertDate(date: String?, formattype: String): String {
        val validDate = ""
        var validTime = ""
        try {
            val df1 = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                Locale.ENGLISH
            )
            // The nullable date is passed straight to a Java method, so a null reaches parse,
            // throws there and lands in the catch.
            val d1 = df1.parse(date)
            val tf = SimpleDateFormat(formattype, Locale.ENGLISH)
            validTime = tf.format(d1)
        } catch (e: Exception) {

        }
        // validDate is always empty, so the result is the formatted string, or an empty string
        // when parsing failed.
        return validDate + validTime
    }

    /**
     * Implemented by the owner of the list to react to taps on a row's arrow image, receiving the
     * position bound to that row.
     */
    interface ItemClick {
        fun onItemClicked(position: Int)
    }
}
