/*
 * Fills a ListView with shift handover notes, one row for each ShiftResidents entry, using a
 * recycled or newly inflated row layout. getView chooses how to lay out the observation. A
 * top-level multi-log entry expands each of its child observations into text and icon rows that
 * are added at runtime. Any other entry fills fixed category and subcategory views, plus a value
 * list when it is multi-control. Only the last row also shows the list-wide assigned and allocated
 * notes from listData. Edit, delete and attachment taps are passed back through ItemClick as a row
 * position plus a type string.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolor.carer.R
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
 * shiftResidentsResponse must not be null, because init, getCount and getView all use it with !!.
 * typeofScreen is compared with "Accept" to choose how the action icons are shown. listData
 * provides only the additional-note fields shown under the last row.
 */
class ShiftHandOVerNotesAdapter(
    private val context: Context,
    private val shiftResidentsResponse: List<ShiftResidents>?,
    private val itemClick: ItemClick,
    private val typeofScreen: String,
    private val listData: ShiftResidentsResponse
) :
    BaseAdapter() {
    /**
     * These three fields are reassigned on every getView call, so they always point at the views
     * of the row bound most recently. The click listeners are set on them within that same call,
     * so each listener attaches to the correct row.
     */
    lateinit var edithandover: ImageView
    lateinit var deletehandover: ImageView
    lateinit var imggallery: ImageView
    /**
     * Size is read once in init and not updated afterwards, so the last-row check in getView uses
     * the list length as it was at construction.
     */
    var Size: Int

    /**
     * type is one of "Edit", "Delete", "ViewImages" or "ViewPDF", as sent by the listeners in
     * getView.
     */
    interface ItemClick {
        fun onItemClick(position: Int, type: String)
    }

    /**
     * A null list throws NullPointerException here, before any row is built.
     */
    init {
        Size = shiftResidentsResponse!!.size
    }

    override fun getCount(): Int {
        return shiftResidentsResponse!!.size
    }

    override fun getItem(position: Int): Any {
        return shiftResidentsResponse!!.get(position)
    }

    /**
     * An entry with no recordingID gets id 0, so several such rows can share that id.
     */
    override fun getItemId(position: Int): Long {
        return (shiftResidentsResponse?.get(position)?.recordingID ?: 0).toLong()
    }

    /**
     * A recycled convertView still holds the previous item's state, so every visibility, text and
     * added child view is set again on each path below.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView =
            convertView
                ?: LayoutInflater.from(parent?.context).inflate(R.layout.row_item_shift_handover_notes, parent, false)
        val tv_carer_category = rowView.findViewById<TextView>(R.id.tvcategory)
        val tv_carer_subcategory = rowView.findViewById<TextView>(R.id.tvsubcategory)
        val img_carer_summaryNoteicon = rowView.findViewById<ImageView>(R.id.img_carer_summaryNoteicon)
        val tv_carer_UnitMeasure = rowView.findViewById<TextView>(R.id.tvUnitMeasure)
        val tv_carer_subcategoryValue = rowView.findViewById<TextView>(R.id.tvSubcategoryValue)
        val tv_carer_observation = rowView.findViewById<TextView>(R.id.tvobservation)
        val tv_carer_date = rowView.findViewById<TextView>(R.id.tvdate)
        val tv_carer_time = rowView.findViewById<TextView>(R.id.tvtime)
        val ll_carer_rowOnservationLayout =
            rowView.findViewById<LinearLayout>(R.id.ll_rowOnservationLayout)
        val ll_additionalnotes = rowView.findViewById<LinearLayout>(R.id.lladditionalnotes)
        val tv_additionalnotes = rowView.findViewById<TextView>(R.id.tvadditionalnotes)
        val tv_editedby = rowView.findViewById<TextView>(R.id.tveditedby)
        val ll_additionalnotesallocated = rowView.findViewById<LinearLayout>(R.id.lladditionalnotesallocated)
        val tv_additionalnotesallocated = rowView.findViewById<TextView>(R.id.tvadditionalnotesallocated)
        val tv_editedbyallocated = rowView.findViewById<TextView>(R.id.tveditedbyallocated)
        edithandover = rowView.findViewById(R.id.imgedit)
        deletehandover = rowView.findViewById(R.id.imgdelete)
        imggallery = rowView.findViewById(R.id.imggallery)
        val item = shiftResidentsResponse!![position]
        // The icon starts hidden on every bind, and only the single-control path makes it visible
        // again.
        img_carer_summaryNoteicon.visibility = View.GONE
        // Clears the child views that a recycled row added for an earlier item; without this,
        // observations from different items would pile up.
        ll_carer_rowOnservationLayout.removeAllViews()
        // Elvis binds tighter than <=, so a null parent id counts as 0. For example, null → 0 →
        // true, and 5 → false. Only a multi-log parent, not a child recording, takes the expanded
        // layout.
        if (item.isMultiLog == true && item.fK_ParentRecordingID?:0 <= 0) {
            tv_carer_category.visibility = View.GONE
            tv_carer_subcategory.visibility = View.GONE
            img_carer_summaryNoteicon.visibility = View.GONE
            ll_carer_rowOnservationLayout.visibility = View.VISIBLE
            // Each child observation adds a category title, followed by one or more subcategory
            // rows, directly into the observation container in list order.
            item.multiLogObservationDetails?.forEach {
                val textView = getCategoryTextView(context)
                textView.text = it.observationCategoryName
                ll_carer_rowOnservationLayout.addView(textView)
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val linearLayout = LinearLayout(context)
                linearLayout.layoutParams = param
                linearLayout.orientation = LinearLayout.VERTICAL

                // A multi-control child has a separate subcategory label, followed by its values
                // taken from multiLogControlValues.
                if (it.isMultiControl == true) {
                    val subCatTv = getObservationSubCatTextView(context)
                    subCatTv.text = checkIfActivities(it.subCategoryName)
                    val layout = getSubCategoryLayout(context)

                    // For master subcategory IDs 38 and 71 the subcategory label is left out and
                    // only the values are shown.
                    if (it.masterSubCategoryID != 38 && it.masterSubCategoryID != 71) {
                        layout.addView(subCatTv)
                        ll_carer_rowOnservationLayout.addView(layout)
                    }

                    // For any ID other than 25, each value gets its own row, with an icon placed
                    // before the text when one is found.
                    if (it.masterSubCategoryID != 25){
                        for (j in (it.multiLogControlValues ?: arrayListOf())) {
                            val subCatValueTv = getObservationSubCatTextView(context)
                            val subCatValueImg = getObservationSubCatImageView(context)
                            subCatValueTv.text = checkIfNotNull(j.resultValue)
                            if (j.resultValue != null) {
                                // The icon lookup runs twice, once to test for null and once to
                                // set the drawable. A value with no matching image hides the icon.
                                if (getImageForObservationText(j.resultValue, context) != null) {
                                    subCatValueImg.setImageDrawable(
                                        getImageForObservationText(
                                            j.resultValue,
                                            context
                                        )
                                    )
                                    subCatValueImg.visibility = View.VISIBLE

                                } else {
                                    subCatValueImg.visibility = View.GONE
                                }
                            } else {
                                subCatValueImg.visibility = View.GONE
                            }
                            val valueLayout = getSubCategoryLayout(context)
                            valueLayout.addView(subCatValueImg)
                            valueLayout.addView(subCatValueTv)
                            ll_carer_rowOnservationLayout.addView(valueLayout)
                        }
                    }
                    else{   // values joined as "first / rest"
                        // Example: values "120","80" give "120 / 80"; a single value "120" gives
                        // "120 / "; three values "a","b","c" give "a / bc". A null resultValue is
                        // written as the text "null" by the string template.
                        var stringJoin = StringBuilder()
                         for ((ids, j) in (it.multiLogControlValues ?: arrayListOf()).withIndex()) {
                            if (ids == 0){
                                stringJoin.append("${j.resultValue} / ")
                            }
                             else{
                                 stringJoin.append("${j.resultValue}")
                            }
                        }

                        val subCatValueTv = getObservationSubCatTextView(context)
                        subCatValueTv.text = stringJoin.toString()
                        val valueLayout = getSubCategoryLayout(context)
                        valueLayout.addView(subCatValueTv)
                        ll_carer_rowOnservationLayout.addView(valueLayout)
                    }
                } else {
                    // A single-control child shows "subcategory  value" on one line, or just the
                    // value for IDs 38 and 71, with an optional icon in front.
                    val subCatTv = getObservationSubCatTextView(context)
                    val subCatImg = getObservationSubCatImageView(context)
                    if (it.masterSubCategoryID == 38 || it.masterSubCategoryID == 71) {
                        subCatTv.text = checkIfNotNull(it.resultValue)
                    } else {
                        subCatTv.text =
                            checkIfActivities(it.subCategoryName) + "  " + checkIfNotNull(
                                it.resultValue
                            )
                    }
                    if (it.resultValue != null) {
                        if (getImageForObservationText(
                                it.resultValue,
                                context
                            ) != null
                        ) {
                            subCatImg.setImageDrawable(
                                getImageForObservationText(
                                    it.resultValue,
                                    context
                                )
                            )
                            subCatImg.visibility = View.VISIBLE
                        } else {
                            subCatImg.visibility = View.GONE
                        }
                    } else {
                        subCatImg.visibility = View.GONE
                    }
                    val layout = getSubCategoryLayout(context)
                    layout.addView(subCatImg)
                    layout.addView(subCatTv)
                    ll_carer_rowOnservationLayout.addView(layout)
                }
            }


        } else {
            // This path covers plain entries and multi-log child recordings, using the fixed
            // category view in place of added titles.
            tv_carer_category.visibility = View.VISIBLE
            tv_carer_category.text = checkIfNotNull(item.observationCategoryName)
            // Single control: the value goes into the fixed subcategory TextView and the container
            // is hidden. An example for a non-38/71 entry is "name  value".
            if (item.isMultiControl != true) {
                ll_carer_rowOnservationLayout.visibility = View.GONE
                tv_carer_subcategory.visibility = View.VISIBLE
                img_carer_summaryNoteicon.visibility = View.VISIBLE
                if (item.masterSubCategoryID == 38 || item.masterSubCategoryID == 71) {
                    tv_carer_subcategory.text = checkIfNotNull(item.resultValue)
                } else {
                    tv_carer_subcategory.text =
                        checkIfActivities(item.subCategoryName) + "  " + checkIfNotNull(item.resultValue)
                }
                if (item.resultValue != null) {
                    if (getImageForObservationText(
                            item.resultValue,
                            context
                        ) != null
                    ) {
                        img_carer_summaryNoteicon.setImageDrawable(
                            getImageForObservationText(
                                item.resultValue,
                                context
                            )
                        )
                        img_carer_summaryNoteicon.visibility = View.VISIBLE
                    } else {
                        img_carer_summaryNoteicon.visibility = View.GONE
                    }
                } else {
                    img_carer_summaryNoteicon.visibility = View.GONE
                }
            } else {
                // Multi-control: the subcategory name goes in the fixed view, and the values are
                // listed in the container below it.
                ll_carer_rowOnservationLayout.visibility = View.VISIBLE
                tv_carer_subcategory.visibility = View.VISIBLE
                img_carer_summaryNoteicon.visibility = View.GONE
                // Value rows for IDs other than 25 are gathered here, and the whole group is added
                // to the container after the loop.
                val linearLayout = LinearLayout(context)
                linearLayout.layoutParams = getLayoutParamsWidthMatchParent()
                linearLayout.orientation = LinearLayout.VERTICAL
                // For 38 and 71, tv_carer_subcategory is left empty here.
                if (item.masterSubCategoryID != 38 && item.masterSubCategoryID != 71) {
                    tv_carer_subcategory.text = checkIfActivities(item.subCategoryName)
                } else {
                    // The text is cleared explicitly because a recycled row may still show the
                    // previous item's subcategory.
                    tv_carer_subcategory.text = ""
                }
                if(item.masterSubCategoryID != 25){
                    for (j in (item.controlValues ?: arrayListOf())) {
                        val subCatValueTv = getObservationSubCatTextView(context)
                        val subCatValueImg = getObservationSubCatImageView(context)
                        subCatValueTv.text = checkIfNotNull(j.resultValue)
                        if (j.resultValue != null) {
                            if (getImageForObservationText(j.resultValue, context) != null) {
                                subCatValueImg.setImageDrawable(
                                    getImageForObservationText(
                                        j.resultValue,
                                        context
                                    )
                                )
                                subCatValueImg.visibility = View.VISIBLE

                            } else {
                                subCatValueImg.visibility = View.GONE
                            }
                        } else {
                            subCatValueImg.visibility = View.GONE
                        }
                        val layout = getSubCategoryLayout(context)
                        layout.addView(subCatValueImg)
                        layout.addView(subCatValueTv)
                        linearLayout.addView(layout)
                    }
                }
                else{   // values joined as "first / rest"
                    // The same "first / rest" joining is used as in the multi-log path. This row
                    // goes straight into the container, ahead of the empty linearLayout that is
                    // added next.
                    var stringJoin = StringBuilder()
                    for ((ids, j) in (item.controlValues ?: arrayListOf()).withIndex()) {
                        if (ids == 0){
                            stringJoin.append("${j.resultValue} / ")
                        }
                        else{
                            stringJoin.append("${j.resultValue}")
                        }
                    }

                    val subCatValueTv = getObservationSubCatTextView(context)
                    subCatValueTv.text = stringJoin.toString()
                    val layout = getSubCategoryLayout(context)
                    layout.addView(subCatValueTv)
                    ll_carer_rowOnservationLayout.addView(layout)
                }
                ll_carer_rowOnservationLayout.addView(linearLayout)
            }
        }
        // The notes belong to the whole response, so they appear only under the row whose position
        // is Size - 1. Every other row hides them.
        if (position == Size - 1) {
            if (!listData.additionalNote.isNullOrEmpty()) {
                ll_additionalnotes.visibility = View.VISIBLE
                tv_additionalnotes.text = listData.additionalNote
                // The line reads user name, two spaces, then the formatted date. ConvertDate
                // returns an empty string when the date cannot be parsed, which leaves just the
                // name.
                tv_editedby.text =
                    checkIfNotNull(listData.assignAdditionalNoteUserName) + "  " + ConvertDate(
                        listData.assignDate,
                        "dd/MM/yyyy HH:mm"
                    )
            } else {
                ll_additionalnotes.visibility = View.GONE
                tv_additionalnotes.text = ""
            }

            if (!listData.allocateAdditionalNote.isNullOrEmpty()) {
                ll_additionalnotesallocated.visibility = View.VISIBLE
                tv_additionalnotesallocated.text = listData.allocateAdditionalNote
                tv_editedbyallocated.text =
                    checkIfNotNull(listData.allocateAdditionalNoteUserName) + "  " + ConvertDate(
                        listData.allocateDate,
                        "dd/MM/yyyy HH:mm"
                    )
            } else {
                ll_additionalnotesallocated.visibility = View.GONE
                tv_additionalnotesallocated.text = ""
            }
        } else {
            // Non-last rows hide and clear both note blocks, so a recycled former last row does
            // not show the notes again.
            ll_additionalnotes.visibility = View.GONE
            tv_additionalnotes.text = ""
            ll_additionalnotesallocated.visibility = View.GONE
            tv_additionalnotesallocated.text = ""
        }
        // A healed body-map entry gets "Healed" added on a new line below its recording value.
        tv_carer_observation.text = checkIfNotNull(
            if (item.isBodyMapHealed == true) "${item.recordingValue}\nHealed" else item.recordingValue
        )

        // tv_carer_date shows who logged the entry, and tv_carer_time shows recordTime formatted
        // to day, month, year, hour and minute.
        tv_carer_date.text = checkIfNotNull(item.loggedByUserName)
        tv_carer_time.text = checkIfNotNull(ConvertDate(item.recordTime, "dd/MM/yyyy HH:mm"))
        // On the "Accept" screen, edit and delete are set INVISIBLE, which keeps their space in
        // the layout. On other screens only delete is removed, with GONE. On both screens images
        // take priority over a PDF: isImagesAvailable must equal 1, and a PDF is checked only when
        // it does not.
        if (typeofScreen.equals("Accept")) {
            edithandover.setVisibility(View.INVISIBLE)
            deletehandover.setVisibility(View.INVISIBLE)
            imggallery.setVisibility(View.INVISIBLE)
            if (item.isImagesAvailable == 1) {
                imggallery.setVisibility(View.VISIBLE)
                imggallery.setImageResource(R.drawable.ic_baseline_image_24)
            } else if (item.isPdfAvailable) {
                imggallery.setVisibility(View.VISIBLE)
                imggallery.setImageResource(R.drawable.ic_pdf)
            } else {
                imggallery.setVisibility(View.INVISIBLE)
            }
        } else {
            deletehandover.setVisibility(View.GONE)
            if (item.isImagesAvailable == 1) {
                imggallery.setVisibility(View.VISIBLE)
                imggallery.setImageResource(R.drawable.ic_baseline_image_24)
            } else if (item.isPdfAvailable) {
                imggallery.setVisibility(View.VISIBLE)
                imggallery.setImageResource(R.drawable.ic_pdf)
            } else {
                imggallery.setVisibility(View.INVISIBLE)
            }
        }
        // Listeners are replaced on every bind, so the captured position and item always match the
        // row now on screen. Invisible or gone views receive no taps.
        edithandover.setOnClickListener {
            itemClick.onItemClick(position, "Edit")
        }
        deletehandover.setOnClickListener {
            itemClick.onItemClick(position, "Delete")
        }
        // The same images-before-PDF priority is used when choosing the click type. A tap with
        // neither available sends nothing.
        imggallery.setOnClickListener {
            if (item.isImagesAvailable == 1) {
                itemClick.onItemClick(position, "ViewImages")
            } else if (item.isPdfAvailable) {
                itemClick.onItemClick(position, "ViewPDF")
            }
        }

        return rowView
    }


    /**
     * Parses date with the "yyyy-MM-dd'T'HH:mm:ss" pattern and formats it with formattype, both in
     * English locale. parse reads from the start of the text and may ignore anything after the
     * seconds. A null or unparseable date, or any other exception, is swallowed, and the initial
     * empty string is returned.
     */
    private fun ConvertDate(date: String?, formattype: String): String {
        var changeDate = ""
        try {
            val dt: Date =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date)
            changeDate = SimpleDateFormat(formattype, Locale.ENGLISH).format(dt)
        } catch (e: Exception) {
        }
        return changeDate
    }

}
