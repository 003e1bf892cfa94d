package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.OrderData
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getLayoutParamsWrapContentBoth
import com.welrolor.carer.utils.getObservationNotesTextView11

/**
 * Builds food order detail views for a multi-log sub-category and keeps the chosen recording in
 * the shared view model.
 */
class MultiLogSubCategoryAdapter(
    private var observationsViewModel: ObservationsViewModel,
    private var activity: Activity
) :
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {


    // The last radio button stands for "other": it clears the recording id and enables free text.
    private fun onHydrationNutFoodChecked(
        adapter: MultiLogSubCategoryAdapter,

        textField: EditText,
        group: RadioGroup?,
        i: Int
    ) {
        try {
            Log.d("OrdDtl", "Radio button Id : " + i)
            // An index equal to ordDtl.size is one past the last real entry, so it selects the
            // "other" choice; with three entries, index 3 means other.
            if (i == adapter.observationsViewModel.ordDtl.size) {
                adapter.observationsViewModel.recordingId = 0
                textField.isEnabled = true
            } else {
                // Throws if the entry has no recordingID; the catch below only logs it, leaving
                // recordingId and the field as they were.
                adapter.observationsViewModel.recordingId =
                    adapter.observationsViewModel.ordDtl[i].recordingID!!
                textField.isEnabled = false
                // Clearing the text keeps a stale free-text value from being saved with a chosen
                // entry.
                textField.setText("")
                adapter.observationsViewModel.foodOtherText =
                    adapter.observationsViewModel.ordDtl[i].mealType.toString()
            }
        } catch (ex: Throwable) {
            ex.message?.let { Log.e("RadioGroup", it) }
        }
    }

    fun offeredFoodView(
        holder: MViewHolder,
        data: OrderData?,
        foodDetailsLl: LinearLayout
    ) {
        // 16 dp converted to pixels for the top spacer; at density 2.0 this gives 32 px.
        val px: Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                activity.resources.displayMetrics
            )
                .toInt()

        val line= View(activity)
        line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,px)
        foodDetailsLl.addView(line)
        if (data != null) {
            data.ordDtl?.forEach { dtl ->
                val mainLl = LinearLayout(activity)
                mainLl.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                mainLl.orientation = LinearLayout.VERTICAL

                // This radio button is built but never added to any layout.
                val radioButton = RadioButton(activity).apply {
                    text = dtl.mealType
                }

                val textViewSpan = getCategoryTextView(activity)
                // first() throws on an empty eventName list, so each order detail must carry at
                // least one event.
                textViewSpan.text = dtl.eventName.first().mealType + "\n\nDish Details:"

                mainLl.addView(textViewSpan)
                for (e in dtl.eventName) {

                    val foodItemLl = LinearLayout(activity)
                    foodItemLl.layoutParams = getLayoutParamsWidthMatchParent()
                    foodItemLl.orientation = LinearLayout.HORIZONTAL
                    foodItemLl.gravity = Gravity.START

                    val margins = LinearLayout(activity)
                    margins.layoutParams = getLayoutParamsWrapContentBoth()
                    margins.gravity = Gravity.CENTER

                    val subEventLl = LinearLayout(activity)
                    subEventLl.layoutParams = getLayoutParamsWidthMatchParent()
                    subEventLl.orientation = LinearLayout.HORIZONTAL
                    subEventLl.gravity = Gravity.END


                    val tvMain = getObservationNotesTextView11(activity)
                    val view=View(activity)
                   // The dish-type marker size is in raw pixels, not dp, so it looks smaller on
                   // denser screens.
                   view.layoutParams=LinearLayout.LayoutParams(38,38)
                    tvMain.text = e.eventName

                    val dishTypeBg =
                        ContextCompat.getDrawable(activity, R.drawable.meal_type_annotation)

                    // Any dish type other than exactly "Vegan" or "Veg", including null, gets the
                    // non-veg colour.
                    val dishTypeColor = when (e.dishType) {
                        "Vegan" -> R.color.vegan
                        "Veg" -> R.color.veg
                        else -> R.color.non_veg
                    }
                    dishTypeBg?.setTint(ContextCompat.getColor(activity, dishTypeColor))

                    view.background = dishTypeBg

                    foodItemLl.addView(view)
                    foodItemLl.addView(tvMain)

                    mainLl.addView(foodItemLl)

                    val mediaPathLl = LinearLayout(activity)
                    mediaPathLl.layoutParams = getLayoutParamsWidthMatchParent()
                    mediaPathLl.orientation = LinearLayout.HORIZONTAL
                    mediaPathLl.gravity = Gravity.START
                    mediaPathLl.setPadding(10,20,10,20)

                    val ivMedia = ImageView(activity)
                    ivMedia.layoutParams=LinearLayout.LayoutParams(220, 110)
                    ivMedia.setOnClickListener {
                        val intent = Intent(activity, DocumentMediaViewActivity::class.java)
                        intent.putExtra("MEDIA_URI", e.mediaPath)
                        activity.startActivity(intent)
                    }
                    // The thumbnail row is added only when a media path exists; the click listener
                    // is attached either way but its view is then never shown.
                    if (e.mediaPath != null) {
                        Glide.with(activity)
                            .load(e.mediaPath)
                            .placeholder(R.drawable.ic_meal)
                            .into(ivMedia)
                        mediaPathLl.addView(ivMedia)
                        mainLl.addView(mediaPathLl)
                    }

                }
                foodDetailsLl.addView(mainLl)
            }
        }
        // A view can have only one parent, so the container is detached from where it is before it
        // is added to llMultiControls; if it has no parent it is never added here.
        if (foodDetailsLl.parent != null) {
            try {
                (foodDetailsLl.parent as ViewGroup).removeView(foodDetailsLl)
                holder.llMultiControls.addView(foodDetailsLl)
            } catch (e: Exception) {
                Log.e("Food Spinner", e.toString())
            }
        }
    }


}
