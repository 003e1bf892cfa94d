/*
 * Binds each ObservationDetails in the list to one RecyclerView row, building the row's views in
 * code instead of taking them from the layout. onCreateViewHolder inflates a row that holds a
 * single LinearLayout, and onBindViewHolder passes the position to MViewHolder.updateUi. updateUi
 * empties that container and refills it with a category header, sub-category rows, notes, an
 * attachment icon and a recorded-by/time line. Which of these parts appear depends on isMultiLog,
 * fK_ParentRecordingID, isMultiControl and msterSubCategoryID. A tap on the attachment icon goes
 * to imagesDisplayView together with the IDs of the bound observation.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.ObservationDetails
import com.welrolor.carer.utils.ConvertDateFormat
import com.welrolor.carer.utils.checkIfActivities
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getImageForObservationText
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getObservationNotesTextView
import com.welrolor.carer.utils.getObservationRecordedByTextView
import com.welrolor.carer.utils.getObservationSubCatImageView
import com.welrolor.carer.utils.getObservationSubCatTextView
import com.welrolor.carer.utils.getObservationTimeTextView
import com.welrolor.carer.utils.getResultImageView
import com.welrolor.carer.utils.getSubCategoryLayout

class HandoverSummaryDetailsListAdapter(
    var context: Context,
    private val summaryObseravtionReasonValues: List<ObservationDetails>,
    private val imagesDisplayView: ImagesDisplayView
) :
    RecyclerView.Adapter<HandoverSummaryDetailsListAdapter.MViewHolder>() {

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view of a row lives inside this container, and it is rebuilt on each bind.
         */
        var ll_rowOnservationLayout: LinearLayout = itemView.findViewById(R.id.ll_rowOnservationLayout)

        /**
         * Clears ll_rowOnservationLayout and adds the views for this position, so a recycled
         * holder shows only the current observation.
         */
        internal fun updateUi(position: Int) {
            ll_rowOnservationLayout.removeAllViews()
            val data: ObservationDetails = summaryObseravtionReasonValues[position]
            // A single log always gets the category header. A multi-log entry gets it only when
            // its parent recording ID is positive, and a null parent ID counts as 0, so an entry
            // with no parent ID gets no header.
            if(data.isMultiLog) {
                if ((data.fK_ParentRecordingID ?: 0) > 0) {
                    val categoryTxt = getCategoryTextView(context)
                    categoryTxt.text = data.observationCategoryName
                    ll_rowOnservationLayout.addView(categoryTxt)
                }
            }else{
                val categoryTxt = getCategoryTextView(context)
                categoryTxt.text = data.observationCategoryName
                ll_rowOnservationLayout.addView(categoryTxt)
            }
            val observationNotes = getObservationNotesTextView(context)
            val tv_observatio_time = getObservationTimeTextView(context)
            val tv_observatio_recordendBy = getObservationRecordedByTextView(context)

            observationNotes.text = checkIfNotNull(data.recordingValue)
            // Only the hour and minute of recordTime are shown, passed through checkIfNotNull like
            // the other two texts.
            tv_observatio_time.text = checkIfNotNull(ConvertDateFormat(data.recordTime, "HH:mm"))
            tv_observatio_recordendBy.text = checkIfNotNull(data.loggedByUserName)

            // parentLayout stacks the sub-category rows, notes, attachment row and time row
            // vertically in that order, and is added to the row container at the end of updateUi.
            val parentLayout = LinearLayout(context).apply {
                layoutParams = getLayoutParamsWidthMatchParent()
                orientation = LinearLayout.VERTICAL
            }
            val ll_timeRecordedByLayout = LinearLayout(context).apply {
                layoutParams = getLayoutParamsWidthMatchParent()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END//RTL
            }

            // The recorded-by name comes before the time in this row, and both are pushed to the
            // end edge.
            ll_timeRecordedByLayout.addView(tv_observatio_recordendBy)
            ll_timeRecordedByLayout.addView(tv_observatio_time)

            // This uses the same condition as the category header: sub-category rows are built for
            // single logs and for multi-log entries with a positive parent ID.
            if (!data.isMultiLog || (data.fK_ParentRecordingID ?: 0) > 0) {
                    // A null isMultiControl takes this single-row branch, the same as false.
                    if (data.isMultiControl != true) {
                        val subCatTxt = getObservationSubCatTextView(context)
                        val subCatimg = getObservationSubCatImageView(context)
                        // For subcategory IDs 38 and 71 the row shows only the result value. Every
                        // other ID puts the subcategory name in front of it through the
                        // twoStringsAppend string resource.
                        if (data.msterSubCategoryID == 38 || data.msterSubCategoryID == 71) {
                            subCatTxt.text = checkIfNotNull(data.resultValue)
                        }
                        else {
                            subCatTxt.text =
                                context.getString(
                                    R.string.twoStringsAppend,
                                    data.subcategoryName,
                                    checkIfNotNull(data.resultValue)
                                )
                        }

                        // getImageForObservationText is called twice, once to test for a drawable
                        // and once to set it. The icon is shown only when a drawable comes back
                        // for this result value; otherwise the image view is GONE and the text
                        // takes its place.
                        if (data.resultValue != null && getImageForObservationText(
                                data.resultValue,
                                context
                            ) != null
                        ) {
                            subCatimg.setImageDrawable(
                                getImageForObservationText(
                                    data.resultValue,
                                    context
                                )
                            )
                            subCatimg.visibility = View.VISIBLE
                        } else {
                            subCatimg.visibility = View.GONE
                        }
                        val subCategoryLayout = getSubCategoryLayout(context)
                        subCategoryLayout.addView(subCatimg)
                        subCategoryLayout.addView(subCatTxt)

                        parentLayout.addView(subCategoryLayout)
                    } else {
                        val message = data.subcategoryName

                        val subCatTxt = getObservationSubCatTextView(context)
                        subCatTxt.text = checkIfActivities(message)
                            val subCategoryLayout = getSubCategoryLayout(context)
                        // In the multi-control branch the subcategory-name row is left out for IDs
                        // 38 and 71, matching the single-control branch, where those IDs show no
                        // name.
                        if (data.msterSubCategoryID != 38 && data.msterSubCategoryID != 71) {
                            subCategoryLayout.addView(subCatTxt)
                            parentLayout.addView(subCategoryLayout)
                        }

                        // For ID 25 all control values are joined into one row: the first is
                        // followed by " / " and later values are appended directly, so the values
                        // 120 and 80 give "120 / 80". A null controlValues leaves the builder
                        // empty, and an empty text row is still added.
                        if (data.msterSubCategoryID == 25) {

                            val builder = StringBuilder()
                            data.controlValues?.forEachIndexed { index, controlValues ->
                                if (index == 0)
                                    builder.append("${controlValues.resultValue} / ")
                                else
                                    builder.append(controlValues.resultValue)
                            }

                            val subCatTxt = getObservationSubCatTextView(context)
                            subCatTxt.text = builder.toString()
                            val subCategoryLayout = getSubCategoryLayout(context)
                            subCategoryLayout.addView(subCatTxt)
                            parentLayout.addView(subCategoryLayout)


                        } else if (data.controlValues != null) {   /*  ****************    ----         For other multiple Controles           ----   ************** */
                            // Every other multi-control entry gets one row per control value. Each
                            // row picks its own icon from that value, the same way the
                            // single-control row does.
                            for (item in data.controlValues) {
                                val subCatTxt = getObservationSubCatTextView(context)
                                val subCatimg = getObservationSubCatImageView(context)
                                subCatTxt.text =
                                    checkIfNotNull(item.resultValue+("  "))
                                if (item.resultValue != null && getImageForObservationText(
                                        item.resultValue,
                                        context
                                    ) != null
                                ) {
                                    subCatimg.setImageDrawable(
                                        getImageForObservationText(
                                            item.resultValue,
                                            context
                                        )
                                    )
                                    subCatimg.visibility = View.VISIBLE
                                } else {
                                    subCatimg.visibility = View.GONE
                                }
                                val subCategoryLayout = getSubCategoryLayout(context)
                                subCategoryLayout.addView(subCatimg)
                                subCategoryLayout.addView(subCatTxt)

                                parentLayout.addView(subCategoryLayout)
                            }
                        }
                    }

            }
            // Notes, attachment icon and time line are hidden for multi-log entries with any
            // non-zero parent ID. This test uses != 0 where the header and sub-category tests use
            // > 0, so a multi-log entry with a negative parent ID leaves parentLayout empty.
            var showTextShowValue: Boolean= true
            if(data.isMultiLog) {
                if ((data.fK_ParentRecordingID ?: 0) != 0) {
                    showTextShowValue = false
                }
            }
            if (showTextShowValue) {/*  ****************    ----         Text Showing Value           ----    *****************  */

                parentLayout.addView(observationNotes)
                // text show field will shown here, if any document attached
                val img_imageIcon: ImageView = getResultImageView(context)
                // Images take precedence over a PDF: when isImagesAvailable is 1 the image icon is
                // shown even if isPdfAvailable is also true. With neither set, the icon is GONE.
                if (data.isImagesAvailable != null && data.isImagesAvailable == 1) {
                    img_imageIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_image_24
                        )
                    )
                } else if (data.isPdfAvailable) {
                    img_imageIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_pdf
                        )
                    )
                } else {
                    img_imageIcon.setImageDrawable(null)
                    img_imageIcon.visibility = View.GONE
                }
                // The listener follows the same precedence. Images are requested with the resident
                // and recording IDs, and a PDF with the literal "PDF" in place of the resident ID;
                // with neither flag set, a tap does nothing.
                img_imageIcon.setOnClickListener {
                    if (data.isImagesAvailable != null && data.isImagesAvailable == 1) {
                        imagesDisplayView.displayImages(
                            data.fK_ResidentID.toString(),
                            data.recordingID.toString()
                        )
                    } else if (data.isPdfAvailable) {
                        imagesDisplayView.displayImages("PDF", data.recordingID.toString())
                    }
                }

                val ll_attachImageLayout = LinearLayout(context).apply {
                    layoutParams = getLayoutParamsWidthMatchParent()
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.END//RTL
                }
                ll_attachImageLayout.addView(img_imageIcon)
                parentLayout.addView(ll_attachImageLayout)
                parentLayout.addView(ll_timeRecordedByLayout)
            }
                // parentLayout is added even when it holds no views, after the optional category
                // header.
                ll_rowOnservationLayout.addView(parentLayout)

        }

    }

    /**
     * The inflated layout must contain ll_rowOnservationLayout, because MViewHolder looks it up
     * into a non-null field when it is constructed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ro_item_summary_details, parent, false)
        return MViewHolder(view)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.updateUi(position)
    }

    override fun getItemCount(): Int = summaryObseravtionReasonValues.size
}
