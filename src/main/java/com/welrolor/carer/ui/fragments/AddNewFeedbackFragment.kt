/*
 * Shows a bottom sheet where a carer rates a resident's meal and adds a comment, filled from the
 * resident and order that the activity-scoped OrdersViewModel holds as selected. onCreateView
 * binds the views, shows the name, room, dish, coloured category and two Glide images, then wires
 * the publish and close buttons. Publishing calls OrdersViewModel.saveFeedback. When
 * saveFeedbackResponse turns true, the flag is reset, feedbackTaken is set, HomeViewModel reloads
 * from page 1 and the sheet closes. Injection in onAttach must run before onCreateView reads
 * viewModelFactory.
 */
package com.welrolor.carer.ui.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.mealColorCode

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Implements HasAndroidInjector so Dagger can inject fragments nested in this one through
 * androidInjector.
 */
class AddNewFeedbackFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    private lateinit var ivPerson: ImageView
    private lateinit var tvPersonName: TextView
    private lateinit var tvPersonRoomNum: TextView
    private lateinit var tvMeal: TextView
    private lateinit var ivMeal: ImageView
    private lateinit var tvMealCategory: TextView
    private lateinit var mealCategory: View
    private lateinit var feedback_Rating: RatingBar
    private lateinit var ivClose: ImageView
    private lateinit var btnPublish: AppCompatButton
    private lateinit var et_feedback_Rating: EditText

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var ordersViewModel: OrdersViewModel
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var customProgressDialog: CustomProgressDialog

    /**
     * Kept as a field so the dialog's button listeners can dismiss it; each showConfirmDialog call
     * replaces it.
     */
    private var exitDialog: AlertDialog? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    companion object {
        @JvmStatic
        fun newInstance() =
            AddNewFeedbackFragment()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach and so before onCreateView. Without it, reading the lateinit
        // viewModelFactory throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_new_feedback, container, false)
        // Both models are scoped to the activity, so the selection made elsewhere in the same
        // activity is visible here. activity!! throws if the fragment is not attached.
        ordersViewModel = ViewModelProvider(activity!!, viewModelFactory)[OrdersViewModel::class.java]
        homeViewModel = ViewModelProvider(activity!!, viewModelFactory)[HomeViewModel::class.java]
        viewsInitialization(view)
        customProgressDialog = CustomProgressDialog()

        tvPersonName.text = ordersViewModel.selectedResidentDetails?.residentname
        // If the resident details are null, the label reads just "Room " with nothing after it.
        tvPersonRoomNum.text = "Room ${ordersViewModel.selectedResidentDetails?.roomNumber ?: ""}"

        // toString on a null dishName shows the literal text "null".
        tvMeal.text = ordersViewModel.selectedResidentOrderDetails?.dishName.toString()

        // Meal category chip is tinted with the dish's colour code, falling back to the default blue.
        tvMealCategory.text = ordersViewModel.selectedResidentOrderDetails?.dishType
        // Color.parseColor throws on a malformed code, so a null or badly formatted colorCode
        // falls back to the default blue.
        val colorCode = mealColorCode(ordersViewModel.selectedResidentOrderDetails?.colorCode)
        tvMealCategory.setTextColor(Color.parseColor(colorCode))
        // The circle background is tinted with the same colour code as the category text, so both
        // always match.
        mealCategory.background = getDrawable(colorCode)

        ordersViewModel.loadingVisibility.observe(viewLifecycleOwner) {
        }

        ordersViewModel.saveFeedbackResponse.observe(viewLifecycleOwner) {
            if (it == true) {
                // LiveData replays its last value to new observers. Resetting to false first stops
                // a re-created view from saving, reloading and dismissing a second time.
                ordersViewModel.saveFeedbackResponse.value = false
                ordersViewModel.feedbackTaken.value = true
                // Paging is reset so the reload starts from the first page rather than appending
                // to the current one.
                homeViewModel.pageNumber = 1
                // The !! throws if no resident is selected when the save succeeds.
                homeViewModel.fetchResidentsObserveList(ordersViewModel.selectedResidentDetails!!.fk_ResidentID.toString(), false, "0")
                dismiss()
            }
        }
        ordersViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }

        if (!ordersViewModel.selectedResidentOrderDetails?.mediaName.isNullOrEmpty()) {
            // For example, FK_DishID 12 and mediaName "a.jpg" give the base URL followed by
            // "12/a.jpg". The ic_meal placeholder shows while it loads.
            val mealImageUrl = getBaseImageurl() + "${ordersViewModel.selectedResidentOrderDetails?.FK_DishID}/" + ordersViewModel.selectedResidentOrderDetails!!.mediaName
            Glide.with(context!!).load(mealImageUrl).placeholder(R.drawable.ic_meal).circleCrop().into(ivMeal)
        } else {
            Glide.with(context!!).load(R.drawable.ic_meal).circleCrop().into(ivMeal)
        }

        // A null profilePic still builds a URL ending in "null". The load then fails and Glide
        // shows ic_profile as the error image.
        val residentImageUrl = getResidentProfilePic() + ordersViewModel.selectedResidentDetails?.profilePic
        Glide.with(context!!).load(residentImageUrl).placeholder(R.drawable.ic_profile).circleCrop().error(R.drawable.ic_profile).into(ivPerson)

        ivClose.setOnClickListener {
            showConfirmDialog()
        }

        btnPublish.setOnClickListener {
            // A rating of 0 means no star was chosen. A rating of 3.5 is sent as "3", because
            // toInt truncates.
            if (feedback_Rating.rating == 0F) {
                Toast.makeText(requireContext(), "Please give us rating", Toast.LENGTH_SHORT).show()
            } else {
                ordersViewModel.saveFeedback(et_feedback_Rating.text.toString(), feedback_Rating.rating.toInt().toString())
            }
        }

        return view
    }

    /**
     * Resolves the drawable from the fragment's context, which must be attached.
     */
    private fun getDrawable(colourCode: String): Drawable {
        val colouredBackground =
            ContextCompat.getDrawable(context!!, R.drawable.bg_meals_circle)!!.mutate()
        colouredBackground.colorFilter =
            PorterDuffColorFilter(Color.parseColor(colourCode), PorterDuff.Mode.SRC_IN)
        return colouredBackground
    }

    /**
     * Must run before any view field is read, or the lateinit access throws.
     */
    private fun viewsInitialization(view: View) {
        ivClose = view.findViewById(R.id.ivClose)

        ivPerson = view.findViewById(R.id.ivPerson)
        tvPersonName = view.findViewById(R.id.tvPersonName)
        tvPersonRoomNum = view.findViewById(R.id.tvPersonRoomNum)
        tvMeal = view.findViewById(R.id.tvMeal)
        tvMealCategory = view.findViewById(R.id.tvMealCategory)
        mealCategory = view.findViewById(R.id.mealCategory)
        ivMeal = view.findViewById(R.id.ivMeal)
        btnPublish = view.findViewById(R.id.btnPublish)
        feedback_Rating = view.findViewById(R.id.feedback_Rating)
        et_feedback_Rating = view.findViewById(R.id.et_feedback_Rating)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    fun showConfirmDialog() {
        val alertBuilder = AlertDialog.Builder(requireContext())
        // Back presses and outside touches cannot close the dialog; only the close icon, No and
        // Yes can.
        alertBuilder.setCancelable(false)
        val viewRating =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_cancel_changes, null, false)
        alertBuilder.setView(viewRating)
        exitDialog = alertBuilder.create()

        // Makes the window background transparent so the rounded background in
        // dialog_cancel_changes shows without a square frame.
        exitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog!!.show()

        val dialog_name = viewRating.findViewById<TextView>(R.id.text_dialog_name)
        val imgClose = viewRating.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val btnYes = viewRating.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = viewRating.findViewById<AppCompatButton>(R.id.btnNo)

        imgClose.setOnClickListener {
            exitDialog!!.dismiss()
        }
        btnNo.setOnClickListener {
            exitDialog!!.dismiss()

        }
        btnYes.setOnClickListener {
            // The dialog closes first, then the sheet. Nothing is saved, and the rating and text
            // are discarded.
            exitDialog!!.dismiss()
            dismiss()
        }

    }

    /**
     * Dish images sit in a folder per dish id under this base; profile images are appended
     * directly to the second base.
     */
    private fun getBaseImageurl() = "https://images.example/fileimages/KitchenDishImage/"
    private fun getResidentProfilePic() = "https://images.example/fileimages/ResidentProfile/"

}
