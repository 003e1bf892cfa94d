/*
 * Renders a list of shift-handover observation records as rows of a ListView-style BaseAdapter,
 * and reports row actions to an ItemClick callback as integer codes. For each row, getView chooses
 * between two layouts: a stack of views built at run time for multi-log records, or the fixed
 * category and sub-category views for single records. The last row also shows the assigned and
 * allocated additional notes taken from listData. Selected recording IDs are kept in
 * selectedRecordings, which the row checkbox and selectAll/deSelectAll update. selectAll and
 * deSelectAll also set isSelectedAll and call notifyDataSetChanged, so every visible row is
 * rebound with its checkboxes checked or cleared.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.welrolor.carer.R
import com.welrolor.carer.model.ControlValues
import com.welrolor.carer.model.MultiLogObservation
import com.welrolor.carer.model.ShiftResidents
import com.welrolor.carer.model.ShiftResidentsResponse
import com.welrolor.carer.utils.checkIfActivities
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getImageForObservationText
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getObservationSubCatImageView
import com.welrolor.carer.utils.getObservationSubCatTextView
import com.welrolor.carer.utils.getSubCategoryLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both list arguments are nullable, but getView, getCount, getItem and the size field use !! on
 * shiftResidentsResponse, so passing null throws. listData is only dereferenced when the last row
 * is bound.
 */
class CarerShifthandoverMainNotesAdapter(
    private val context: Context,
    private val shiftResidentsResponse: List<ShiftResidents>?,
    private val itemClick: ItemClick,
    private val listData: ShiftResidentsResponse?
) : BaseAdapter() {
    /**
     * Holds recording IDs as strings, with at most one copy of each because every add first checks
     * contains. For a multi-log parent row (isMultiLog true, parent recording ID exactly 0,
     * non-empty details), the key stored is the recordingID of its first detail rather than the
     * row's own recordingID.
     */
    var selectedRecordings = ArrayList<String>()

    /**
     * Becomes true once any read row has been bound, and nothing shown resets it. Both branches
     * that read it hide the checkboxes, so its value does not change what is drawn.
     */
    var statusOfRead = false
    /**
     * Read on every bind to set the checked state of all three checkboxes in the row, so a
     * select-all or deselect-all reaches every row that is rebound afterwards.
     */
    var isSelectedAll = false

    /**
     * Captured once at construction and used only to find the last row. getCount reads the list
     * size on each call instead.
     */
    var size: Int = shiftResidentsResponse!!.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when one is passed in, so every visibility and text set below
        // must be set again for each position to avoid showing state left over from another row.
        val residentsView: View = convertView ?: LayoutInflater.from(parent?.context).inflate(
            R.layout.row_item_carers_summarynotes_main, parent, false
        )

        val cardlayout = residentsView.findViewById<RelativeLayout>(R.id.cardlayout)

        val tvCategory = residentsView.findViewById<TextView>(R.id.tvcategory)
        val tvSubCategory = residentsView.findViewById<TextView>(R.id.tvsubcategory)
        val tvUnitMeasure = residentsView.findViewById<TextView>(R.id.tvUnitMeasure)
        val tvSubcategoryValue = residentsView.findViewById<TextView>(R.id.tvSubcategoryValue)
        val tvObservation = residentsView.findViewById<TextView>(R.id.tvobservation)
        val tvDate = residentsView.findViewById<TextView>(R.id.tvdate)
        val tvTime = residentsView.findViewById<TextView>(R.id.tvtime)
        val checkbox = residentsView.findViewById<CheckBox>(R.id.checkbox)

        val imgCarerSummaryNoteIcon = residentsView.findViewById<ImageView>(R.id.img_carer_summaryNoteicon)
        val imgReadlog = residentsView.findViewById<ImageView>(R.id.img_readlog1)
        val imgReadLog1 = residentsView.findViewById<TextView>(R.id.img_readlog)
        val frameReadLog = residentsView.findViewById<FrameLayout>(R.id.frame_read_log)
        val llRead = residentsView.findViewById<LinearLayout>(R.id.llread)
        val llLog = residentsView.findViewById<LinearLayout>(R.id.lllog)

        val cardItemRead = residentsView.findViewById<CardView>(R.id.card_Item_read)
        val cardItemAssigned = residentsView.findViewById<CardView>(R.id.card_Item_assigned)
        val cardItemAllocated = residentsView.findViewById<CardView>(R.id.card_Item_allocated)

        val imgGallery = residentsView.findViewById<ImageView>(R.id.imggallery)

        val layoutAssigned = residentsView.findViewById<LinearLayout>(R.id.layout_Assigned)
        val llAdditionalNotes = residentsView.findViewById<LinearLayout>(R.id.lladditionalnotes)
        val tvAdditionalNotes = residentsView.findViewById<TextView>(R.id.tvadditionalnotes)
        val tvEditedBy = residentsView.findViewById<TextView>(R.id.tveditedby)
        val tvEditedByTime = residentsView.findViewById<TextView>(R.id.tveditedbyTime)
        val checkboxAssigned = residentsView.findViewById<CheckBox>(R.id.checkboxAssigned)
        val llRowObservationLayout = residentsView.findViewById<LinearLayout>(R.id.ll_rowOnservationLayout)


        val layoutAllocated = residentsView.findViewById<LinearLayout>(R.id.layout_Allocated)
        val llAdditionalNotesAllocated = residentsView.findViewById<LinearLayout>(R.id.lladditionalnotesallocated)
        val tvAdditionalNotesAllocated = residentsView.findViewById<TextView>(R.id.tvadditionalnotesallocated)
        val tvEditedByAllocated = residentsView.findViewById<TextView>(R.id.tveditedbyallocated)
        val tvEditedByTimeAllocated = residentsView.findViewById<TextView>(R.id.tveditedbyTimeAllocated)
        val checkboxAllocated = residentsView.findViewById<CheckBox>(R.id.checkboxAllocated)
        val clickAssigned = residentsView.findViewById<TextView>(R.id.click_Assigned)
        val clickAllocated = residentsView.findViewById<TextView>(R.id.click_Allocated)


        // The observation container is filled at run time, so a recycled row would otherwise keep
        // the previous record's views and add new ones after them.
        llRowObservationLayout.removeAllViews()

        val resModel = shiftResidentsResponse!![position]
        tvUnitMeasure.visibility = View.GONE
        frameReadLog.visibility = View.GONE
        // Elvis binds tighter than <=, so this reads (parentID ?: 0) <= 0: a multi-log row with a
        // null, zero or negative parent ID is drawn from its detail list. Any other row uses the
        // fixed category and sub-category views.
        if (resModel.isMultiLog == true && resModel.fK_ParentRecordingID ?: 0 <= 0) {
            tvCategory.visibility = View.GONE
            tvSubCategory.visibility = View.GONE
            imgCarerSummaryNoteIcon.visibility = View.GONE
            llRowObservationLayout.visibility = View.VISIBLE
            // Each detail adds a category label, then one or more sub-category rows, straight into
            // llRowObservationLayout. The LinearLayout created by apply below is never attached;
            // its block only serves as the place where these children are built.
            resModel.multiLogObservationDetails?.let { observationDetails ->
                observationDetails.forEach {
                    //Add Category textView
                    getCategoryTextView(context).apply {
                        text = it.observationCategoryName
                        llRowObservationLayout.addView(this)
                    }
                    //Add sub category layout
                    val containerPrams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    LinearLayout(context).apply {
                        layoutParams = containerPrams
                        orientation = LinearLayout.VERTICAL
                        if (it.isMultiControl != true) {
                            //Add sub category name
                            val tvSubCat = getObservationSubCatTextView(context)
                            val imgView = getObservationSubCatImageView(context)

                            // For master sub-category IDs 38 and 71, only the result value is
                            // shown. For other IDs, the sub-category name and value are joined by
                            // two spaces.
                            if (it.masterSubCategoryID == 38 || it.masterSubCategoryID == 71)
                                tvSubCat.text = checkIfNotNull(it.resultValue)
                            else tvSubCat.text = (checkIfActivities(it.subCategoryName) + "  " + checkIfNotNull(it.resultValue))

                            // The icon is shown only when the result text maps to a drawable;
                            // otherwise it is set to GONE so it takes no space.
                            if (it.resultValue != null && getImageForObservationText(it.resultValue, context) != null) {
                                imgView.setImageDrawable(getImageForObservationText(it.resultValue, context))
                                imgView.visibility = View.VISIBLE
                            } else imgView.visibility = View.GONE
                            val subCategoryLayout = getSubCategoryLayout(context)

                            subCategoryLayout.addView(imgView)
                            subCategoryLayout.addView(tvSubCat)
                            llRowObservationLayout.addView(subCategoryLayout)

                        } else {
                            //Add sub category name
                            val tvSubCat = getObservationSubCatTextView(context)
                            tvSubCat.text = checkIfActivities(it.subCategoryName)

                            val subCategoryLayout = getSubCategoryLayout(context)
                            // For IDs 38 and 71 the name row is left out, and only the control
                            // values appear.
                            if (it.masterSubCategoryID != 38 && it.masterSubCategoryID != 71) {
                                subCategoryLayout.addView(tvSubCat)
                                llRowObservationLayout.addView(subCategoryLayout)
                            }

                            // Apart from ID 25, each control value gets its own row with an
                            // optional icon. ID 25 collapses the values into one text line
                            // instead.
                            if (it.masterSubCategoryID != 25) {
                                it.multiLogControlValues?.forEach { itChild ->
                                    val tvSubCatValue = getObservationSubCatTextView(context)
                                    val imgView1 = getObservationSubCatImageView(context)
                                    tvSubCatValue.text = checkIfNotNull(itChild.resultValue)
                                    if (itChild.resultValue != null && getImageForObservationText(itChild.resultValue, context) != null) {
                                        imgView1.setImageDrawable(getImageForObservationText(itChild.resultValue, context))
                                        imgView1.visibility = View.VISIBLE
                                    } else imgView1.visibility = View.GONE

                                    val subCategoryLayout1 = getSubCategoryLayout(context)
                                    subCategoryLayout1.addView(imgView1)
                                    subCategoryLayout1.addView(tvSubCatValue)
                                    llRowObservationLayout.addView(subCategoryLayout1)
                                }
                            } else {
                                // Appends " / " after the first value and nothing after the rest.
                                // For example, values "A" and "B" give "A / B", and a single value
                                // "A" gives "A / ".
                                val multiSelectionText = StringBuilder()
                                it.multiLogControlValues?.forEachIndexed { index, control ->
                                    if (index == 0) multiSelectionText.append(control.resultValue + " / ")
                                    else multiSelectionText.append(control.resultValue)
                                }
                                val tvSubCatValue = getObservationSubCatTextView(context)
                                tvSubCatValue.text = "$multiSelectionText"
                                val subCategoryLayout1 = getSubCategoryLayout(context)
                                subCategoryLayout1.addView(tvSubCatValue)
                                llRowObservationLayout.addView(subCategoryLayout1)
                            }
                        }
                    }
                }
            }
        } else {
            // Single-record path: the category label is always shown, and the dynamic container is
            // used only when the record has several control values.
            tvCategory.visibility = View.VISIBLE
            tvCategory.text = checkIfNotNull(resModel.observationCategoryName)
            if (resModel.isMultiControl != true) {
                llRowObservationLayout.visibility = View.GONE
                tvSubCategory.visibility = View.VISIBLE
                imgCarerSummaryNoteIcon.visibility = View.VISIBLE
                // Same rule as the multi-log path: IDs 38 and 71 show the value alone, and other
                // IDs show the name, two spaces, then the value.
                if (resModel.masterSubCategoryID == 38 || resModel.masterSubCategoryID == 71)
                    tvSubCategory.text = checkIfNotNull(resModel.resultValue)
                else tvSubCategory.text = (checkIfActivities(resModel.subCategoryName) + "  " + checkIfNotNull(resModel.resultValue))

                if (resModel.resultValue != null && getImageForObservationText(resModel.resultValue, context) != null) {
                    imgCarerSummaryNoteIcon.setImageDrawable(
                        getImageForObservationText(resModel.resultValue, context)
                    )
                    imgCarerSummaryNoteIcon.visibility = View.VISIBLE
                } else imgCarerSummaryNoteIcon.visibility = View.GONE
            } else {
                // The multi-control single record shows the sub-category name in the fixed view
                // and lists its values in a new vertical layout, which is appended to the
                // container at the end.
                llRowObservationLayout.visibility = View.VISIBLE
                tvSubCategory.visibility = View.VISIBLE
                imgCarerSummaryNoteIcon.visibility = View.GONE
                //Add main layout
                val mainLayout = LinearLayout(context).apply {
                    layoutParams = getLayoutParamsWidthMatchParent()
                    orientation = LinearLayout.VERTICAL
                }

                // For IDs 38 and 71 the sub-category text is not assigned in this branch.
                if (resModel.masterSubCategoryID != 38 && resModel.masterSubCategoryID != 71) {
                    tvSubCategory.text = checkIfActivities(resModel.subCategoryName)
                }
                if (resModel.masterSubCategoryID != 25) {
                    resModel.controlValues?.forEach {
                        val tvSubCat = getObservationSubCatTextView(context)
                        val imgView = getObservationSubCatImageView(context)
                        tvSubCat.text = checkIfNotNull(it.resultValue)
                        if (it.resultValue != null && getImageForObservationText(it.resultValue, context) != null) {
                            imgView.setImageDrawable(getImageForObservationText(it.resultValue, context))
                            imgView.visibility = View.VISIBLE
                        } else imgView.visibility = View.GONE

                        //Add sub category layout
                        val containerLayout = getSubCategoryLayout(context)
                        containerLayout.addView(imgView)
                        containerLayout.addView(tvSubCat)
                        mainLayout.addView(containerLayout)
                    }
                } else {
                    // Same joining as for ID 25 in the multi-log path. Here the joined line is
                    // added to the container directly, before mainLayout, which stays empty in
                    // this case.
                    val multiSelectionText = StringBuilder()
                    resModel.controlValues?.forEachIndexed { index, _control ->
                        if (index == 0) multiSelectionText.append(_control.resultValue + " / ")
                        else multiSelectionText.append(_control.resultValue)
                    }
                    val tvSubCatValue = getObservationSubCatTextView(context)
                    tvSubCatValue.text = "$multiSelectionText"
                    val subCategoryLayout1 = getSubCategoryLayout(context)
                    subCategoryLayout1.addView(tvSubCatValue)
                    llRowObservationLayout.addView(subCategoryLayout1)
                }
                llRowObservationLayout.addView(mainLayout)
            }
        }
        // The view with id tvdate receives the logger's user name. The record time is reformatted,
        // and an unparsable or null time gives an empty string.
        tvObservation.text = checkIfNotNull(resModel.recordingValue)
        tvDate.text = checkIfNotNull(resModel.loggedByUserName)
        tvTime.text = checkIfNotNull(ConvertDate(resModel.recordTime, "dd/MM/yyyy HH:mm"))
        // All three checkboxes are disabled on every bind, whatever the read or select-all state.
        checkbox.isEnabled = false
        checkboxAssigned.isEnabled = false
        checkboxAllocated.isEnabled = false

        // Images take precedence over a PDF, and the icon set here matches the action code sent
        // when the icon is tapped. INVISIBLE keeps the icon's space so rows stay aligned.
        if (resModel.isImagesAvailable == 1) {
            imgGallery.visibility = View.VISIBLE
            imgGallery.setImageResource(R.drawable.ic_baseline_image_24)
        } else if (resModel.isPdfAvailable) {
            imgGallery.visibility = View.VISIBLE
            imgGallery.setImageResource(R.drawable.ic_pdf)
        } else {
            imgGallery.visibility = View.INVISIBLE
        }
        // Only the last row shows the assigned and allocated notes. Because convertView is reused,
        // these sections are hidden again for other positions.
        if (position == size - 1) {
            /*ic_assigned*/

            if (listData!!.additionalNote != null && listData.additionalNote!!.isNotEmpty()) {
                // listData is dereferenced with !! only here on the last row, so a null listData
                // throws when the last position is bound. A null or empty note hides the whole
                // assigned section.
                layoutAssigned.visibility = View.VISIBLE
                llAdditionalNotes.visibility = View.VISIBLE
                tvAdditionalNotes.text = listData.additionalNote
                tvEditedBy.text = "" + checkIfNotNull(listData.assignAdditionalNoteUserName)
                tvEditedByTime.text = ConvertDate(listData.assignDate, "dd/MM/yyyy HH:mm")
                // A positive flag shows the assigned card and hides the clickable text. Otherwise
                // the text is shown, and tapping it sends action code 3.
                if (listData.isAssignAdditionalNote > 0) {
                    cardItemAssigned.visibility = View.VISIBLE
                    clickAssigned.visibility = View.GONE
                } else {
                    cardItemAssigned.visibility = View.GONE
                    clickAssigned.visibility = View.VISIBLE
                }
            } else {
                layoutAssigned.visibility = View.GONE
                llAdditionalNotes.visibility = View.GONE
                tvAdditionalNotes.text = ""
            }
            /*ic_allocated*/
            if (listData.allocateAdditionalNote != null && listData.allocateAdditionalNote!!.isNotEmpty()) {
                // Mirrors the assigned section with the allocate fields. Tapping the clickable
                // text here sends action code 4.
                layoutAllocated.visibility = View.VISIBLE
                llAdditionalNotesAllocated.visibility = View.VISIBLE
                tvAdditionalNotesAllocated.text = listData.allocateAdditionalNote.toString()
                tvEditedByAllocated.text = "" + checkIfNotNull(listData.allocateAdditionalNoteUserName)
                tvEditedByTimeAllocated.text = ConvertDate(listData.allocateDate, "dd/MM/yyyy HH:mm")
                if (listData.isAllocateAdditionalNote > 0) {
                    cardItemAllocated.visibility = View.VISIBLE
                    clickAllocated.visibility = View.GONE
                } else {
                    cardItemAllocated.visibility = View.GONE
                    clickAllocated.visibility = View.VISIBLE
                }
            } else {
                layoutAllocated.visibility = View.GONE
                llAdditionalNotesAllocated.visibility = View.GONE
                tvAdditionalNotesAllocated.text = ""
            }
            // These listeners are attached only while binding the last row. On other rows they may
            // remain from an earlier binding, but their parent layouts are hidden there.
            clickAssigned.setOnClickListener {
                itemClick.onItemClick(
                    position,
                    3
                )
            }
            clickAllocated.setOnClickListener {
                itemClick.onItemClick(
                    position,
                    4
                )
            }
        } else {
            layoutAssigned.visibility = View.GONE
            llAdditionalNotes.visibility = View.GONE
            layoutAllocated.visibility = View.GONE
            llAdditionalNotesAllocated.visibility = View.GONE
        }
        // For a read row, the callback gets code 1 and noofReadRecords is incremented during
        // binding itself. Both happen each time the row is bound, so scrolling a read row back
        // into view reports it again and counts it again.
        if (resModel.isMarkedAsRead == true) {
            cardItemRead.visibility = View.VISIBLE
            imgReadLog1.visibility = View.INVISIBLE
            cardlayout.isEnabled = false
            itemClick.onItemClick(position, 1)
            statusOfRead = true

            ++noofReadRecords
        } else {
            cardItemRead.visibility = View.GONE
            imgReadLog1.visibility = View.VISIBLE
            // Unread rows keep the card clickable so a tap can close the read overlay.
            cardlayout.isEnabled = true
        }
        if (statusOfRead) {
            checkbox.visibility = View.INVISIBLE
            checkboxAssigned.visibility = View.INVISIBLE
            checkboxAllocated.visibility = View.INVISIBLE
        } else {
            checkbox.visibility = View.INVISIBLE
            checkboxAssigned.visibility = View.INVISIBLE
            checkboxAllocated.visibility = View.INVISIBLE
        }
        if (!isSelectedAll) {

            checkbox.isChecked = false
            checkboxAssigned.isChecked = false
            checkboxAllocated.isChecked = false
        } else {

            checkbox.isChecked = true
            checkboxAssigned.isChecked = true
            checkboxAllocated.isChecked = true
        }

        // Adds the row's key when checked and removes it when unchecked, using the same
        // parent-ID-exactly-0 rule as selectAll and deSelectAll. A multi-log row whose parent ID
        // is null or negative is still drawn from its details, but is keyed by its own
        // recordingID.
        checkbox.setOnClickListener {
            if (checkbox.isChecked) {
                if (resModel.isMultiLog == true && (resModel.fK_ParentRecordingID != null && resModel.fK_ParentRecordingID == 0)
                    && !resModel.multiLogObservationDetails.isNullOrEmpty()
                ) {
                    if (selectedRecordings.contains(
                            resModel.multiLogObservationDetails!![0].recordingID.toString()
                        ).not()
                    )
                        selectedRecordings.add(resModel.multiLogObservationDetails!![0].recordingID.toString())
                } else {
                    if (selectedRecordings.contains(resModel.recordingID.toString()).not()) {
                        selectedRecordings.add(resModel.recordingID.toString())
                    }
                }
            } else {
                // Here fK_ParentRecordingID == 0 is false for null, so this matches the
                // non-null-and-zero check used when adding.
                if (resModel.isMultiLog == true && resModel.fK_ParentRecordingID == 0
                    && !resModel.multiLogObservationDetails.isNullOrEmpty()
                ) {
                    selectedRecordings.remove(
                        resModel.multiLogObservationDetails!![0].recordingID.toString()
                    )
                } else selectedRecordings.remove(resModel.recordingID.toString())

            }
        }
        // Sends 2 for images and 5 for a PDF, with images taking precedence. When neither is
        // available, the icon is invisible and a tap sends nothing.
        imgGallery.setOnClickListener {


            if (resModel.isImagesAvailable == 1) {
                itemClick.onItemClick(position, 2)
            } else if (resModel.isPdfAvailable) {
                itemClick.onItemClick(position, 5)
            }
        }

        // For an unread row, reveals the read/log overlay in place of the icon. A row already
        // marked read only shows a toast.
        imgReadlog.setOnClickListener {
            if (resModel.isMarkedAsRead == false) {
                frameReadLog.visibility = View.VISIBLE
                imgReadlog.visibility = View.GONE
            } else {
                Toast.makeText(context, "Already read", Toast.LENGTH_SHORT).show()
            }
        }

        // Passes the resident ID with !!, so a record without FK_ResidentID throws on tap.
        llLog.setOnClickListener {
            itemClick.logObservationNavigation(resModel.FK_ResidentID!!, resModel.observationCategoryName)
        }
        // Sends code 0 and then closes the overlay, restoring the icon that opened it.
        llRead.setOnClickListener {

            itemClick.onItemClick(position, 0)
            imgReadlog.visibility = View.VISIBLE
            frameReadLog.visibility = View.GONE
        }
        // Sends code 0 directly, without going through the overlay.
        imgReadLog1.setOnClickListener {
            itemClick.onItemClick(position, 0)
        }
        // Tapping the card only closes the overlay; for read rows the card is disabled when bound.
        cardlayout.setOnClickListener {
            frameReadLog.visibility = View.GONE
        }
        return residentsView
    }

    /**
     * Throws if the list passed to the constructor was null.
     */
    override fun getCount(): Int = shiftResidentsResponse!!.size

    override fun getItem(position: Int): Any = shiftResidentsResponse!![position]

    /**
     * Uses the recording ID as the row ID, falling back to 0 when the list or the ID is null, so
     * several rows can share ID 0.
     */
    override fun getItemId(position: Int): Long {
        val residentsItem = shiftResidentsResponse?.get(position)
        return (residentsItem?.recordingID ?: 0).toLong()

    }

    /**
     * Expects a timestamp shaped like yyyy-MM-dd'T'HH:mm:ss and re-renders it with formattype.
     * DateFormat.parse reads only a matching prefix, so trailing text such as fractional seconds
     * is ignored. A null or non-matching input throws inside the try, and the function returns an
     * empty string.
     */
    private fun ConvertDate(date: String?, formattype: String): String {
        var dateString = ""
        val dateStartFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        try {
            val dt: Date? = dateStartFormat.parse(date)
            val currentPosStartFormat = SimpleDateFormat(formattype, Locale.ENGLISH)
            val finalString = currentPosStartFormat.format(dt!!)

            dateString = finalString
        } catch (e: Exception) {
        }
        return dateString
    }

    /**
     * The second argument of onItemClick carries the action codes sent by getView: 0 read request,
     * 1 read row bound, 2 images, 3 assigned note, 4 allocated note, 5 PDF.
     */
    interface ItemClick {
        fun onItemClick(position: Int, readStatus: Int)
        fun logObservationNavigation(residentID: Int, categoryName: String)
    }

    /**
     * Incremented once per bind of a read row in getView, not once per distinct row.
     */
    var noofReadRecords = 0


    /**
     * Does nothing for a null or empty list, leaving isSelectedAll unchanged. Otherwise it adds
     * every row's key under the same multi-log rule as the checkbox, then redraws so each bound
     * row shows checked boxes.
     */
    fun selectAll() {

        if (shiftResidentsResponse != null && shiftResidentsResponse.size > 0) {
            isSelectedAll = true
            shiftResidentsResponse.forEach { shiftResidentsResponse ->
                if (shiftResidentsResponse.isMultiLog == true && (shiftResidentsResponse.fK_ParentRecordingID != null && shiftResidentsResponse.fK_ParentRecordingID == 0)
                    && !shiftResidentsResponse.multiLogObservationDetails.isNullOrEmpty()
                ) {
                    if (selectedRecordings.contains(
                            shiftResidentsResponse.multiLogObservationDetails!![0].recordingID.toString()
                        ).not()
                    ) selectedRecordings.add(
                        shiftResidentsResponse.multiLogObservationDetails!![0].recordingID.toString()
                    )
                } else {
                    if (selectedRecordings.contains(shiftResidentsResponse.recordingID.toString()).not())
                        selectedRecordings.add(shiftResidentsResponse.recordingID.toString())
                }
            }

            notifyDataSetChanged()
        }

    }

    /**
     * Removes only the keys belonging to the current rows, so IDs added from elsewhere stay in
     * selectedRecordings. It then redraws with unchecked boxes.
     */
    fun deSelectAll() {

        if (shiftResidentsResponse != null && shiftResidentsResponse.size > 0) {
            isSelectedAll = false
            shiftResidentsResponse.forEach { shiftResidentsResponse ->
                if (shiftResidentsResponse.isMultiLog == true && (shiftResidentsResponse.fK_ParentRecordingID != null && shiftResidentsResponse.fK_ParentRecordingID == 0)
                    && !shiftResidentsResponse.multiLogObservationDetails.isNullOrEmpty()
                ) {
                    selectedRecordings.remove(shiftResidentsResponse.multiLogObservationDetails!![0].recordingID.toString())
                } else selectedRecordings.remove(shiftResidentsResponse.recordingID.toString())
            }

            notifyDataSetChanged()
        }

    }

}
