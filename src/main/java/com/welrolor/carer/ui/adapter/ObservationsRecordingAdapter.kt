/*
 * Builds each RecyclerView row from one titled group of records, turning observations and meal
 * orders into views that are created in code and placed into a container inflated from
 * row_item_observations_new. The adapter holds a mutable list of title and record-list pairs, and
 * updateList appends to it and redraws every row. When a row is bound, ViewHolder.updateUi empties
 * the container and walks the group's records. ObservationsDataModel entries become observation
 * blocks, OrdersDataModel entries become order blocks, and any other record type adds nothing.
 * Taps leave the adapter through four routes: imagesDisplayView for images, PDFs, incidents and
 * handover; onItemClickListener for dish feedback and delete; showObservationDeleteReason's dialog
 * for deletion reasons and incident comments; and DocumentMediaViewActivity for dish photos.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.ObjObservationResonseValues
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.ObservationsRecordingDataModel
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.model.OrdersDataModel
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.utils.*

class ObservationsRecordingAdapter(
    private val context: Context,
    private val itemList: MutableList<Pair<String, List<ObservationsRecordingDataModel>>>,
    private val imagesDisplayView: ImagesDisplayView,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ObservationsRecordingAdapter.ViewHolder>() {

    // Every row uses the same layout whatever viewType is passed. It is inflated against the
    // parent with attachToRoot false, because RecyclerView itself attaches the returned view to
    // the list.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_observations_new, parent, false)
        return ViewHolder(view)
    }

    // Binding passes only the position. updateUi reads itemList[position] afresh on every bind, so
    // a recycled holder keeps no data from its previous row.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    // Counts groups, not records. A group that holds ten observations is still a single row whose
    // content is built dynamically inside that row.
    override fun getItemCount(): Int {
        return itemList.size
    }

    // Appends rather than replaces, so passing the same groups twice shows them twice. For
    // example, 3 existing groups plus 2 new ones give 5 rows. addAll changes the very list object
    // handed to the constructor, so the caller's list grows too. notifyDataSetChanged then rebinds
    // every visible row, which rebuilds all of their dynamic views.
    fun updateList(newObservation: List<Pair<String, List<ObservationsRecordingDataModel>>>){
        this.itemList.addAll(newObservation)
        notifyDataSetChanged()
    }

    // Declared inner so that it can reach the adapter's context, itemList and both listeners. It
    // caches only the title view and the container; every other view is recreated on each bind.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shows the first element of the group pair, which is the group heading.
         */
        private var tv_rowObservation_Title: TextView =
            itemView.findViewById(R.id.tv_rowObservation_Title)
        /**
         * Receives every view that updateUi builds for the group, in the order they are added. A
         * vertical layout therefore stacks them in that order.
         */
        private var ll_rowOnservationLayout: LinearLayout =
            itemView.findViewById(R.id.ll_rowOnservationLayout)

        /**
         * Builds the whole row from scratch. The title is set first. If the group has records,
         * each record is rendered in list order. Otherwise a single centred placeholder is added.
         * No view created here is reused between binds.
         */
        internal fun updateUi(position: Int) {
            // Holders are recycled. Without this clear, the views from a previous position would
            // stay in the container and the new ones would stack beneath them.
            ll_rowOnservationLayout.removeAllViews()
            // A group whose list is empty shows only the placeholder message from the else branch,
            // under its own title.
            tv_rowObservation_Title.text = checkIfNotNull(itemList[position].first)
            // An empty record list takes the else branch at the bottom of this method. A non-empty
            // list whose records have no responses or orders ends with only the title.
            if (itemList[position].second.isNotEmpty()) {

                // Reassigned for every observation before any use. A null parentRecordingID
                // becomes 0, so every check below sees one of three cases: positive, negative or
                // zero.
                var parentId: Int
                // Each record is tested by type. Only ObservationsDataModel and OrdersDataModel
                // produce views, and records of any other subtype are passed over silently.
                for (result in itemList[position].second) {
                    if (result is ObservationsDataModel) {
                        // Guards against both a null and an empty response list. Each response
                        // then contributes its observationMasterList entries, and a null master
                        // list contributes nothing.
                        if (!result.observationResponseList.isNullOrEmpty()) {
                            result.observationResponseList?.forEach { _result ->

                                _result.observationMasterList?.forEach { observation ->
                                    parentId = observation.parentRecordingID ?: 0

                                    // The category header is added in two cases: for any
                                    // observation that is not multi-log, and for a multi-log
                                    // observation with a non-zero parentId. A multi-log
                                    // observation whose parentId is 0 gets no header; the text
                                    // view is still built, but it is never attached.
                                    var tv_ObservationCategoryName = getCategoryTextView(context)
                                    // The positive and negative parentId branches do the same
                                    // thing. Only parentId 0 differs for multi-log entries.
                                    if (observation.isMultiLog == true) {
                                        if (parentId > 0) {
                                            tv_ObservationCategoryName.text =
                                                _result.observationcategoryname
                                            tv_ObservationCategoryName.visibility = View.VISIBLE
                                            ll_rowOnservationLayout.addView(
                                                tv_ObservationCategoryName
                                            )
                                        } else if (parentId < 0) {
                                            tv_ObservationCategoryName.text =
                                                _result.observationcategoryname
                                            tv_ObservationCategoryName.visibility = View.VISIBLE
                                            ll_rowOnservationLayout.addView(
                                                tv_ObservationCategoryName
                                            )
                                        }
                                    } else {
                                        tv_ObservationCategoryName.text =
                                            _result.observationcategoryname
                                        tv_ObservationCategoryName.visibility = View.VISIBLE
                                        ll_rowOnservationLayout.addView(tv_ObservationCategoryName)
                                    }
                                    // These three views hold the recorded value, the time and the
                                    // recorder's name. Which of them are attached depends on the
                                    // multi-log check further down.
                                    var tv_ObservationHeadingName =
                                        getObservationNotesTextView(context)
                                    var tv_ObservationTime = getObservationTimeTextView(context)
                                    var tv_ObservationName = getObservationRecordedByTextView(context)
                                    tv_ObservationHeadingName.text =
                                        checkIfNotNull(observation.recordingvalue)
                                    // Only the hour and minute are shown. Each group's title is
                                    // what separates records from different days.
                                    tv_ObservationTime.text =
                                        checkIfNotNull(ConvertDate(observation.recordtime, "HH:mm"))
                                    tv_ObservationName.text =
                                        checkIfNotNull(observation.lastobservationrecorded)

                                    // A deleted observation keeps all of its text, struck through,
                                    // so staff can still read what was recorded. Its icons change
                                    // further down.
                                    if (observation.isDeleted == true) {
                                        tv_ObservationCategoryName.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                        tv_ObservationHeadingName.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                        tv_ObservationTime.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                        tv_ObservationName.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }

                                    // One vertical block per observation. It collects the sub
                                    // category rows, then the recorded value, then the action icon
                                    // row and finally the name and time row.
                                    var ll_ObservationMainLayout = LinearLayout(context)
                                    ll_ObservationMainLayout.layoutParams =
                                        getLayoutParamsWidthMatchParent()
                                    ll_ObservationMainLayout.orientation = LinearLayout.VERTICAL

                                    // The name comes before the time, and END gravity pushes the
                                    // pair to the trailing edge. This row is attached only in the
                                    // detail section below.
                                    var ll_AddObservations_TimeandReason = LinearLayout(context)
                                    ll_AddObservations_TimeandReason.layoutParams =
                                        getLayoutParamsWidthMatchParent()

                                    ll_AddObservations_TimeandReason.orientation =
                                        LinearLayout.HORIZONTAL
                                    ll_AddObservations_TimeandReason.gravity = Gravity.END

                                    ll_AddObservations_TimeandReason.addView(tv_ObservationName)
                                    ll_AddObservations_TimeandReason.addView(tv_ObservationTime)

                                    // Sub category rows are skipped only for a multi-log
                                    // observation whose parentId is 0. Combined with the check
                                    // before the detail section, a multi-log entry shows either
                                    // its sub category rows (parentId not 0) or its value and
                                    // actions (parentId 0), never both. An entry that is not
                                    // multi-log shows both parts.
                                    if (!(observation.isMultiLog == true && parentId == 0)) {
                                        // An observation that is not multi-control, including one
                                        // where isMultiControl is null, shows one sub category
                                        // line built from resultValue. A multi-control observation
                                        // is instead built from its controlValues list.
                                        if (observation.isMultiControl != true) {
                                            var tv_ObservationSubCategoryName =
                                                getObservationSubCatTextView(context)
                                            var img_ObservationSubCategoryName =
                                                getObservationSubCatImageView(context)

                                            tv_ObservationSubCategoryName.visibility = View.VISIBLE
                                            // For masterSubCategoryID "38" or "71" only the result
                                            // value is shown. Every other ID formats
                                            // subcategoryName and the value through
                                            // twoStringsAppend. The value gets five leading
                                            // spaces, and because it is wrapped in a string
                                            // template the outer checkIfNotNull always receives a
                                            // non-null string.
                                            if (observation.masterSubCategoryID == "38" || observation.masterSubCategoryID == "71") {
                                                tv_ObservationSubCategoryName.text =
                                                    checkIfNotNull(observation.resultValue)
                                            } else {
                                                tv_ObservationSubCategoryName.text = context.getString(
                                                    R.string.twoStringsAppend,
                                                    observation.subcategoryName,
                                                    checkIfNotNull("     ${checkIfNotNull(observation.resultValue)}")
                                                )
                                            }

                                            // The image is added before the text, so an icon, when
                                            // present, sits in front of the sub category label.
                                            var ll_SubCat_img_Text = getSubCategoryLayout(context)
                                            if (observation.isDeleted == true) {
                                                tv_ObservationSubCategoryName.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            }
                                            // getImageForObservationText is called twice, once to
                                            // test for a drawable and once to set it. When no
                                            // drawable comes back for the value, the icon is set
                                            // to GONE so it takes no space in the row.
                                            if (observation.resultValue != null && getImageForObservationText(
                                                    observation.resultValue, context
                                                ) != null
                                            ) {
                                                img_ObservationSubCategoryName.setImageDrawable(
                                                    getImageForObservationText(
                                                        observation.resultValue, context
                                                    )
                                                )
                                                img_ObservationSubCategoryName.visibility = View.VISIBLE
                                            } else {
                                                img_ObservationSubCategoryName.visibility = View.GONE
                                            }
                                            ll_SubCat_img_Text.addView(img_ObservationSubCategoryName)
                                            ll_SubCat_img_Text.addView(tv_ObservationSubCategoryName)
                                            ll_ObservationMainLayout.addView(ll_SubCat_img_Text)
                                            // Only the first matching branch runs. Images are
                                            // checked first and PDFs second, but both require a
                                            // non-deleted observation, so a deleted observation
                                            // with images opens the deletion reason dialog. The
                                            // incident comment dialog opens for IDs "32" and "69"
                                            // only when comments exist; otherwise a tap does
                                            // nothing. The feedback icon below repeats this same
                                            // chain, so the two must be changed together.
                                            tv_ObservationSubCategoryName.setOnClickListener {
                                                if (observation.isImagesAvailable == true && observation.isDeleted != true) {
                                                    // The resident id and the recording id, as a string,
                                                    // are passed on. The PDF branch below sends the
                                                    // literal "PDF" in place of the resident id.
                                                    imagesDisplayView.displayImages(
                                                        observation.fk_residantid!!,
                                                        observation.recordingID.toString()
                                                    )
                                                } else if (observation.isPdfAvailable == true && observation.isDeleted != true) {
                                                    imagesDisplayView.displayImages(
                                                        "PDF",
                                                        observation.recordingID.toString()
                                                    )
                                                } else if (observation.isDeleted == true) {
                                                    showObservationDeleteReason(
                                                        observation.deletedNotes,
                                                        observation.deletedUserName,
                                                        observation.modifieddate, false
                                                    )
                                                } else if (observation.masterSubCategoryID == "32" || observation.masterSubCategoryID == "69") {
                                                    if (!observation.incidentLogComments.isNullOrEmpty()) {
                                                        showObservationDeleteReason(
                                                            observation.incidentLogComments,
                                                            observation.deletedUserName,
                                                            observation.modifieddate, true
                                                        )

                                                    }

                                                }
                                            }
                                        } else {
                                            // For multi-control observations the label comes from
                                            // checkIfActivities rather than from the raw sub
                                            // category name.
                                            var tv_ObservationSubCategoryName =
                                                getObservationSubCatTextView(context)

                                            tv_ObservationSubCategoryName.text =
                                                checkIfActivities(observation.subcategoryName)
                                            tv_ObservationSubCategoryName.visibility =
                                                View.VISIBLE
                                            // A deleted entry gets the strikethrough_space
                                            // background as well as the strike paint flag. The
                                            // same pair is applied to every multi-control text
                                            // view below.
                                            if (observation.isDeleted == true) {
                                                tv_ObservationSubCategoryName.background =
                                                    ContextCompat.getDrawable(
                                                        context,
                                                        R.drawable.strikethrough_space
                                                    )
                                                tv_ObservationSubCategoryName.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            }
                                            var ll_SubCat_img_Text = getSubCategoryLayout(context)
                                            // For IDs "38" and "71" the label row is left out, so
                                            // only the control value rows appear. This mirrors the
                                            // single-control path, where those IDs show the value
                                            // without the name.
                                            if (observation.masterSubCategoryID != "38" && observation.masterSubCategoryID != "71") {
                                                ll_SubCat_img_Text.addView(tv_ObservationSubCategoryName)
                                                ll_ObservationMainLayout.addView(ll_SubCat_img_Text)
                                            }
                                            // Builds a single row instead of one row per control
                                            // value. With the values "120" and "80" the text is
                                            // "120 / 80". Any values after the second are appended
                                            // with no separator. A null first value renders as
                                            // "null / ", because String?.plus turns null into
                                            // text. An empty or null controlValues list gives an
                                            // empty row.
                                            if (observation.masterSubCategoryID == "25") {
                                                // The first two control values are shown joined by a slash
                                                val controlValuesString = StringBuilder()
                                                observation.controlValues?.forEachIndexed { index, controlValuesDataModel ->
                                                    if (index == 0) {
                                                        controlValuesString.append(
                                                            controlValuesDataModel.resultValue + " / "
                                                        )
                                                    } else {
                                                        controlValuesString.append(controlValuesDataModel.resultValue)
                                                    }
                                                }
                                                val tv_ObservationSubCategoryName =
                                                    getObservationSubCatTextView(context)
                                                tv_ObservationSubCategoryName.text =
                                                    controlValuesString.toString()
                                                // Strikes the joined row under the same rule as the
                                                // label above it.
                                                if (observation.isDeleted == true) {
                                                    tv_ObservationSubCategoryName.background =
                                                        ContextCompat.getDrawable(
                                                            context,
                                                            R.drawable.strikethrough_space
                                                        )
                                                    tv_ObservationSubCategoryName.paintFlags =
                                                        Paint.STRIKE_THRU_TEXT_FLAG
                                                }
                                                val ll_SubCat_img_Text =
                                                    getSubCategoryLayout(context)
                                                ll_SubCat_img_Text.addView(
                                                    tv_ObservationSubCategoryName
                                                )
                                                ll_ObservationMainLayout.addView(
                                                    ll_SubCat_img_Text
                                                )
                                            } else {
                                                // Every ID other than "25" gets one row per control
                                                // value, each with an optional icon looked up from
                                                // that value. The same lookup is used in the
                                                // single-control path.
                                                observation.controlValues?.forEach { _controlValuesResult ->
                                                    var tv_ObservationSubCategoryName =
                                                        getObservationSubCatTextView(context)
                                                    var img_ObservationSubCategoryName =
                                                        getObservationSubCatImageView(context)

                                                    tv_ObservationSubCategoryName.text =
                                                        checkIfNotNull(_controlValuesResult.resultValue)
                                                    // A null or blank result is replaced by two spaces
                                                    // rather than left as an empty TextView. The strike
                                                    // background and flags then still have characters to
                                                    // mark.
                                                    if (tv_ObservationSubCategoryName.text.isEmpty()) {
                                                        tv_ObservationSubCategoryName.text = "  "
                                                    }
                                                    if (observation.isDeleted == true) {
                                                        tv_ObservationSubCategoryName.background =
                                                            ContextCompat.getDrawable(
                                                                context,
                                                                R.drawable.strikethrough_space
                                                            )
                                                        tv_ObservationSubCategoryName.paintFlags =
                                                            Paint.STRIKE_THRU_TEXT_FLAG
                                                    }

                                                    // As in the single-control path, the icon is shown
                                                    // only when a drawable exists for this value.
                                                    // Otherwise it is GONE.
                                                    if (_controlValuesResult.resultValue != null && getImageForObservationText(
                                                            _controlValuesResult.resultValue,
                                                            context
                                                        ) != null
                                                    ) {
                                                        img_ObservationSubCategoryName.setImageDrawable(
                                                            getImageForObservationText(
                                                                _controlValuesResult.resultValue,
                                                                context
                                                            )
                                                        )
                                                        img_ObservationSubCategoryName.visibility =
                                                            View.VISIBLE
                                                    } else {
                                                        img_ObservationSubCategoryName.visibility =
                                                            View.GONE
                                                    }
                                                    var ll_SubCat_img_Text =
                                                        getSubCategoryLayout(context)
                                                    ll_SubCat_img_Text.addView(
                                                        img_ObservationSubCategoryName
                                                    )
                                                    ll_SubCat_img_Text.addView(
                                                        tv_ObservationSubCategoryName
                                                    )
                                                    ll_ObservationMainLayout.addView(
                                                        ll_SubCat_img_Text
                                                    )
                                                }
                                            }
                                        }

                                    }

                                    // Skipped only for a multi-log observation with a non-zero
                                    // parentId, meaning child entries show no value, icons or time
                                    // row. Everything from here to the end of the block is added
                                    // in order beneath the sub category rows.
                                    if (!(observation.isMultiLog == true && parentId != 0)) {
                                        ll_ObservationMainLayout.addView(tv_ObservationHeadingName)
                                        // The icon follows a priority order: image, then PDF, then
                                        // communication. The third branch needs isDeleted to be
                                        // exactly false, so a null isDeleted with incident
                                        // comments falls to the last branch and the icon is
                                        // hidden. A hidden icon keeps its click listener, but
                                        // being GONE it cannot be tapped.
                                        var img_Feedback = getResultImageView(context)
                                        if (observation.isImagesAvailable == true && observation.isDeleted != true) {
                                            img_Feedback.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_baseline_image_24
                                                )
                                            )
                                        } else if (observation.isPdfAvailable == true && observation.isDeleted != true) {
                                            img_Feedback.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_pdf
                                                )
                                            )
                                        } else if ((observation.masterSubCategoryID == "32" || observation.masterSubCategoryID == "69") && (!observation.incidentLogComments.isNullOrEmpty() && observation.isDeleted==false)) {
                                            img_Feedback.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_communication
                                                )
                                            )
                                        } else if (observation.isDeleted == true) {
                                            img_Feedback.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_communication
                                                )
                                            )
                                        }else {
                                            img_Feedback.setImageDrawable(null)
                                            img_Feedback.visibility = View.GONE
                                        }
                                        // Uses the same order as the sub category text listener
                                        // above, so tapping either view of one observation does
                                        // the same thing.
                                        img_Feedback.setOnClickListener {
                                            if (observation.isImagesAvailable == true && observation.isDeleted != true) {
                                                imagesDisplayView.displayImages(
                                                    observation.fk_residantid!!,
                                                    observation.recordingID.toString()
                                                )
                                            } else if (observation.isPdfAvailable == true && observation.isDeleted != true) {
                                                imagesDisplayView.displayImages(
                                                    "PDF",
                                                    observation.recordingID.toString()
                                                )
                                            } else if (observation.isDeleted == true) {
                                                showObservationDeleteReason(
                                                    observation.deletedNotes,
                                                    observation.deletedUserName,
                                                    observation.modifieddate, false
                                                )
                                            } else if (observation.masterSubCategoryID == "32" || observation.masterSubCategoryID == "69") {
                                                if (!observation.incidentLogComments.isNullOrEmpty()) {
                                                    showObservationDeleteReason(
                                                        observation.incidentLogComments,
                                                        observation.deletedUserName,
                                                        observation.modifieddate, true
                                                    )

                                                }

                                            }
                                        }

                                        // The action row is aligned to the end. Icons are added in
                                        // this order: add incident, handover, then the result
                                        // icon. The result icon therefore always sits at the
                                        // trailing edge.
                                        var ll_Feedback_Cancel = LinearLayout(context)
                                        ll_Feedback_Cancel.layoutParams =
                                            getLayoutParamsWidthMatchParent()
                                        ll_Feedback_Cancel.orientation = LinearLayout.HORIZONTAL
                                        ll_Feedback_Cancel.gravity = Gravity.END

                                        // Offer to raise an incident when none is linked yet for sub category 32 or recorded falls
                                        if (observation.FK_IncidentID.isNullOrEmpty() && (observation.masterSubCategoryID == "32" || (observation.mobilityFallsCount ?: 0) > 0)) {
                                            // A null mobilityFallsCount counts as 0, and a null or
                                            // empty FK_IncidentID means no incident is linked yet.
                                            // This offer checks "32" alone, not "69". Once an
                                            // incident is linked the icon disappears on the next
                                            // bind.
                                            var img_AddIncidentIcon = getResultImageView(context)
                                            img_AddIncidentIcon.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_add_circle
                                                )
                                            )
                                            // Hands the resident id and the recording id, as a
                                            // string, to navigateToIncident. The adapter itself
                                            // does no navigation.
                                            img_AddIncidentIcon.setOnClickListener {
                                                imagesDisplayView.navigateToIncident(
                                                    observation.fk_residantid!!,observation.recordingID.toString())
                                            }
                                            ll_Feedback_Cancel.addView(img_AddIncidentIcon)
                                        }


                                        // Deleted observations get neither the handover label nor
                                        // the handover icon. Live ones get exactly one of the two,
                                        // depending on isMarkforHandover.
                                        if (observation.isDeleted != true) {
                                            if (observation.isMarkforHandover == true) {
                                                var tv_MarkforHandover = getObservationSubCatTextView(context)
                                                val ll_SubCat_img_Text = getSubCategoryLayout(context)
                                                val params = getLayoutParamsWidthMatchParent()
                                                // setMargins takes pixels, not dp, so the label's
                                                // spacing varies with screen density.
                                                params.setMargins(8, 16, 5, 18)
                                                tv_MarkforHandover.layoutParams = params
                                                tv_MarkforHandover.text = "Marked for handover"
                                                tv_MarkforHandover.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
                                                tv_MarkforHandover.setTypeface(null, Typeface.BOLD)
                                                ll_SubCat_img_Text.addView(tv_MarkforHandover)
                                                ll_ObservationMainLayout.addView(ll_SubCat_img_Text)
                                            } else {
                                                // Tapping passes the resident id and the recording
                                                // id to onNavigateToShiftFragments. The adapter does
                                                // not set isMarkforHandover itself; the row changes
                                                // only when the data is updated and the row is bound
                                                // again.
                                                var img_MarkforHandover = getResultImageView(context)
                                                img_MarkforHandover.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        context,
                                                        R.drawable.ic_playlist_add_check
                                                    )
                                                )
                                                img_MarkforHandover.setOnClickListener {
                                                    imagesDisplayView.onNavigateToShiftFragments(
                                                        observation.fk_residantid!!,
                                                        observation.recordingID.toString()
                                                    )
                                                }
                                                ll_Feedback_Cancel.addView(img_MarkforHandover)
                                            }
                                        }


                                        // Adding the result icon last keeps it at the end of the
                                        // row. It is added even when GONE, where it takes no
                                        // space. The action row goes before the name and time row.
                                        ll_Feedback_Cancel.addView(img_Feedback)
                                        ll_ObservationMainLayout.addView(ll_Feedback_Cancel)
                                        ll_ObservationMainLayout.addView(ll_AddObservations_TimeandReason)
                                    }
                                    // Each observation gets its own block and separator, even when
                                    // the multi-log rules leave the block with only sub category
                                    // rows.
                                    ll_rowOnservationLayout.addView(ll_ObservationMainLayout)
                                    ll_rowOnservationLayout.addView(getLineSeparator(context))
                                }
                            }
                        }

                    } else if (result is OrdersDataModel) {
                        // Orders are rendered straight into the row container rather than into a
                        // per-order block. Each response's views are therefore siblings of the
                        // views from other records.
                        if (!result.objObservationResonseValues.isNullOrEmpty()) {
                            result.objObservationResonseValues?.forEach { _result ->
                                var tv_orderCategory = getCategoryTextView(context)
                                var tv_floorDetail = getObservationNotesTextView(context)
                                var tv_allergies = getObservationNotesTextView(context)
                                var tv_orderInstruction = getObservationNotesTextView(context)
                                // Each detail line is added only when its field is non-empty. An
                                // isOrderDeleted value of 1 strikes every order-level line; any
                                // other value, null included, leaves the text plain.
                                if (!_result.mealType.isNullOrEmpty()) {
                                    tv_orderCategory.text = "Order Details - ${_result.mealType}"
                                    if ((_result.isOrderDeleted) == 1) {
                                        tv_orderCategory.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }
                                    ll_rowOnservationLayout.addView(tv_orderCategory)
                                }
                                if (!_result.floorDetails.isNullOrEmpty()) {
                                    // Html.fromHtml makes the label bold while the value keeps
                                    // normal weight. The same pattern is used for allergies and
                                    // instructions.
                                    tv_floorDetail.text =
                                        Html.fromHtml("<b>Floor Details</b>: ${_result.floorDetails}")
                                    if ((_result.isOrderDeleted) == 1) {
                                        tv_floorDetail.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }
                                    ll_rowOnservationLayout.addView(tv_floorDetail)
                                }
                                if (!_result.allergies.isNullOrEmpty()) {
                                    tv_allergies.text = Html.fromHtml("<b>Resident Allergies</b>: ${_result.allergies}")
                                    if ((_result.isOrderDeleted) == 1) {
                                        tv_allergies.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }
                                    ll_rowOnservationLayout.addView(tv_allergies)
                                }
                                if (!_result.orderInstructions.isNullOrEmpty()) {
                                    tv_orderInstruction.text =
                                        Html.fromHtml("<b>Order Instructions</b>: ${_result.orderInstructions}")
                                    if ((_result.isOrderDeleted) == 1) {
                                        tv_orderInstruction.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }
                                    ll_rowOnservationLayout.addView(tv_orderInstruction)
                                }

                                // Expects isResidentChoice to be set on every order. When it is
                                // true, a read-only ticked box with the resident's choice label is
                                // shown.
                                if (_result.isResidentChoice!!) {
                                    var ll_residenceChoiceMain: LinearLayout =
                                        LinearLayout(context)
                                    ll_residenceChoiceMain.layoutParams =
                                        getLayoutParamsWidthMatchParent()
                                    ll_residenceChoiceMain.orientation = LinearLayout.HORIZONTAL
                                    ll_residenceChoiceMain.gravity = Gravity.START
                                    // The checkbox is fixed as checked and is not clickable, so it
                                    // only reports the flag and cannot change it.
                                    var radioButton: CheckBox = CheckBox(context)
                                    radioButton.isChecked = true
                                    radioButton.isClickable = false
                                    radioButton.buttonTintList =
                                        ContextCompat.getColorStateList(
                                            context,
                                            R.color.colorPrimaryDark
                                        )

                                    var resident_choice_text = getObservationNotesTextView(context)
                                    resident_choice_text.setText(R.string.resident_s_choice)
                                    // Only the label is struck for a deleted order. The checkbox
                                    // looks the same either way.
                                    if ((_result.isOrderDeleted) == 1) {
                                        resident_choice_text.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }

                                    // The box and label row wraps its content and is centred,
                                    // while the outer row places it at the start.
                                    var ll_checkBox_text_layout: LinearLayout =
                                        LinearLayout(context)
                                    ll_checkBox_text_layout.layoutParams =
                                        LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    ll_checkBox_text_layout.orientation = LinearLayout.HORIZONTAL
                                    ll_checkBox_text_layout.gravity = Gravity.CENTER
                                    ll_checkBox_text_layout.addView(radioButton)
                                    ll_checkBox_text_layout.addView(resident_choice_text)
                                    ll_residenceChoiceMain.addView(ll_checkBox_text_layout)
                                    ll_rowOnservationLayout.addView(ll_residenceChoiceMain)

                                }

                                // This row is added even when both diet fields are empty, in which
                                // case it holds no children.
                                var ll_FoodDetails: LinearLayout = LinearLayout(context)
                                ll_FoodDetails.layoutParams = getLayoutParamsWidthMatchParent()
                                ll_FoodDetails.orientation = LinearLayout.HORIZONTAL
                                ll_FoodDetails.gravity = Gravity.START

                                // Only whether foodRequirementsType is present matters. The row
                                // always shows the same icon and the fixed soft_amp_bite_sized
                                // string, not the field's own text.
                                if (!_result.foodRequirementsType.isNullOrEmpty()) {
                                    var ll_FoodType: LinearLayout =
                                        LinearLayout(context)
                                    ll_FoodType.orientation = LinearLayout.VERTICAL
                                    ll_FoodType.layoutParams =
                                        getLayoutParamsWrapContentBoth()
                                    ll_FoodType.gravity = Gravity.CENTER

                                    var img_foodType: ImageView = ImageView(context)
                                    img_foodType.layoutParams = getSubCatIconLayoutParams()
                                    img_foodType.setImageResource(R.drawable.ic_special_diet)

                                    // The width is 200 pixels, so long strings wrap within the
                                    // icon's column. The textSize setter reads 10 as sp.
                                    var textView: TextView = TextView(context)
                                    textView.layoutParams = LinearLayout.LayoutParams(
                                        200,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    textView.setTypeface(
                                        ResourcesCompat.getFont(
                                            context,
                                            R.font.montserrat
                                        )
                                    )
                                    textView.setText(R.string.soft_amp_bite_sized)
                                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                    textView.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.textcolor
                                        )
                                    )
                                    textView.textSize = 10f

                                    ll_FoodType.addView(img_foodType)
                                    ll_FoodType.addView(textView)
                                    ll_FoodDetails.addView(ll_FoodType)
                                }

                                // Works the same way as the food requirement column:
                                // thickenedFluidsType only decides whether a fixed icon and the
                                // minced_amp_moist label appear.
                                if (!_result.thickenedFluidsType.isNullOrEmpty()) {
                                    var ll_FoodType: LinearLayout =
                                        LinearLayout(context)
                                    ll_FoodType.orientation = LinearLayout.VERTICAL
                                    ll_FoodType.layoutParams =
                                        getLayoutParamsWrapContentBoth()
                                    ll_FoodType.gravity = Gravity.CENTER

                                    var img_foodType: ImageView = ImageView(context)
                                    img_foodType.layoutParams = getSubCatIconLayoutParams()
                                    img_foodType.setImageResource(R.drawable.ic_special_diet_fluid)

                                    var textView: TextView = TextView(context)
                                    textView.layoutParams = LinearLayout.LayoutParams(
                                        200,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    textView.setTypeface(
                                        ResourcesCompat.getFont(
                                            context,
                                            R.font.montserrat
                                        )
                                    )
                                    textView.setText(R.string.minced_amp_moist)
                                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                    textView.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.textcolor
                                        )
                                    )
                                    textView.textSize = 10f

                                    ll_FoodType.addView(img_foodType)
                                    ll_FoodType.addView(textView)
                                    ll_FoodDetails.addView(ll_FoodType)

                                }

                                // Diet columns sit side by side in a single row that precedes the
                                // dish list.
                                ll_rowOnservationLayout.addView(ll_FoodDetails)
                                // eventName holds the dish entries for this order. The header is
                                // struck when the whole order is deleted.
                                if (!_result.eventName.isNullOrEmpty()) {
                                    var tv_orderEvent = getCategoryTextView(context)
                                    tv_orderEvent.text = "Dish Details:"
                                    if ((_result.isOrderDeleted) == 1) {
                                        tv_orderEvent.paintFlags =
                                            Paint.STRIKE_THRU_TEXT_FLAG
                                    }
                                    ll_rowOnservationLayout.addView(tv_orderEvent)

                                    // Every dish adds, in order: a name row, an optional photo,
                                    // optional instructions, optional feedback, an optional
                                    // ordered-by line and a spacer of 20 pixels.
                                    _result.eventName?.forEach { _orderEvent ->

                                        var ll_order_icon_text: LinearLayout = LinearLayout(context)
                                        ll_order_icon_text.layoutParams =
                                            getLayoutParamsWidthMatchParent()
                                        ll_order_icon_text.orientation = LinearLayout.HORIZONTAL
                                        ll_order_icon_text.gravity = Gravity.START

                                        var ll_dishes_main: LinearLayout = LinearLayout(context)
                                        ll_dishes_main.layoutParams =
                                            getLayoutParamsWrapContentBoth()
                                        ll_dishes_main.gravity = Gravity.CENTER


                                        var ll_order_star_feedback: LinearLayout =
                                            LinearLayout(context)
                                        ll_order_star_feedback.layoutParams =
                                            getLayoutParamsWidthMatchParent()
                                        ll_order_star_feedback.orientation = LinearLayout.HORIZONTAL
                                        ll_order_star_feedback.gravity = Gravity.END


                                        // The coloured square next to the dish name is fixed at 38
                                        // by 38 pixels.
                                        var tv_EventNameText = getWeightedObservationNotesTextView(context)
                                        var tv_AnnotationView = View(context)
                                        tv_AnnotationView.layoutParams =
                                            LinearLayout.LayoutParams(38, 38)
                                        // Dishes with no name get no name row and no action icons.
                                        // Their photo, instructions, feedback, ordered-by line and
                                        // spacer are still added.
                                        if (!_orderEvent.eventName.isNullOrEmpty()) {
                                            if (!_orderEvent.dishesAllergens.isNullOrEmpty()) {
                                                // A dish named "Soup" with allergens "Nuts" reads
                                                // "Soup (Allergens: Nuts)".
                                                tv_EventNameText.text =
                                                    _orderEvent.eventName + " (Allergens: " + _orderEvent.dishesAllergens + ")"
                                            } else {
                                                tv_EventNameText.text = _orderEvent.eventName
                                            }
                                            // The name is struck if either the order or the dish
                                            // is deleted. Both branches set the same flag.
                                            if (_result.isOrderDeleted == 1) {
                                                tv_EventNameText.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            } else if (_orderEvent.isDeleted == 1) {
                                                tv_EventNameText.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            }
                                            // mutate gives this square its own drawable state
                                            // before it is tinted, so the colour does not spread
                                            // to other dish squares.
                                            val tv_AnnotationBackground = ContextCompat.getDrawable(
                                                context,
                                                R.drawable.meal_type_annotation
                                            )?.mutate()

                                            // Only the exact strings "Vegan" and "Veg" get their
                                            // own colours. Any other value, null included, is
                                            // tinted non_veg.
                                            val dishTypeColor = when (_orderEvent.dishType) {
                                                "Vegan" -> R.color.vegan
                                                "Veg" -> R.color.veg
                                                else -> R.color.non_veg
                                            }
                                            // setTint changes only this drawable, since it was
                                            // mutated above and no longer shares state with
                                            // other annotation views.
                                            tv_AnnotationBackground?.setTint(
                                                ContextCompat.getColor(
                                                    context,
                                                    dishTypeColor
                                                )
                                            )

                                            tv_AnnotationView.background = tv_AnnotationBackground
                                            ll_order_icon_text.addView(tv_AnnotationView)
                                            ll_order_icon_text.addView(tv_EventNameText)


                                            // Exactly one action set is shown per dish. A deleted
                                            // dish gets a communication icon that opens the
                                            // deletion reason. A dish rated above 0 shows the
                                            // number followed by a star. Any other dish, including
                                            // a rating of 0 or null, gets feedback and delete
                                            // icons.
                                            if (_orderEvent.isDeleted == 1) {
                                                val imageDrawable = ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_communication
                                                )
                                                val imageById = ImageView(context)
                                                imageById.layoutParams =
                                                    LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        60
                                                    )

                                                imageById.setImageDrawable(imageDrawable)
                                                // Passes false for the incident flag and true for
                                                // the order flag, so the dialog shows the deleted-by
                                                // line and the order deletion title.
                                                imageById.setOnClickListener {
                                                    showObservationDeleteReason(
                                                        _orderEvent.deleteReason,
                                                        _orderEvent.deletedUserName,
                                                        _orderEvent.deletedDate, false, true
                                                    )
                                                }
                                                ll_order_icon_text.addView(imageById)
                                            } else if (_orderEvent.orderRating != null && _orderEvent.orderRating!! > 0) {
                                                val imageDrawable = ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_star
                                                )
                                                val imageById = ImageView(context)
                                                imageById.layoutParams =
                                                    LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        60
                                                    )

                                                imageById.setImageDrawable(imageDrawable)
                                                var orderStarText = getObservationNotesTextView(context)
                                                orderStarText.text =
                                                    _orderEvent.orderRating.toString()
                                                ll_order_icon_text.addView(orderStarText)
                                                ll_order_icon_text.addView(imageById)
                                            } else {
                                                val imageFeedback = ContextCompat.getDrawable(
                                                    context,
                                                    R.drawable.ic_feedback
                                                )
                                                val imageDelete =
                                                    ContextCompat.getDrawable(
                                                        context,
                                                        R.drawable.ic_delete
                                                    )
                                                val imageViewFeedBackRating =
                                                    ImageView(context)
                                                val imageViewDeleteOrder = ImageView(context)


                                                imageViewFeedBackRating.layoutParams =
                                                    LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        60
                                                    )

                                                imageViewDeleteOrder.layoutParams =
                                                    LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        60
                                                    )


                                                imageViewFeedBackRating.setImageDrawable(
                                                    imageFeedback
                                                )
                                                imageViewDeleteOrder.setImageDrawable(imageDelete)

                                                // Both icons pass the order, the dish and this row's
                                                // itemView to the listener, leaving the adapter to
                                                // decide nothing about feedback or deletion.
                                                imageViewFeedBackRating.setOnClickListener {
                                                    onItemClickListener.onFeedbackClicked(
                                                        _result, _orderEvent, itemView
                                                    )
                                                }

                                                imageViewDeleteOrder.setOnClickListener {
                                                    onItemClickListener.onOrderDeleteClicked(
                                                        _result, _orderEvent, itemView
                                                    )
                                                }
                                                ll_order_icon_text.addView(imageViewFeedBackRating)
                                                ll_order_icon_text.addView(imageViewDeleteOrder)
                                            }
                                            ll_rowOnservationLayout.addView(ll_order_icon_text)
                                        }


                                        // The photo row is attached only when mediaPath is
                                        // non-null. The click listener is set before that check,
                                        // but an unattached view cannot be tapped.
                                        var ll_event_img: LinearLayout = LinearLayout(context)
                                        ll_event_img.layoutParams =
                                            getLayoutParamsWidthMatchParent()
                                        ll_event_img.orientation = LinearLayout.HORIZONTAL
                                        ll_event_img.gravity = Gravity.START
                                        // setPadding takes pixels, so the 10 by 20 padding around
                                        // the 220 by 110 pixel photo also varies with density.
                                        ll_event_img.setPadding(10, 20, 10, 20)
                                        var img_event: ImageView = ImageView(context)
                                        img_event.layoutParams =
                                            LinearLayout.LayoutParams(220, 110)

                                        // Opens the media viewer with mediaPath under the
                                        // MEDIA_URI extra. Starting it from the adapter's context
                                        // works only if that context can start activities.
                                        img_event.setOnClickListener {
                                            val intent = Intent(context, DocumentMediaViewActivity::class.java).apply {
                                                putExtra("MEDIA_URI", _orderEvent.mediaPath )
                                            }
                                            context.startActivity(intent)
                                        }
                                        // Glide shows ic_meal while the image loads and binds the
                                        // request to this context's lifecycle.
                                        if (_orderEvent.mediaPath != null) {
                                            Glide.with(context)
                                                .load(_orderEvent.mediaPath)
                                                .placeholder(R.drawable.ic_meal)
                                                .into(img_event)

                                            ll_event_img.addView(img_event)
                                            ll_rowOnservationLayout.addView(ll_event_img)
                                        }

                                        val tv_orderText = getObservationNotesTextView(context)
                                        val tv_order_by = getObservationRecordedByTextView(context)
                                        val tv_order_Instruction = getObservationNotesTextView(context)
                                        // These are dish-level instructions, separate from the
                                        // order-level ones above. They are struck only when the
                                        // dish itself is deleted.
                                        if (!_orderEvent.orderInstructions.isNullOrEmpty()) {
                                            tv_order_Instruction.text =
                                                Html.fromHtml("<b>Order Instructions</b>: ${_orderEvent.orderInstructions}")
                                            if (_orderEvent.isDeleted == 1) {
                                                tv_order_Instruction.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            }
                                            ll_rowOnservationLayout.addView(tv_order_Instruction)
                                        }

                                        // Feedback is never struck through, even for a deleted
                                        // dish or order.
                                        if (!_orderEvent.feedbackDetails.isNullOrEmpty()) {
                                            tv_orderText.text =
                                                Html.fromHtml("<b>Feedback Details</b>: ${_orderEvent.feedbackDetails}")
                                            ll_rowOnservationLayout.addView(tv_orderText)
                                        }

                                        // Shown only when both the orderer and the time are
                                        // present. Because this runs inside the dish loop, the
                                        // same order's by-line repeats under every dish, formatted
                                        // as "dd/MM/yyyy HH:mm" after the name.
                                        if (_result.orderBy != null && _result.orderTime != null) {
                                            tv_order_by.text = "${checkIfNotNull(_result.orderBy)} ${
                                                checkIfNotNull(
                                                    ConvertDate(
                                                        _result.orderTime, "dd/MM/yyyy HH:mm"
                                                    )
                                                )
                                            }"

                                            if (_orderEvent.isDeleted == 1) {
                                                tv_order_by.paintFlags =
                                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            }
                                            var ll_main_orderBy_layout: LinearLayout =
                                                LinearLayout(context)
                                            ll_main_orderBy_layout.layoutParams =
                                                getLayoutParamsWidthMatchParent()
                                            ll_main_orderBy_layout.orientation =
                                                LinearLayout.HORIZONTAL
                                            ll_main_orderBy_layout.gravity = Gravity.END
                                            ll_main_orderBy_layout.addView(tv_order_by)
                                            ll_rowOnservationLayout.addView(
                                                ll_main_orderBy_layout
                                            )
                                        }

                                        // An empty view 20 pixels high gives vertical spacing
                                        // between dishes.
                                        var ll_margin_layout: LinearLayout = LinearLayout(context)
                                        ll_margin_layout.layoutParams = LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, 20
                                        )
                                        ll_rowOnservationLayout.addView(ll_margin_layout)
                                    }
                                }
                                // Each order ends with one separator, whether or not it had any
                                // dishes.
                                ll_rowOnservationLayout.addView(getLineSeparator(context))
                            }
                        }
                    }
                }
            } else {
                // Reached only when the group's list is empty. The group title stays above the
                // centred message.
                var tv_ObservationCategoryName = getCategoryTextView(context)
                tv_ObservationCategoryName.gravity = Gravity.CENTER
                tv_ObservationCategoryName.text = "No Observations / Orders Found"
                ll_rowOnservationLayout.addView(tv_ObservationCategoryName)
            }
        }
    }

    // Shows a dialog that neither the back button nor an outside tap can dismiss, only the close
    // icon or btnYes. isIncidentComment chooses between two modes. isOrderDeleteNote defaults to
    // false, so observation callers can leave it out.
    private fun showObservationDeleteReason(
        deletedNotes: String?,
        deletedUserName: String?,
        modifiedDate: String?,
        isIncidentComment: Boolean?,
        isOrderDeleteNote : Boolean = false
    ) {

        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setCancelable(false)
        // Inflated with a null parent because the dialog supplies its own container once setView
        // is applied.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        alertDialog.setView(dialogView)
        val dialog = alertDialog.create()
        val window = dialog.window
        // A transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are filled in. This works because dialogView is the
        // same object the dialog displays, so the later text changes appear at once.
        dialog.show()

        val title_deleted_comments = dialogView.findViewById<TextView>(R.id.tvReasonTitle)
        val cancel_Image = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val tv_notes = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val tv_modifiedName = dialogView.findViewById<TextView>(R.id.text_modified)
        val btnYes = dialogView.findViewById<Button>(R.id.btnYes)


        // The notes view shows deletion notes or incident comments, depending on which caller
        // opened the dialog.
        tv_notes.text = checkIfNotNull(deletedNotes)
        // Only false selects the deletion mode; true and null both reach the incident branch. In
        // deletion mode the title comes from the layout unless this is an order deletion. The
        // deleted_by line combines the user name with the date formatted as "dd/MM/yyyy HH:mm".
        if (isIncidentComment == false) {
            if(isOrderDeleteNote){
                title_deleted_comments.text = "Reason For Deleting Order"
            }
            tv_modifiedName.visibility = View.VISIBLE
            tv_modifiedName.text = context.getString(
                R.string.deleted_by, checkIfNotNull(deletedUserName), ConvertDateTime(
                    modifiedDate, "dd/MM/yyyy HH:mm"
                )
            )
        } else {
            // INVISIBLE rather than GONE keeps the by-line's space, so the dialog keeps the same
            // height in both modes.
            tv_modifiedName.visibility = View.INVISIBLE
            title_deleted_comments.text = context.getString(R.string.incident_log_comments)
        }


        // Both controls only dismiss; neither reports back to the adapter or changes any record.
        cancel_Image.setOnClickListener {
            dialog.dismiss()
        }
        btnYes.setOnClickListener {
            dialog.dismiss()
        }
    }

    // The host implements these callbacks for dishes that are neither deleted nor rated. Each
    // receives the order, the dish and the row's itemView.
    interface OnItemClickListener{
        fun onFeedbackClicked(order: ObjObservationResonseValues, dish : OrderEvent, itemView: View)
        fun onOrderDeleteClicked(order: ObjObservationResonseValues, dish : OrderEvent, itemView: View)

    }

}
