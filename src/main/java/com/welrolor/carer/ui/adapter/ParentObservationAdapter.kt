/*
 * Renders a scrolling list of care-observation days, building each row's content in code rather
 * than from a fixed layout. The adapter holds one mutable list of day records. Each bound row
 * clears its container, then walks every category and every logged entry in that day. For each it
 * appends category headers, meal-order and dish details, recorded values with icons, action icons
 * and an optional offered-food or fluid summary. Taps for record display, PDFs, body maps,
 * incidents and handover go to the ImagesDisplayView; dish feedback and deletion go to the
 * OnItemClickListener; deletion reasons and incident comments open a local dialog. updateList
 * appends pages to the shared list and notifies only the inserted range.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.Log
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrolor.carer.R
import com.welrolor.carer.model.OfferedObservationModel
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.utils.ConvertDate
import com.welrolor.carer.utils.ConvertDateFormat
import com.welrolor.carer.utils.ConvertDateSkin
import com.welrolor.carer.utils.ConvertDateTime
import com.welrolor.carer.utils.checkIfActivities
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getImageForObservationText
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getLayoutParamsWrapContentBoth
import com.welrolor.carer.utils.getLineSeparator
import com.welrolor.carer.utils.getObservationNotesTextView
import com.welrolor.carer.utils.getWeightedObservationNotesTextView
import com.welrolor.carer.utils.getObservationRecordedByTextView
import com.welrolor.carer.utils.getObservationSubCatImageView
import com.welrolor.carer.utils.getObservationSubCatTextView
import com.welrolor.carer.utils.getObservationTimeTextView
import com.welrolor.carer.utils.getResultImageView
import com.welrolor.carer.utils.getSubCatIconLayoutParams
import com.welrolor.carer.utils.getSubCategoryLayout
import com.welrolor.carer.utils.removeQuotesAndUnescape

/**
 * Adapter over hashobservation, one row per day record. The list is shared with the caller by
 * reference and grown in place by updateList. getItemCount and updateList dereference it with !!,
 * so a null list makes them throw. isFromResidentDetails switches between two views. One is
 * compact: the date is in the row title, times show as HH:mm, and category and sub-category
 * headers are visible. The other hides those headers and shows the full date and time on each
 * entry.
 */
class ParentObservationAdapter(
    private val context: Context, private val hashobservation: MutableList<ObservationsDataModel>?,
    private val imagesDisplayView: ImagesDisplayView, private val isFromResidentDetails: Boolean, private val onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<ParentObservationAdapter.ViewHolder>() {
    /**
     * Inflates only the row shell; its content container is filled per position in
     * ViewHolder.updateUi, so every item uses the same single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.row_item_observations_new, parent, false)
        return ViewHolder(layoutView)
    }

    /**
     * All drawing is delegated to the holder, which reads the item from hashobservation by
     * position at bind time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUi(position)
    }

    /**
     * Appends a page of records to the end of the shared list and announces only that range.
     * Example: with 10 items held and 5 added, the size becomes 15 and the inserted range starts
     * at 15 - 5 = 10 with count 5. If the adapter list is null, addAll is skipped and the !! then
     * throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newObservation: List<ObservationsDataModel>) {
        hashobservation?.addAll(newObservation)
        notifyItemRangeInserted(hashobservation!!.size - newObservation.size, newObservation.size)
    }

    /**
     * The count comes straight from the shared list, so the count and the range notified by
     * updateList stay in step.
     */
    override fun getItemCount(): Int {
        return hashobservation!!.size
    }

    /**
     * Shows a modal dialog with either a deletion reason or an incident-log comment;
     * setCancelable(false) blocks outside taps and back, so only the close icon and the yes button
     * dismiss it. isIncidentComment == false selects the deletion form: the date line becomes
     * visible with who deleted and when, and isOrderDeleteNote also retitles it for a deleted dish
     * order. true or null selects the incident-comment title and hides the date line.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showObservationDeleteReason(
        deletedNotes: String?, deletedUserName: String?, modifiedDate: String?,
        isIncidentComment: Boolean?,isOrderDeleteNote:Boolean = false
    ) {
        val dialog = AlertDialog.Builder(context)
        dialog.setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_deletedcomments, null, false)
        dialog.setView(view)
        val alertDialog = dialog.create()
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame; window is non-null here because the dialog has already been
        // created.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are looked up and filled; this works because they
        // belong to the already inflated view, and the texts are set right after show.
        alertDialog.show()
        val tvTitle: TextView = view.findViewById(R.id.tvReasonTitle)
        val closeDialog: ImageView = view.findViewById(R.id.img_CancelChangesDialog_close)
        val tvReason: TextView = view.findViewById(R.id.text_dialog_name)
        val tvModifiedDate: TextView = view.findViewById(R.id.text_modified)
        val btnYes: Button = view.findViewById(R.id.btnYes)
        tvReason.setText(checkIfNotNull(deletedNotes))
        // Without isOrderDeleteNote in this branch, the title keeps whatever the layout defines.
        if (isIncidentComment == false) {
            if (isOrderDeleteNote)
                tvTitle.setText("Reason For Deleting Order")
            tvModifiedDate.setVisibility(View.VISIBLE)
            // deleted_by is formatted with the user name and the modification time converted to
            // dd/MM/yyyy HH:mm.
            tvModifiedDate.setText(
                context.getString
                    (R.string.deleted_by, (checkIfNotNull(deletedUserName)), ConvertDateTime(modifiedDate, "dd/MM/yyyy HH:mm")))
        } else {
            // INVISIBLE rather than GONE keeps the date line's space in the dialog layout.
            tvModifiedDate.setVisibility(View.INVISIBLE)
            tvTitle.setText(context.getString(R.string.incident_log_comments))
        }
        // Both the close icon and the confirm button only dismiss; nothing is reported back to the
        // caller.
        closeDialog.setOnClickListener { alertDialog.dismiss() }
        btnYes.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * Holds one row; its content container is rebuilt from scratch on every bind, so nothing from
     * a recycled row's previous item survives.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Container that receives every dynamically built view for the row.
         */
        private val ll_rowOnservationLayout: LinearLayout = itemView.findViewById(R.id.ll_rowOnservationLayout)
        private val tv_rowObservation_Title: TextView = itemView.findViewById(R.id.tv_rowObservation_Title)

        /**
         * Builds the row for one day record. For each category response and each entry in its
         * observationMasterList, in order, it adds an optional category header, meal-order
         * details, dish events parsed from JSON, the entry's values, action icons, an optional
         * offered-observation block and a separator. Views are appended one after another, so
         * their order on screen is exactly the order of the addView calls below.
         */
        @SuppressLint("SetTextI18n")
        internal fun updateUi(position: Int) {
            // Clearing first is required because the holder is recycled; without it, views from
            // the previously bound day would remain above the new ones.
            ll_rowOnservationLayout.removeAllViews()
            // Nothing is drawn for a null or empty list; with a non-empty list, position is
            // expected to be within its range.
            if (hashobservation != null && hashobservation.size > 0) {
                tv_rowObservation_Title.setText(checkIfNotNull(hashobservation[position].date))
                // The date title is shown only in resident-details mode; elsewhere it stays GONE
                // even though its text is set.
                if (isFromResidentDetails) tv_rowObservation_Title.setVisibility(View.VISIBLE)
                else tv_rowObservation_Title.setVisibility(View.GONE)
                // A day with a null or empty response list gets a single centred placeholder; the
                // loop below then iterates an empty list and adds nothing more.
                if (hashobservation[position].observationResponseList == null || hashobservation[position].observationResponseList!!.isEmpty()) {
                    val textViewCategoryName =
                        getCategoryTextView(context)
                    textViewCategoryName.setGravity(Gravity.CENTER)
                    textViewCategoryName.setText("No Observations Found")
                    ll_rowOnservationLayout.addView(textViewCategoryName)
                }
                // A null list at either level is treated as empty, so missing categories or
                // entries simply produce no views.
                for (obsResponseModel in hashobservation[position].observationResponseList ?: emptyList()) {
                    for (obsResponseModel_ in obsResponseModel.observationMasterList ?: emptyList()) {
                        // Created for every entry even when it is not added, because the
                        // deleted-entry branch further down strikes it through regardless.
                        val textViewCategoryName = getCategoryTextView(context)
                        // Skips the header only for multi-log entries whose parentRecordingID is
                        // null or 0; both comparisons hold together only for 0. Example:
                        // isMultiLog true with parentRecordingID null gives 0, so the header is
                        // skipped. With parentRecordingID 7, 7 <= 0 fails and the header is shown.
                        // isMultiLog false always shows it.
                        if (!(obsResponseModel_.isMultiLog == true
                                    && (obsResponseModel_.parentRecordingID ?: 0) <= 0 && (obsResponseModel_.parentRecordingID
                                ?: 0) >= 0)
                        ) {
                            textViewCategoryName.setText(obsResponseModel.observationcategoryname)
                            // The header is added in both modes but is GONE outside resident
                            // details, so there it takes no space.
                            if (isFromResidentDetails)
                                textViewCategoryName.setVisibility(View.VISIBLE)
                            else textViewCategoryName.setVisibility(
                                View.GONE
                            )
                            ll_rowOnservationLayout.addView(textViewCategoryName)
                        }
                        // Meal-order block, run only when the entry is linked to a resident order
                        // (non-null, non-zero residentOrderID). When isOrderDeleted is 1, every
                        // text added here is struck through.
                        if (obsResponseModel_.residentOrderID != null && obsResponseModel_.residentOrderID != 0) {
                            val textViewOrder = getCategoryTextView(context)
                            val textViewFloorDetails = getObservationNotesTextView(context)
                            val textViewSpecialDiet = getObservationNotesTextView(context)
                            val textViewDishName = getObservationNotesTextView(context)
                            // Each detail line is added only when its text is non-null and
                            // non-empty.
                            obsResponseModel_.mealType?.let {
                                if (it.isNotEmpty()) {
                                    textViewOrder.text = "Order Details - " + obsResponseModel_.mealType
                                    if (obsResponseModel_.isOrderDeleted == 1)
                                        textViewOrder.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    ll_rowOnservationLayout.addView(textViewOrder)
                                }
                            }
                            obsResponseModel_.floorDetails?.let {
                                if (it.isNotEmpty()) {
                                    // The field value is concatenated into the same HTML string as
                                    // the bold label, so any markup in it is rendered as well.
                                    textViewFloorDetails.text = Html.fromHtml("<b>Floor Details</b>: " + obsResponseModel_.floorDetails)
                                    if (obsResponseModel_.isOrderDeleted == 1)
                                        textViewFloorDetails.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    ll_rowOnservationLayout.addView(textViewFloorDetails)
                                }
                            }
                            obsResponseModel_.allergies?.let {
                                if (it.isNotEmpty()) {
                                    textViewSpecialDiet.text = Html.fromHtml("<b>Resident Allergies</b>: " + obsResponseModel_.allergies)
                                    if (obsResponseModel_.isOrderDeleted == 1)
                                        textViewSpecialDiet.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    ll_rowOnservationLayout.addView(textViewSpecialDiet)
                                }
                            }
                            // A checked, non-clickable box marks the order as the resident's own
                            // choice; it is display only and cannot be toggled.
                            if (obsResponseModel_.isResidentChoice == true) {
                                val checkBoxLayout = LinearLayout(context)
                                checkBoxLayout.layoutParams = getLayoutParamsWidthMatchParent()
                                checkBoxLayout.orientation = LinearLayout.HORIZONTAL
                                checkBoxLayout.gravity = Gravity.START
                                val checkBoxDish = CheckBox(context)
                                checkBoxDish.isChecked = true
                                checkBoxDish.isClickable = false
                                checkBoxDish.buttonTintList = ContextCompat.getColorStateList(context, R.color.colorPrimaryDark)
                                val textViewResidentChoice = getObservationNotesTextView(context)
                                textViewResidentChoice.setText(R.string.resident_s_choice)
                                if (obsResponseModel_.isOrderDeleted == 1)
                                    textViewResidentChoice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                val checkBoxSubLayout = LinearLayout(context)
                                checkBoxSubLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                checkBoxSubLayout.orientation = LinearLayout.HORIZONTAL
                                checkBoxSubLayout.gravity = Gravity.CENTER
                                checkBoxSubLayout.addView(checkBoxDish)
                                checkBoxSubLayout.addView(textViewResidentChoice)
                                checkBoxLayout.addView(checkBoxSubLayout)
                                ll_rowOnservationLayout.addView(checkBoxLayout)
                            }
                            // Holds up to two diet icons side by side; it is added even when
                            // neither diet field is set, in which case it is empty.
                            val specialDietsFoodFluids = LinearLayout(context)
                            specialDietsFoodFluids.layoutParams = getLayoutParamsWidthMatchParent()
                            specialDietsFoodFluids.orientation = LinearLayout.HORIZONTAL
                            specialDietsFoodFluids.gravity = Gravity.START
                            // For a non-empty foodRequirementsType, a fixed label from resources
                            // appears under the diet icon; the field's own value is not displayed.
                            if (!obsResponseModel_.foodRequirementsType.isNullOrEmpty()) {
                                val specialDietLayout = LinearLayout(context)
                                specialDietLayout.orientation = LinearLayout.VERTICAL
                                specialDietLayout.layoutParams = getLayoutParamsWrapContentBoth()
                                specialDietLayout.gravity = Gravity.CENTER
                                val imageView = ImageView(context)
                                imageView.layoutParams = getSubCatIconLayoutParams()
                                imageView.setImageResource(R.drawable.ic_special_diet)
                                val textView = TextView(context)
                                val pixels = 200
                                // The label width is 200 raw pixels, not density-independent
                                // units, so its physical width differs between screens.
                                textView.layoutParams = LinearLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT)
                                val typeface = ResourcesCompat.getFont(context, R.font.montserrat)
                                textView.typeface = typeface
                                textView.setText(R.string.soft_amp_bite_sized)
                                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
                                textView.textSize = 10f
                                specialDietLayout.addView(imageView)
                                specialDietLayout.addView(textView)
                                specialDietsFoodFluids.addView(specialDietLayout)
                            }
                            // Built the same way as the food icon, with the fluid icon and its own
                            // fixed label; any non-empty thickenedFluidsType shows it.
                            if (!obsResponseModel_.thickenedFluidsType.isNullOrEmpty()) {
                                val fluidTypeLayout = LinearLayout(context)
                                fluidTypeLayout.orientation = LinearLayout.VERTICAL
                                fluidTypeLayout.layoutParams = getLayoutParamsWrapContentBoth()
                                fluidTypeLayout.gravity = Gravity.CENTER
                                val imageView = ImageView(context)
                                imageView.layoutParams = getSubCatIconLayoutParams()
                                imageView.setImageResource(R.drawable.ic_special_diet_fluid)
                                val textView = TextView(context)
                                val pixels = 200
                                textView.layoutParams = LinearLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT)
                                val typeface = ResourcesCompat.getFont(context, R.font.montserrat)
                                textView.typeface = typeface
                                textView.setText(R.string.minced_amp_moist)
                                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
                                textView.textSize = 10f
                                fluidTypeLayout.addView(imageView)
                                fluidTypeLayout.addView(textView)
                                specialDietsFoodFluids.addView(fluidTypeLayout)
                            }
                            ll_rowOnservationLayout.addView(specialDietsFoodFluids)
                        }
                        //Displays Inner Order Event Details
                        try {
                            // eventName holds a JSON array of dish events, not a plain name;
                            // removeQuotesAndUnescape unwraps it before Gson reads it as a list of
                            // OrderEvent. Any exception here is caught below and only logged.
                            // Examples are bad JSON, a null parsed list, or an event with a null
                            // eventName. Views added before the failure stay on screen and the
                            // remaining events are skipped.
                            if (!obsResponseModel_.eventName.isNullOrEmpty()) {
                                val gson = Gson()
                                val eventType = object : TypeToken<List<OrderEvent>>() {}.type
                                val orderEvents: MutableList<OrderEvent>? = gson.fromJson(removeQuotesAndUnescape(obsResponseModel_.eventName!!), eventType)
                                // The dish heading is added before the loop, so it stays even if
                                // the list turns out to be null and the loop throws.
                                val textViewDishTitle = getCategoryTextView(context)
                                textViewDishTitle.text = "Dish Details:"
                                if (obsResponseModel_.isOrderDeleted == 1)
                                    textViewDishTitle.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                ll_rowOnservationLayout.addView(textViewDishTitle)
                                // Each dish event adds, in order, a dish row, an optional meal
                                // image, allergens, instructions, feedback, who took the order,
                                // and a spacer.
                                for (event in orderEvents!!) {
                                    val checkBoxLayout = LinearLayout(context)
                                    checkBoxLayout.layoutParams = getLayoutParamsWidthMatchParent()
                                    checkBoxLayout.orientation = LinearLayout.HORIZONTAL
                                    checkBoxLayout.gravity = Gravity.START
                                    val checkBoxSubLayout = LinearLayout(context)
                                    checkBoxSubLayout.layoutParams = getLayoutParamsWrapContentBoth()
                                    checkBoxSubLayout.gravity = Gravity.CENTER
                                    val feedbackLayout = LinearLayout(context)
                                    feedbackLayout.layoutParams = getLayoutParamsWidthMatchParent()
                                    feedbackLayout.orientation = LinearLayout.HORIZONTAL
                                    feedbackLayout.gravity = Gravity.END
                                    val textViewDishName = getWeightedObservationNotesTextView(context)
                                    // A 38 by 38 pixel square tinted by dish type, used as a
                                    // coloured marker before the dish name.
                                    val color = View(context)
                                    color.layoutParams = LinearLayout.LayoutParams(38, 38)
                                    // The dish row is built only for a non-empty eventName; a null
                                    // eventName throws here and ends the loop through the catch
                                    // below.
                                    if (event.eventName?.length!! > 0) {
                                        textViewDishName.text = event.eventName
                                        // A deleted order strikes every dish; otherwise only a
                                        // dish whose own isDeleted is 1 is struck.
                                        if (obsResponseModel_.isOrderDeleted == 1)
                                            textViewDishName.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        else if (event.isDeleted == 1)
                                            textViewDishName.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        val drawable = ContextCompat.getDrawable(context, R.drawable.meal_type_annotation)
                                        // Exact, case-sensitive match: "Vegan" and "Veg" get their
                                        // own colours, and any other value, including null, falls
                                        // to non_veg.
                                        val dishType = when (event.dishType) {
                                            "Vegan" -> R.color.vegan
                                            "Veg" -> R.color.veg
                                            else -> R.color.non_veg
                                        }
                                        drawable?.setTint(ContextCompat.getColor(context, dishType))
                                        color.background = drawable
                                        checkBoxLayout.addView(color)
                                        checkBoxLayout.addView(textViewDishName)
                                        // Each dish gets exactly one action set, chosen in order.
                                        // A deleted dish gets a comments icon that opens its
                                        // deletion reason. Otherwise a rating above 0 shows the
                                        // number and a star. Otherwise the dish gets feedback and
                                        // delete icons. Example: orderRating null becomes 0 and
                                        // falls to the feedback/delete icons; orderRating 4 shows
                                        // "4" beside a star.
                                        if (event.isDeleted == 1) {
                                            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_communication)
                                            val tvfeedback = ImageView(context)
                                            tvfeedback.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                                            tvfeedback.setImageDrawable(drawable)
                                            tvfeedback.setOnClickListener {
                                                // isIncidentComment false with isOrderDeleteNote
                                                // true makes the dialog use the order-deletion title
                                                // and show who deleted the dish and when.
                                                showObservationDeleteReason(event.deleteReason, event.deletedUserName, event.deletedDate, false, true)
                                            }
                                            checkBoxLayout.addView(tvfeedback)
                                        } else if (event.orderRating ?: 0 > 0) {
                                            val drawableStar = ContextCompat.getDrawable(context, R.drawable.ic_star)
                                            val tvfeedback = ImageView(context)
                                            tvfeedback.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                                            tvfeedback.setImageDrawable(drawableStar)
                                            val orderRatingText = getObservationNotesTextView(context)
                                            orderRatingText.setText(event.orderRating.toString())
                                            checkBoxLayout.addView(orderRatingText)
                                            checkBoxLayout.addView(tvfeedback)
                                        } else {
                                            // Feedback and deletion are not handled here; the
                                            // listener receives the entry, the dish and the row
                                            // view and is responsible for any later update and
                                            // rebind.
                                            val drawableNotDone = ContextCompat.getDrawable(context, R.drawable.ic_feedback)
                                            val drawableDelete = ContextCompat.getDrawable(context, R.drawable.ic_delete)
                                            val tvfeedbackNotDone = ImageView(context)
                                            val tvDeleteOrder = ImageView(context)
                                            tvfeedbackNotDone.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                                            tvDeleteOrder.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                                            tvfeedbackNotDone.setImageDrawable(drawableNotDone)
                                            tvDeleteOrder.setImageDrawable(drawableDelete)
                                            tvfeedbackNotDone.setOnClickListener {
                                                onItemClickListener.onFeedbackClicked(obsResponseModel_, event, itemView)
                                            }
                                            tvDeleteOrder.setOnClickListener {
                                                onItemClickListener.onOrderDeleteClicked(obsResponseModel_, event, itemView)
                                            }
                                            checkBoxLayout.addView(tvfeedbackNotDone)
                                            checkBoxLayout.addView(tvDeleteOrder)
                                        }
                                        ll_rowOnservationLayout.addView(checkBoxLayout)
                                    }
                                    // Display Media Path for Meal Image
                                    val mediaPathLayout = LinearLayout(context)
                                    mediaPathLayout.layoutParams = getLayoutParamsWidthMatchParent()
                                    mediaPathLayout.orientation = LinearLayout.HORIZONTAL
                                    mediaPathLayout.gravity = Gravity.START
                                    mediaPathLayout.setPadding(10, 20, 10, 20)
                                    val mealImage = ImageView(context)
                                    mealImage.layoutParams = LinearLayout.LayoutParams(220, 110)
                                    // Tapping the image opens the media viewer with mediaPath
                                    // under the MEDIA_URI extra; the listener is attached before
                                    // the null check, but the image joins the row only when
                                    // mediaPath is set.
                                    mealImage.setOnClickListener {
                                        val intent = Intent(context, DocumentMediaViewActivity::class.java)
                                        intent.putExtra("MEDIA_URI", event.mediaPath)
                                        context.startActivity(intent)
                                    }
                                    if (event.mediaPath != null) {
                                        // Glide loads asynchronously into the image and shows the
                                        // meal placeholder until the load completes.
                                        Glide.with(context).load(event.mediaPath)
                                            .placeholder(R.drawable.ic_meal)
                                            .into(mealImage)
                                        mediaPathLayout.addView(mealImage)
                                        ll_rowOnservationLayout.addView(mediaPathLayout)
                                    }

                                    val textViewReason12 = getObservationNotesTextView(context)
                                    val textViewRecordedBy = getObservationRecordedByTextView(context)
                                    val textViewReason = getObservationNotesTextView(context)
                                    val textViewAllergens = getObservationNotesTextView(context)

                                    // Allergens and instructions are struck through only when this
                                    // dish is deleted; a deleted order alone does not strike them,
                                    // unlike the dish name.
                                    if (!event.dishesAllergens.isNullOrEmpty()) {
                                        textViewAllergens.text = Html.fromHtml("<b>Allergens</b>: " + event.dishesAllergens)
                                        if (event.isDeleted == 1)
                                            textViewAllergens.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        ll_rowOnservationLayout.addView(textViewAllergens)
                                    }
                                    if (!event.orderInstructions.isNullOrEmpty()) {
                                        textViewReason.text = Html.fromHtml("<b>Order Instructions</b>: " + event.orderInstructions)
                                        if (event.isDeleted == 1)
                                            textViewReason.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        ll_rowOnservationLayout.addView(textViewReason)
                                    }

                                     // Feedback text is never struck through, even for deleted
                                     // dishes or orders.
                                     if (event.feedbackDetails != null && !event.feedbackDetails.isNullOrEmpty()) {
                                        textViewReason12.text = Html.fromHtml("<b>Feedback Details</b>: " + event.feedbackDetails)
                                        ll_rowOnservationLayout.addView(textViewReason12)
                                    }

                                    // Uses the entry-level orderedBy and orderTime, so the same
                                    // "Order taken by" line repeats under every dish of the order;
                                    // both values must be non-null.
                                    if (obsResponseModel_.orderedBy != null && obsResponseModel_.orderTime != null) {
                                        val orderedBy = obsResponseModel_.orderedBy
                                        val orderedAt = checkIfNotNull(ConvertDate(obsResponseModel_.orderTime, "dd/MM/yyyy HH:mm"))
                                        val orderedByDetail = checkIfNotNull(orderedBy) + " " + orderedAt
                                        textViewRecordedBy.text = "Order taken by: " + orderedByDetail
                                        if (event.isDeleted == 1)
                                            textViewRecordedBy.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        val layoutOrderedBy = LinearLayout(context)
                                        layoutOrderedBy.layoutParams = getLayoutParamsWidthMatchParent()
                                        layoutOrderedBy.orientation = LinearLayout.HORIZONTAL
                                        layoutOrderedBy.gravity = Gravity.END
                                        layoutOrderedBy.addView(textViewRecordedBy)
                                        ll_rowOnservationLayout.addView(layoutOrderedBy)
                                    }
                                    // A 20-pixel gap separating one dish's block from the next.
                                    val space = LinearLayout(context)
                                    // Set layout parameters, specifying height for the space
                                    space.layoutParams =
                                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20)
                                    ll_rowOnservationLayout.addView(space)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures are only logged; rendering continues with the entry's own
                            // values below.
                            Log.e("EventError", e.toString())
                        }

                        // Created for every entry; views are attached to layoutAll and the row
                        // only in the branches below, so some are built and never shown.
                        val textViewReason3 = getObservationNotesTextView(context)
                        textViewReason3.visibility = View.GONE
                        val textViewReason = getObservationNotesTextView(context)
                        val textViewReason1 = getObservationNotesTextView(context)
                        val textViewReason2 = getObservationNotesTextView(context)
                        val textViewReason4 = getObservationNotesTextView(context)
                        val textViewReason5 = getObservationNotesTextView(context)
                        val textViewTime = getObservationTimeTextView(context)
                        val textViewRecordedBy = getObservationRecordedByTextView(context)
                        // recordingvalue is the entry's note line; it is attached only in the
                        // block further down that skips multi-log children.
                        textViewReason.text = checkIfNotNull(obsResponseModel_.recordingvalue)
                        // The IDDSI line prefers the food level over the fluid level: with both
                        // set, only the food level is shown; with neither set, the line stays
                        // GONE.
                        if (!obsResponseModel_.foodIDDSILevel.isNullOrEmpty() || !obsResponseModel_.fluidIDDSILevel.isNullOrEmpty()) {
                            textViewReason3.setVisibility(View.VISIBLE)
                            if (!obsResponseModel_.foodIDDSILevel.isNullOrEmpty())
                                textViewReason3.text = checkIfNotNull(obsResponseModel_.foodIDDSILevel)
                            else textViewReason3.text = checkIfNotNull(obsResponseModel_.fluidIDDSILevel)
                        } else textViewReason3.visibility = View.GONE
                        // Category id 13 carries activity details; the date is reformatted from
                        // yyyy-MM-dd to dd/MM/yyyy and followed by the raw time. These lines are
                        // attached only in the block further down and only for this category.
                        if (obsResponseModel_.observationcategoryid == 13) {
                            textViewReason1.text = Html.fromHtml("<b>Date/Time: </b> " + ConvertDateFormat(
                                checkIfNotNull(obsResponseModel_.activitesDate),
                                "yyyy-MM-dd", "dd/MM/yyyy"
                            ) + " " + checkIfNotNull(obsResponseModel_.activitesTime)
                            )
                            textViewReason2.text = Html.fromHtml("<b>Location: </b> " + checkIfNotNull(
                                obsResponseModel_.activitesLocation
                            )
                            )
                            textViewReason4.text = Html.fromHtml("<b>Activity Notes: </b> " + checkIfNotNull(
                                obsResponseModel_.activitesNotes
                            )
                            )
                            textViewReason5.text = Html.fromHtml("<b>Purpose: </b> " + checkIfNotNull(obsResponseModel_.purpose)
                            )
                        }
                        val textidealedshow = getObservationNotesTextView(context)
                        textidealedshow.visibility = View.GONE
                        // Entries marked healed get a "Healed" label; otherwise the label stays
                        // GONE but is still added to the layout.
                        if (obsResponseModel_.isBodyMapHealed == true) {
                            textidealedshow.visibility = View.VISIBLE
                            textidealedshow.text = "Healed"

                        } else {
                            textidealedshow.visibility = View.GONE
                        }
                        // In resident-details mode the row title already carries the date, so only
                        // HH:mm is shown; elsewhere each entry shows its full dd/MM/yyyy HH:mm
                        // time.
                        if (isFromResidentDetails)
                            textViewTime.setText(checkIfNotNull(ConvertDate(obsResponseModel_.recordtime, "HH:mm")))
                        else
                            textViewTime.setText(checkIfNotNull(ConvertDateSkin(obsResponseModel_.recordtime
                                , "dd/MM/yyyy HH:mm")))
                        textViewRecordedBy.setText(checkIfNotNull(obsResponseModel_.lastobservationrecorded))
                        // A deleted entry strikes every text prepared for it, including the
                        // category header built at the top of the loop, whether or not that header
                        // was added.
                        if (obsResponseModel_.isDeleted == true) {
                            textViewCategoryName.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason1.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason4.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textidealedshow.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason5.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewTime.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewRecordedBy.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            textViewReason3.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                        }
                        // layoutAll stacks everything for this entry vertically; layout is the
                        // right-aligned footer holding recorder and time.
                        val layoutAll = LinearLayout(context)
                        layoutAll.layoutParams = getLayoutParamsWidthMatchParent()
                        layoutAll.orientation = LinearLayout.VERTICAL
                        val layout = LinearLayout(context)
                        layout.layoutParams = getLayoutParamsWidthMatchParent()
                        layout.orientation = LinearLayout.HORIZONTAL
                        layout.gravity = Gravity.END
                        // Recorder and time appear for non-order entries and for order entries
                        // whose detail observation has been logged; otherwise the footer stays
                        // empty but is still added further down.
                        if (obsResponseModel_.residentOrderID == null || obsResponseModel_.residentOrderID == 0) {
                            layout.addView(textViewRecordedBy)
                            layout.addView(textViewTime)
                        } else if (obsResponseModel_.isOrderDtlObsLogged == true) {
                            layout.addView(textViewRecordedBy)
                            layout.addView(textViewTime)
                        }
                        // Same test as the category header: value rows are skipped only for
                        // multi-log entries whose parentRecordingID is null or 0. With the test
                        // further down, a multi-log entry gets exactly one of the two blocks,
                        // while every other entry gets both.
                        if (!(obsResponseModel_.isMultiLog == true
                                    && (obsResponseModel_.parentRecordingID ?: 0) <= 0 && (obsResponseModel_.parentRecordingID
                                ?: 0) >= 0)
                        ) {
                            // Entries without isMultiControl true show one value line;
                            // multi-control entries show a header and then their control values.
                            if (obsResponseModel_.isMultiControl != true) {
                                val recordDetails = getObservationSubCatTextView(context)
                                val imageView = getObservationSubCatImageView(context)
                                if (isFromResidentDetails) recordDetails.visibility = View.VISIBLE
                                else recordDetails.visibility = View.GONE
                                // Master sub-categories "38" and "71" show only the result value;
                                // others put the sub-category name, five spaces and the value
                                // through the twoStringsAppend resource.
                                if (obsResponseModel_.masterSubCategoryID == "38" ||
                                    obsResponseModel_.masterSubCategoryID == "71"
                                ) {
                                    recordDetails.text = checkIfNotNull(obsResponseModel_.resultValue)
                                } else {
                                    recordDetails.setText(
                                        context.getString(
                                            R.string.twoStringsAppend, obsResponseModel_.subcategoryName,
                                            checkIfNotNull("     " + checkIfNotNull(obsResponseModel_.resultValue))
                                        )
                                    )
                                }
                                if (obsResponseModel_.isDeleted == true) {
                                    recordDetails.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                }
                                // The icon comes from getImageForObservationText on the result
                                // text; it is looked up twice and hidden when no drawable matches.
                                if (obsResponseModel_.resultValue != null &&
                                    getImageForObservationText(obsResponseModel_.resultValue, context) != null
                                ) {
                                    imageView.setImageDrawable(
                                        getImageForObservationText(
                                            obsResponseModel_.resultValue,
                                            context
                                        )
                                    )
                                    imageView.setVisibility(View.VISIBLE)
                                } else {
                                    imageView.setVisibility(View.GONE)
                                }
                                val viewSubCat = getSubCategoryLayout(context)
                                viewSubCat.addView(imageView)
                                viewSubCat.addView(recordDetails)
                                layoutAll.addView(viewSubCat)
                                layoutAll.addView(textViewReason3)
                                // Tap priority: attached images (not deleted), then a PDF (not
                                // deleted), then the deletion reason for a deleted entry, then
                                // incident comments for sub-categories "32" and "69" if any exist.
                                // Otherwise the tap does nothing. The image path dereferences the
                                // resident id with !!.
                                recordDetails.setOnClickListener {
                                    if (obsResponseModel_.isImagesAvailable == true &&
                                        obsResponseModel_.isDeleted != true
                                    ) {
                                        imagesDisplayView.displayImages(
                                            obsResponseModel_.fk_residantid!!,
                                            obsResponseModel_.recordingID.toString()
                                        )
                                    } else if (obsResponseModel_.isPdfAvailable == true &&
                                        obsResponseModel_.isDeleted != true
                                    ) {
                                        imagesDisplayView.displayImages(
                                            "PDF",
                                            obsResponseModel_.recordingID.toString()
                                        )
                                    } else if (obsResponseModel_.isDeleted == true) {
                                        showObservationDeleteReason(obsResponseModel_.deletedNotes, obsResponseModel_.deletedUserName, obsResponseModel_.modifieddate, false)
                                    } else if (obsResponseModel_.masterSubCategoryID == "32" ||
                                        obsResponseModel_.masterSubCategoryID == "69"
                                    ) {
                                        if (!obsResponseModel_.incidentLogComments.isNullOrEmpty()) {
                                            showObservationDeleteReason(
                                                obsResponseModel_.incidentLogComments, obsResponseModel_.deletedUserName,
                                                obsResponseModel_.modifieddate, true
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Multi-control header, with its text passed through
                                // checkIfActivities; deleted entries get a strike-through
                                // background as well as struck text.
                                val recordDetails = getObservationSubCatTextView(context)
                                recordDetails.setText(checkIfActivities(obsResponseModel_.subcategoryName))
                                if (isFromResidentDetails) recordDetails.visibility = View.VISIBLE
                                else recordDetails.visibility = View.GONE
                                if (obsResponseModel_.isDeleted == true) {
                                    recordDetails.background = ContextCompat.getDrawable(context, R.drawable.strikethrough_space)
                                    recordDetails.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                }
                                val viewSubCat = getSubCategoryLayout(context)
                                // The header and IDDSI line are left out for sub-categories "38"
                                // and "71", as in the single-control case where those show only
                                // the value.
                                if (obsResponseModel_.masterSubCategoryID != "38" &&
                                    obsResponseModel_.masterSubCategoryID != "71"
                                ) {
                                    viewSubCat.addView(recordDetails)
                                    layoutAll.addView(viewSubCat)
                                    layoutAll.addView(textViewReason3)
                                }
                                // Sub category 25 shows its control values on one line
                                if (obsResponseModel_.masterSubCategoryID == "25") {
                                    // Only the first value gets the " / " suffix, so two values
                                    // "120" and "80" give "120 / 80" on a single line.
                                    val subcatBuilder = StringBuilder()
                                    obsResponseModel_.controlValues?.forEachIndexed { index, control ->
                                        if (index == 0) {
                                            subcatBuilder.append(control.resultValue + " / ")
                                        } else {
                                            subcatBuilder.append(control.resultValue)
                                        }
                                    }
                                    val recordDetails = getObservationSubCatTextView(context)
                                    recordDetails.text = subcatBuilder.toString()
                                    if (obsResponseModel_.isDeleted == true) {
                                        recordDetails.background = ContextCompat.getDrawable(context, R.drawable.strikethrough_space)
                                        recordDetails.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    }
                                    val viewSubCat = getSubCategoryLayout(context)
                                    viewSubCat.addView(recordDetails)
                                    layoutAll.addView(viewSubCat)
                                } else {
                                    // Every other multi-control entry gets one row per control
                                    // value, each with its own optional icon.
                                    for (controlValuesModel in obsResponseModel_.controlValues ?: emptyList()) {
                                        val recordDetails1 = getObservationSubCatTextView(context)
                                        val imageView = getObservationSubCatImageView(context)
                                        recordDetails1.text = checkIfNotNull(controlValuesModel.resultValue)
                                        if (obsResponseModel_.isDeleted == true) {
                                            recordDetails1.background = ContextCompat.getDrawable(
                                                context, R.drawable.strikethrough_space)
                                            recordDetails1.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                        }
                                        if (controlValuesModel.resultValue != null &&
                                            getImageForObservationText(controlValuesModel.resultValue, context) != null
                                        ) {
                                            imageView.setImageDrawable(
                                                getImageForObservationText(
                                                    controlValuesModel.resultValue, context
                                                )
                                            )
                                            imageView.setVisibility(View.VISIBLE)
                                        } else {
                                            imageView.setVisibility(View.GONE)
                                        }
                                        // Sub-categories 15 and 16 replace the generic icon by
                                        // exact percentage string. For 15, "0%" maps to food_full
                                        // and "100%" to food_empty. For 16, "0%" maps to
                                        // fluid_empty and "100%" to fluid_full. Any other string
                                        // keeps the icon and visibility set just above.
                                        when (obsResponseModel_.FK_SubCategoryID) {
                                            15 -> when (controlValuesModel.resultValue) {
                                                "0%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.food_full
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "25%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.food_quarter_1
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "50%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.food_half_1
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "75%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.food_threequarters
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "100%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.food_empty
                                                        )
                                                    )
                                                    imageView.setVisibility(
                                                        View.VISIBLE
                                                    )
                                                }
                                            }

                                            16 -> when (controlValuesModel.resultValue) {
                                                "0%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.fluid_empty
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "25%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.fluid_quarter
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "50%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.fluid_half
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "75%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.fluid_threequarters
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }

                                                "100%" -> {
                                                    imageView.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            context, R.drawable.fluid_full
                                                        )
                                                    )
                                                    imageView.setVisibility(View.VISIBLE)
                                                }
                                            }
                                        }
                                        val viewSubCatNew = getSubCategoryLayout(context)
                                        viewSubCatNew.addView(imageView)
                                        viewSubCatNew.addView(recordDetails1)
                                        layoutAll.addView(viewSubCatNew)
                                    }
                                }
                            }
                        }
                        // Runs for every non-multi-log entry and for multi-log entries whose
                        // parentRecordingID is null or 0; a multi-log entry with any non-zero
                        // parent skips notes, actions and the footer. Example: isMultiLog true
                        // with parentRecordingID 0 runs this block but skipped the value rows
                        // above; parentRecordingID 7 does the reverse.
                        if (!(obsResponseModel_.isMultiLog == true && (obsResponseModel_.parentRecordingID
                                ?: 0) != 0)
                        ) {
                            if (obsResponseModel_.observationcategoryid == 13) {
                                layoutAll.addView(textViewReason1)
                                layoutAll.addView(textViewReason2)
                                layoutAll.addView(textViewReason4)
                                layoutAll.addView(textViewReason5)
                            }

                            // The healed label and the note line are added for every entry
                            // reaching here, even when GONE or empty.
                            layoutAll.addView(textidealedshow)
                            layoutAll.addView(textViewReason)
                            // Four icon slots; each is filled or hidden below, and hidden ones are
                            // GONE so they leave no gap in the action row.
                            val imageReason = getResultImageView(context)
                            val imageCommunication = getResultImageView(context)
                            val imageCommunicationDelete = getResultImageView(context)
                            val imageRedEye = getResultImageView(context)
                            // Follows the same priority as the tap handler below: images, then
                            // PDF, then the comments icon for deleted entries; with none of these
                            // the slot is hidden.
                            if (obsResponseModel_.isImagesAvailable == true && obsResponseModel_.isDeleted != true) {
                                imageReason.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_image_24))
                            } else if (obsResponseModel_.isPdfAvailable == true && obsResponseModel_.isDeleted != true) {
                                imageReason.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf))
                            } else if (obsResponseModel_.isDeleted == true) {
                                imageReason.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_communication))
                            } else {
                                imageReason.setImageDrawable(null)
                                imageReason.setVisibility(View.GONE)
                            }
                            // The incident comments icon covers sub-categories "32", "69" and
                            // "82"; it needs isDeleted to be exactly false, so an entry whose
                            // isDeleted is null gets no icon.
                            if (obsResponseModel_.masterSubCategoryID == "32" ||
                                obsResponseModel_.masterSubCategoryID == "69" ||
                                obsResponseModel_.masterSubCategoryID == "82"
                            ) {
                                if (!obsResponseModel_.incidentLogComments.isNullOrEmpty() &&
                                    obsResponseModel_.isDeleted == false
                                ) {
                                    imageCommunication.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_communication))
                                    imageCommunication.setVisibility(View.VISIBLE)
                                    imageCommunication.setOnClickListener {
                                        showObservationDeleteReason(obsResponseModel_.incidentLogComments, obsResponseModel_.deletedUserName, obsResponseModel_.modifieddate, true)
                                    }
                                } else imageCommunication.setVisibility(View.GONE)
                            } else {
                                imageCommunication.setVisibility(View.GONE)
                            }
                            // Body-map navigation and history appear only for live body-mapped
                            // entries; history is opened with bodyMapObsLogId rather than
                            // recordingID.
                            if (obsResponseModel_.isDeleted != true && obsResponseModel_.isBodyMapped == true) {
                                imageCommunicationDelete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bodyicon))
                                imageRedEye.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_remove_red_eye_24))

                                imageCommunicationDelete.setOnClickListener {
                                    imagesDisplayView.onNavigateToBodyMap(obsResponseModel_.recordingID.toString())
                                }
                                imageRedEye.setOnClickListener {
                                    imagesDisplayView.onNavigateToBodyMapHistory(obsResponseModel_.bodyMapObsLogId)
                                }

                            } else {
                                imageCommunicationDelete.setVisibility(View.GONE)
                                imageRedEye.setVisibility(View.GONE)
                            }
                            // Unlike the value-line tap above, a PDF here goes to getAbcPdf when
                            // abcChartId is present, and there is no incident-comment branch.
                            imageReason.setOnClickListener {
                                if (obsResponseModel_.isImagesAvailable == true &&
                                    obsResponseModel_.isDeleted != true
                                ) {
                                    imagesDisplayView.displayImages(
                                        obsResponseModel_.fk_residantid!!
                                        , obsResponseModel_.recordingID.toString()
                                    )
                                } else if (obsResponseModel_.isPdfAvailable == true && obsResponseModel_.isDeleted != true) {
                                    if (obsResponseModel_.abcChartId != null) {
                                        imagesDisplayView.getAbcPdf(
                                            "PDF",
                                            obsResponseModel_.recordingID.toString(), obsResponseModel_.abcChartId.toString()
                                        )
                                    } else
                                        imagesDisplayView.displayImages(
                                            "PDF",
                                            obsResponseModel_.recordingID.toString()
                                        )
                                } else if (obsResponseModel_.isDeleted == true) {
                                    showObservationDeleteReason(obsResponseModel_.deletedNotes, obsResponseModel_.deletedUserName, obsResponseModel_.modifieddate, false)
                                }
                            }
                            val layoutReason = LinearLayout(context)
                            layoutReason.setLayoutParams(getLayoutParamsWidthMatchParent())
                            layoutReason.setOrientation(LinearLayout.HORIZONTAL)
                            layoutReason.setGravity(Gravity.END)
                            // && binds tighter than ||, so this reads as (no incident linked and
                            // (sub-category "32" or a falls count above 0)) or sub-category "82".
                            // Example: "82" with an incident already linked still shows the add
                            // icon; "32" with one linked does not.
                            if (obsResponseModel_.FK_IncidentID.isNullOrEmpty() &&
                                (obsResponseModel_.masterSubCategoryID == "32" ||
                                (obsResponseModel_.mobilityFallsCount ?: 0) > 0) ||
                                obsResponseModel_.masterSubCategoryID == "82"
                            ) {
                                val imageIncidentAdd = getResultImageView(context)
                                imageIncidentAdd.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle))
                                imageIncidentAdd.setOnClickListener {
                                    imagesDisplayView.navigateToIncident(
                                        obsResponseModel_.fk_residantid!!,
                                        obsResponseModel_.recordingID.toString()
                                    )
                                }
                                layoutReason.addView(imageIncidentAdd)
                            }
                            // Icon order in the row is incident add, history, body map, handover,
                            // record, then comments.
                            layoutReason.addView(imageRedEye)
                            layoutReason.addView(imageCommunicationDelete)
                            // Deleted entries get neither the handover action nor the label. Live
                            // entries show the action until marked, then a bold "Marked for
                            // handover" line instead. That line is added to layoutAll before the
                            // icon row, so it appears above it.
                            if (obsResponseModel_.isDeleted != true) {
                                if (obsResponseModel_.isMarkforHandover != true) {
                                    val imageShift = getResultImageView(context)
                                    imageShift.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_playlist_add_check))
                                    imageShift.setOnClickListener {
                                        imagesDisplayView.onNavigateToShiftFragments(
                                            obsResponseModel_.fk_residantid!!
                                            , obsResponseModel_.recordingID.toString())
                                    }
                                    layoutReason.addView(imageShift)
                                } else {
                                    val recordDetails = getObservationSubCatTextView(context)
                                    val viewSubCat = getSubCategoryLayout(context)
                                    val layoutSubText = getLayoutParamsWidthMatchParent()
                                    layoutSubText.setMargins(8, 16, 5, 18)
                                    recordDetails.layoutParams = layoutSubText
                                    recordDetails.text = "Marked for handover"
                                    recordDetails.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                    recordDetails.setTypeface(null, Typeface.BOLD)
                                    viewSubCat.addView(recordDetails)
                                    layoutAll.addView(viewSubCat)
                                }
                            }
                            layoutReason.addView(imageReason)
                            layoutReason.addView(imageCommunication)
                            // The action row follows the same order-entry rule as the footer:
                            // non-order entries, or order entries whose detail observation has
                            // been logged.
                            if (obsResponseModel_.residentOrderID == null || obsResponseModel_.residentOrderID == 0) {
                                layoutAll.addView(layoutReason)
                            } else if (obsResponseModel_.isOrderDtlObsLogged == true) {
                                layoutAll.addView(layoutReason)
                            }
                            layoutAll.addView(layout)
                        }
                        // layoutAll is attached even when both guarded blocks added nothing, so an
                        // entry can contribute an empty container.
                        ll_rowOnservationLayout.addView(layoutAll)
                        // offeredObservationLog is a JSON array, unwrapped and parsed like the
                        // dish events, and only its first element is shown. A separator ends every
                        // entry, except when this parsing or rendering throws, because the catch
                        // only logs.
                        if (!obsResponseModel_.offeredObservationLog.isNullOrEmpty()) {
                            try {
                                val gson = Gson()
                                val eventType = object : TypeToken<List<OfferedObservationModel?>?>() {}.type
                                val offeredObservationList: MutableList<OfferedObservationModel> =
                                    gson.fromJson(removeQuotesAndUnescape(obsResponseModel_.offeredObservationLog!!), eventType)
                                // first() throws on an empty list, as does first() on its
                                // controlValues below; both are caught, and the whole offered
                                // block is left out.
                                val offeredObservation = offeredObservationList.first()
                                val offeredObsTitle = getObservationNotesTextView(context)
                                val offeredLoggedValue = getObservationNotesTextView(context)
                                val offeredRecordTime = getObservationTimeTextView(context)
                                val offeredRecordedBy = getObservationRecordedByTextView(context)
                                val offeredRecordingValue = getObservationNotesTextView(context)
                                offeredRecordingValue.visibility = View.GONE
                                // The title depends only on the first control's SubcategoryID: 15
                                // gives the food title, and any other value gives the fluid title.
                                offeredObsTitle.text = if (offeredObservation.controlValues.first().SubcategoryID == 15) {
                                    "Hydration & Nutrition - Food Offered"
                                } else "Hydration & Nutrition - Fluid Offered"
                                // The visibility test and the text shown both come from the
                                // offered entry.
                                if (!offeredObservation.foodIDDSILevel.isNullOrEmpty() || !offeredObservation.fluidIDDSILevel.isNullOrEmpty()) {
                                    offeredRecordingValue.setVisibility(View.VISIBLE)
                                    if (!offeredObservation.foodIDDSILevel.isNullOrEmpty()) offeredRecordingValue.setText(
                                        checkIfNotNull(
                                            offeredObservation.foodIDDSILevel
                                        )
                                    )
                                    else offeredRecordingValue.setText(checkIfNotNull(offeredObservation.fluidIDDSILevel))
                                } else offeredRecordingValue.setVisibility(View.GONE)
                                // Uses the same time-format rule as the entry's own footer.
                                if (isFromResidentDetails)
                                    offeredRecordTime.text = checkIfNotNull(ConvertDate(offeredObservation.recordTime, "HH:mm"))
                                else
                                    offeredRecordTime.text = checkIfNotNull(ConvertDateSkin(offeredObservation.recordTime, "dd/MM/yyyy HH:mm"))
                                offeredRecordedBy.text = checkIfNotNull(offeredObservation.lastObservationRecorded)

                                // The offered block is struck through when the parent entry is
                                // deleted; no deletion flag on the offered record is read.
                                if (obsResponseModel_.isDeleted == true) {
                                    offeredObsTitle.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    offeredLoggedValue.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    offeredRecordTime.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    offeredRecordedBy.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                    offeredRecordingValue.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                                }

                                val layoutOfferedObservationLog = LinearLayout(context)
                                layoutOfferedObservationLog.layoutParams = getLayoutParamsWidthMatchParent()
                                layoutOfferedObservationLog.orientation = LinearLayout.VERTICAL
                                layoutOfferedObservationLog.addView(offeredObsTitle)

                                // Joins every control value, then the recording value if present,
                                // each followed by a newline. Example: controls "50%" and "Water"
                                // with no recording value give "50%\nWater\n".
                                var offeredLoggedValues = ""
                                offeredObservation.controlValues.forEach { control ->
                                    offeredLoggedValues = offeredLoggedValues.plus(checkIfNotNull(control.resultValue)).plus("\n")
                                }
                                if (!offeredObservation.recordingValue.isNullOrEmpty())
                                    offeredLoggedValues = offeredLoggedValues.plus(checkIfNotNull(offeredObservation.recordingValue)).plus("\n")
                                offeredLoggedValue.text = offeredLoggedValues
                                layoutOfferedObservationLog.addView(offeredLoggedValue)
                                layoutOfferedObservationLog.addView(offeredRecordingValue)

                                // Unlike the entry footer, which is end-aligned, the offered
                                // recorder and time sit at the start of the row.
                                val layoutOfferedObservation = LinearLayout(context)
                                layoutOfferedObservation.layoutParams = getLayoutParamsWidthMatchParent()
                                layoutOfferedObservation.orientation = LinearLayout.HORIZONTAL
                                layoutOfferedObservation.gravity = Gravity.START
                                layoutOfferedObservation.addView(offeredRecordedBy)
                                layoutOfferedObservation.addView(offeredRecordTime)

                                layoutOfferedObservationLog.addView(layoutOfferedObservation)
                                ll_rowOnservationLayout.addView(layoutOfferedObservationLog)
                                ll_rowOnservationLayout.addView(getLineSeparator(context))
                            } catch (e: Exception) {
                                Log.e("OfferedObservation Error", e.toString())
                            }
                        } else ll_rowOnservationLayout.addView(getLineSeparator(context))
                    }
                }
            }
        }

    }

    /**
     * Receives dish-level actions from the order rows; implementations get the observation entry,
     * the chosen OrderEvent and the row view that showed it.
     */
    interface OnItemClickListener {
        fun onFeedbackClicked(order: ObservationMasterList, dish: OrderEvent, itemView: View)
        fun onOrderDeleteClicked(order: ObservationMasterList, dish: OrderEvent, itemView: View)

    }
}
