/*
 * Binds each resident's shift handover summary into a RecyclerView row: name, room, profile photo,
 * an escalated label, an assignment or allocation line picked by typeID, and a stack of
 * observation views built in code on every bind. Selection state lives in the adapter, not in the
 * rows. The two ID lists are filled by the row checkboxes and by the select-all methods, and every
 * bind reads the resident list back to set the checkbox. After the select methods change the lists
 * they call notifyDataSetChanged so visible rows rebind. The arrow icon reports the row position
 * through ItemClick, and unticking a row also fires isSelectAllListener.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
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
import java.util.Date
import java.util.Locale

class ParentShiftHandOverAdapter(private val context: Context, private val hasSummaryNotes: MutableList<ShiftHandOverSummaryNotesResponse>?, val itemClick: ItemClick, val typeID:Int) :
    RecyclerView.Adapter<ParentShiftHandOverAdapter.ViewHolder>() {
    /**
     * Resident IDs of ticked rows, with no duplicates because every add is guarded by contains.
     * residentsSelected returns this same list object, so the caller sees later changes.
     */
    var selectedResidents=ArrayList<String>()
    /**
     * Handover IDs kept in step with selectedResidents: each tick, untick, select all and deselect
     * all changes both lists together.
     */
    var selectedAlocateID=ArrayList<String>()
    /**
     * Set to true by SelectAllResidents and to false by DeSelectAllResidents; the row checkboxes
     * do not change it.
     */
    var isSelectedAll=false
    /**
     * Implemented by the host; receives the adapter position of the row whose arrow icon was
     * tapped.
     */
    interface ItemClick {
        fun onItemClicked(itemId: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_shift_summary_notes, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int {
        // hasSummaryNotes is nullable but is dereferenced with !! here, so the adapter needs a
        // non-null list before the RecyclerView asks for a count.
        return hasSummaryNotes!!.size
    }

    /**
     * Parses a timestamp of the form year-month-day, 'T', hours:minutes:seconds and milliseconds,
     * then reformats it with the given pattern in English locale. Both formats use the default
     * time zone, so the wall-clock time is kept. Null, empty or unparseable input, a value without
     * the milliseconds part, or a null pattern all throw inside the try, and the method then
     * returns an empty string.
     */
    private fun ConvertDate(dateFormat: String?, format: String?): String {
        var date1 = ""
        if (dateFormat != null && dateFormat.isNotEmpty()) {
            val dateformat11 = "yyyy-MM-dd'T'HH:mm:ss.SSS"
            try {
                val sdf = SimpleDateFormat(dateformat11, Locale.ENGLISH)
                val d: Date = sdf.parse(dateFormat!!)!!
                val dateformat1 = SimpleDateFormat(format!!, Locale.ENGLISH)
                date1 = dateformat1.format(d)
            } catch (e: Exception) {
            }
        }
        return date1
    }

    /**
     * Returns the live list, not a copy, so it reflects ticks made after the call.
     */
    fun residentsSelected(): ArrayList<String> {
        return selectedResidents
    }

    /**
     * Declared inner so it can read the adapter's list, context, typeID and selection lists
     * directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_rowObservation_ResidentName: TextView = itemView.findViewById(R.id.text_name)
        val tv_rowObservation_ResidentRoom: TextView = itemView.findViewById(R.id.text_room)
        val tv_rowObservation_AllocateTo: TextView = itemView.findViewById(R.id.text_allocatedTo)
        val text_allocatedDate: TextView = itemView.findViewById(R.id.text_allocatedDate)
        val tvEscalated: TextView = itemView.findViewById(R.id.tvEscalated)
        val img_rowObservation_ResidentProfile: CircleImageView = itemView.findViewById(R.id.img_residanceprofilepic)
        val img_rowObservation_Awesomeright: ImageView = itemView.findViewById(R.id.img_awesomeright)
        val img_rowObservation_check: CheckBox = itemView.findViewById(R.id.checkbox)
        val ll_rowOnservationLayout: LinearLayout = itemView.findViewById(R.id.ll_rowOnservationLayout)
        /**
         * Rebuilds the whole row for the given position. The observation area is filled with views
         * created in code, so the work done grows with the number of observations.
         */
        internal fun updateUi(position: Int) {
            if (hasSummaryNotes != null) {
                tv_rowObservation_ResidentName.text = hasSummaryNotes[position].residentName.checkIfNotNull()
                tv_rowObservation_ResidentRoom.text = context.getString(
                    R.string.roomNo,
                    hasSummaryNotes[position].residentRoom.checkIfNotNull()
                )
                Glide.with(context)
                    .load(getResidentProfilePic() + hasSummaryNotes[position].profilePic)
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .error(R.drawable.ic_profile)
                    .into(img_rowObservation_ResidentProfile)


                // Rows are recycled, so views added for a previous resident must be removed before
                // the new observations are appended. Without this, a rebound row would show both
                // residents' observations.
                ll_rowOnservationLayout.removeAllViews()

                // Either escalation flag is enough to show the label. It is hidden explicitly
                // otherwise, because a recycled row may still be showing it.
                if (hasSummaryNotes[position].isAollcateEscalteTo ||  hasSummaryNotes[position].isAssignEscalteTo) {
                    tvEscalated.visibility = View.VISIBLE
                } else {
                    tvEscalated.visibility = View.GONE
                }
                // typeID picks which person the line names. 1 shows who assigned the item
                // (assignFromUserName), 2 who it is allocated to, and 3 who it is assigned to,
                // each with the date cut to day/month/year. For any other typeID this line is
                // neither set nor hidden here.
                if (typeID==1) {
                    if (hasSummaryNotes[position].isAssigned == true) {
                        tv_rowObservation_AllocateTo.visibility = View.VISIBLE
                        tv_rowObservation_AllocateTo.text = "Assigned by: " + hasSummaryNotes[position].assignFromUserName.checkIfNotNull() +
                                "\nAssigned on: " + ConvertDate(hasSummaryNotes[position].assignDate, "dd/MM/yyyy")

                    } else {

                        tv_rowObservation_AllocateTo.visibility = View.GONE
                    }
                }else if (typeID==2) {
                    if (hasSummaryNotes[position].isAlocated == true) {
                        tv_rowObservation_AllocateTo.visibility = View.VISIBLE
                        tv_rowObservation_AllocateTo.text = "Allocated to: " + hasSummaryNotes[position].allocatedUserName.checkIfNotNull() +
                                "\nAllocated on: " + ConvertDate(hasSummaryNotes[position].allocateDate, "dd/MM/yyyy")

                    } else {

                        tv_rowObservation_AllocateTo.visibility = View.GONE
                    }
                }
                else if (typeID==3) {
                    if (hasSummaryNotes[position].isAssigned == true) {
                        tv_rowObservation_AllocateTo.visibility = View.VISIBLE
                        tv_rowObservation_AllocateTo.text = "Assigned to: " + hasSummaryNotes[position].assignedUserName.checkIfNotNull() +
                                "\nAssigned on: " + ConvertDate(hasSummaryNotes[position].assignDate, "dd/MM/yyyy")

                    } else {

                        tv_rowObservation_AllocateTo.visibility = View.GONE
                    }
                }

                // The checkbox is set from selectedResidents on every bind, so a tick or untick
                // made on a single row is still shown once the row is rebound.
                img_rowObservation_check.isChecked = selectedResidents.contains(hasSummaryNotes[position].FK_ResidentID)
                // Each observation adds one container and one separator line. Multi-log entries
                // are split by FK_ParentRecordingID, with null counted as 0. Above 0, they show
                // the category and subcategory values but no notes or author. Equal to 0, they
                // show only notes, the healed marker and the author. Below 0, only the empty
                // container and the separator are added.
                hasSummaryNotes[position].observations?.forEach {
                    if (it.isMultiLog) {
                        // Elvis binds tighter than >, so this reads (FK_ParentRecordingID ?: 0) >
                        // 0.
                        if (it.FK_ParentRecordingID ?: 0>0) {
                            val tv_rowObservationCategory = getCategoryTextView(context)
                            tv_rowObservationCategory.text = it.observationCategoryName
                            ll_rowOnservationLayout.addView(tv_rowObservationCategory)
                        }
                    } else {
                        val tv_rowObservationCategory = getCategoryTextView(context)
                        tv_rowObservationCategory.text = it.observationCategoryName
                        ll_rowOnservationLayout.addView(tv_rowObservationCategory)
                    }
                    // These views are built for every observation, but they are added to the
                    // layout only in the cases checked at the end of the loop.
                    var tv_rowObservation_Description = getObservationNotesTextView(context)
                    var tv_rowObservation_Time1 = getObservationTimeTextView(context)
                    var tv_rowObservation_Location =
                        getObservationNotesTextView(context)

                    var tv_rowObservation_ByName = getObservationRecordedByTextView(context)

                    tv_rowObservation_Description.text =
                        it.recordingValue.checkIfNotNull()
                    tv_rowObservation_Time1.text = ConvertDate(it.recordTime, "dd/MM/yyyy HH:mm")
                        .checkIfNotNull()
                    tv_rowObservation_ByName.text =
                        it.loggedByUserName.checkIfNotNull().checkIfNotNull()
                    // The second notes view is reused as a healed marker and is shown only when
                    // IsBodyMapHealed is exactly true; null counts as not healed.
                    if (it.IsBodyMapHealed== true) {
                        tv_rowObservation_Location.visibility = View.VISIBLE
                        tv_rowObservation_Location.text = "Healed"
                    }  else {
                        tv_rowObservation_Location.visibility = View.GONE
                    }
                    // Per-observation container; everything for this observation goes here before
                    // it is attached to the row.
                    val llRowObservationsLayout = LinearLayout(context)
                    llRowObservationsLayout.layoutParams = getLayoutParamsWidthMatchParent()
                    llRowObservationsLayout.orientation = LinearLayout.VERTICAL

                    // Author and time are stacked in their own end-aligned block so they sit
                    // together at the right.
                    val llObservationName = LinearLayout(context)
                    llObservationName.layoutParams = getLayoutParamsWidthMatchParent()
                    llObservationName.orientation = LinearLayout.VERTICAL
                    llObservationName.gravity = Gravity.END

                    llObservationName.addView(tv_rowObservation_ByName)
                    llObservationName.addView(tv_rowObservation_Time1)
                    // The labelled run block lets a multi-log entry with no positive parent ID
                    // skip the subcategory part through return@logMultiLogCheck, while the rest of
                    // the loop body still runs.
                    run logMultiLogCheck@{
                        if (it.isMultiLog) {
                            if (it.FK_ParentRecordingID ?: 0<=0) {
                                return@logMultiLogCheck
                            }
                        }
                        if (it.isMultiControl == true) {
                            //MultiControl
                            val tv_rowObservationSubCategoryInfo = getObservationSubCatTextView(context)
                            tv_rowObservationSubCategoryInfo.text =
                                checkIfActivities(it.subcategoryName)
                            val subCategoryLayout = getSubCategoryLayout(context)
                            if (it.msterSubCategoryID != 38 && it.msterSubCategoryID != 71) {
                                //Subcategories 38 and 71 show no heading
                                subCategoryLayout.addView(tv_rowObservationSubCategoryInfo)
                                llRowObservationsLayout.addView(subCategoryLayout)
                            }
                            if (it.msterSubCategoryID == 25) {
                                //Subcategory 25: first value, a slash, then the rest
                                val stringBuilder = StringBuilder()
                                // Only index 0 gets the " / " suffix, and later values are joined
                                // with nothing between them. Values "5" and "7" give "5 / 7", and
                                // "1", "2", "3" give "1 / 23". A single value leaves the line
                                // ending in " / ", and no values give an empty line.
                                it.controlValues?.forEachIndexed { index, item ->
                                    if (index == 0) {
                                        stringBuilder.append("${item.resultValue} / ")
                                    } else {
                                        stringBuilder.append("${item.resultValue}")
                                    }
                                }
                                val tvObsSubCatInfo = getObservationSubCatTextView(context)
                                tvObsSubCatInfo.text = stringBuilder.toString()
                                val subCatlayout = getSubCategoryLayout(context)
                                subCatlayout.addView(tvObsSubCatInfo)
                                llRowObservationsLayout.addView(subCatlayout)
                            } else {
                                // Every control value gets its own layout, with the icon placed
                                // before the text. The icon is shown only when
                                // getImageForObservationText returns a drawable for that value;
                                // the lookup runs twice, once as the test and once to set the
                                // image.
                                it.controlValues?.forEach { controlitem ->
                                    val tvObsSubCatInfo = getObservationSubCatTextView(context)
                                    val tvObsSubCatSmily = getObservationSubCatImageView(context)
                                    tvObsSubCatInfo.text =
                                        (controlitem.resultValue + "  ").checkIfNotNull()

                                    if (controlitem.resultValue != null && getImageForObservationText(
                                            controlitem.resultValue,
                                            context
                                        ) != null
                                    ) {
                                        tvObsSubCatSmily.setImageDrawable(
                                            getImageForObservationText(
                                                controlitem.resultValue,
                                                context
                                            )
                                        )
                                        tvObsSubCatSmily.visibility = View.VISIBLE
                                    } else {
                                        tvObsSubCatSmily.visibility = View.GONE
                                    }
                                    val subCatlayout = getSubCategoryLayout(context)
                                    subCatlayout.addView(tvObsSubCatSmily)
                                    subCatlayout.addView(tvObsSubCatInfo)
                                    llRowObservationsLayout.addView(subCatlayout)
                                }

                            }

                        } else {
                            // Single-control observations show one line, joining the subcategory
                            // name and value through the twoStringsAppend string resource, with an
                            // optional icon placed before it.
                            val tv_rowObservationSubCategoryInfo = getObservationSubCatTextView(context)
                            val img_rowObservationSubCategoryImage = getObservationSubCatImageView(context)

                            if (it.msterSubCategoryID != 38 && it.msterSubCategoryID != 71) {
                                //Subcategories 38 and 71 show the value without a heading
                                tv_rowObservationSubCategoryInfo.text = context.getString(
                                    R.string.twoStringsAppend,
                                    it.subcategoryName,
                                    it.resultValue.checkIfNotNull()
                                )
                            } else {
                                tv_rowObservationSubCategoryInfo.text =
                                    it.resultValue.checkIfNotNull()
                            }
                            // The icon is shown only for a non-null value that
                            // getImageForObservationText maps to a drawable. Otherwise it is set
                            // to GONE so it takes no space.
                            if (it.resultValue != null && getImageForObservationText(
                                    it.resultValue,
                                    context
                                ) != null
                            ) {
                                img_rowObservationSubCategoryImage.setImageDrawable(
                                    getImageForObservationText(
                                        it.resultValue,
                                        context
                                    )
                                )
                                img_rowObservationSubCategoryImage.visibility = View.VISIBLE
                            } else {
                                img_rowObservationSubCategoryImage.visibility = View.GONE
                            }

                            val subCategoryLayout = getSubCategoryLayout(context)
                            subCategoryLayout.addView(img_rowObservationSubCategoryImage)
                            subCategoryLayout.addView(tv_rowObservationSubCategoryInfo)
                            llRowObservationsLayout.addView(subCategoryLayout)
                        }
                    }
                    // Precedence makes this (FK_ParentRecordingID ?: 0) == 0. Entries that are not
                    // multi-log always get the notes, healed marker and author.
                    if (it.isMultiLog) {
                        if (it.FK_ParentRecordingID ?: 0==0) {
                            llRowObservationsLayout.addView(tv_rowObservation_Description)
                            llRowObservationsLayout.addView(tv_rowObservation_Location)
                            llRowObservationsLayout.addView(llObservationName)
                        }
                    } else {
                        llRowObservationsLayout.addView(tv_rowObservation_Description)
                        llRowObservationsLayout.addView(tv_rowObservation_Location)
                        llRowObservationsLayout.addView(llObservationName)
                    }
                    ll_rowOnservationLayout.addView(llRowObservationsLayout)
                    // A separator follows every observation, including the last one.
                    ll_rowOnservationLayout.addView(getLineSeparator(context))
                }

                // Reports to the host the position this row was bound with.
                img_rowObservation_Awesomeright.setOnClickListener {
                    itemClick.onItemClicked(
                        position
                    )
                }

                // A CheckBox toggles its own state before its click listener runs, so isChecked
                // already holds the new value. Ticking adds the resident and handover IDs if they
                // are absent; unticking removes one occurrence of each.
                img_rowObservation_check.setOnClickListener {
                   if (img_rowObservation_check.isChecked){
                       if (!selectedResidents.contains(hasSummaryNotes[position].FK_ResidentID))
                           selectedResidents.add(hasSummaryNotes[position].FK_ResidentID)

                       if (!selectedAlocateID.contains(hasSummaryNotes[position].alocateHandoverID))
                           selectedAlocateID.add(hasSummaryNotes[position].alocateHandoverID)
                   }else {
                       selectedResidents.remove(hasSummaryNotes[position].FK_ResidentID)
                       selectedAlocateID.remove(hasSummaryNotes[position].alocateHandoverID)
                       // Called only on untick, and so always with false; ticking a row never
                       // calls it.
                       isSelectAllListener?.invoke(img_rowObservation_check.isChecked)
                   }
                }

            }
        }
    }

    /**
     * Removes only the IDs that belong to entries currently in the list, so IDs from entries no
     * longer in it stay selected. When the list is null or empty, nothing changes, not even
     * isSelectedAll. notifyDataSetChanged then rebinds the rows so each checkbox reads the reduced
     * list.
     */
    fun DeSelectAllResidents() {
        if (hasSummaryNotes!=null  && hasSummaryNotes.isNotEmpty()){
            isSelectedAll=false
            hasSummaryNotes.forEach {
                selectedResidents.remove(it.FK_ResidentID)
                selectedAlocateID.remove(it.alocateHandoverID)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Adds each entry's resident and handover IDs once, then rebinds all rows so every checkbox
     * reads as ticked. A null or empty list leaves all state untouched.
     */
    fun SelectAllResidents() {
        if (hasSummaryNotes!=null && hasSummaryNotes.isNotEmpty()){
            isSelectedAll=true
            hasSummaryNotes.forEach {
                if (!selectedResidents.contains(it.FK_ResidentID))
                    selectedResidents.add(it.FK_ResidentID)

                if (!selectedAlocateID.contains(it.alocateHandoverID))
                    selectedAlocateID.add(it.alocateHandoverID)
                }
            notifyDataSetChanged()
        }

    }

    /**
     * Empties the list object passed to the constructor, which the caller also holds; the
     * selection lists are left as they are.
     */
    fun clearList() {
        if(hasSummaryNotes!=null) {
            hasSummaryNotes.clear()
            notifyDataSetChanged()
        }
    }
    /**
     * Invoked from a row checkbox when it is unticked. While it is null, the ?.invoke call skips
     * it.
     */
    var isSelectAllListener: ((Boolean) -> Unit)? = null


}
