/*
 * Shows the sub-categories of one multi-log category row in a RecyclerView. When a row is checked
 * or expanded, it builds that row's input controls at runtime inside llMultiControls.
 * onBindViewHolder wires the checkbox, header, arrow and info icons. bindControls reads the row's
 * controlDetails and picks a layout branch from the parent row's caption text and the sub-category
 * id. Entered values are collected as ControlDetailsRequest entries and stored back on the row as
 * lookUpInputList, next to the mandatory ids in mandatoryList. Food and fluid rows use their own
 * builders, which share spinners, recording ids and fetched order or fluid details through
 * ObservationsViewModel and get fetched results through observers that each new build replaces.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.FluidDetailResponse
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.OfferedFoodObs
import com.welrolor.carer.model.OrderData
import com.welrolor.carer.model.OrderDetailResponse
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.AndroidUtils
import com.welrolor.carer.utils.AnimationUtils
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.compareDates
import com.welrolor.carer.utils.getCategoryTextView
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getLayoutParamsWrapContentBoth
import com.welrolor.carer.utils.getWeightedObservationNotesTextView
import com.welrolor.carer.utils.setCaptions
import com.welrolor.carer.utils.setInputType
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref


/**
 * Items of subcategoryList are changed in place: the code here writes isSelected, lookUpInputList,
 * mandatoryList and each control's errorVisible flag, and later binds read them back to rebuild a
 * row. catHolder is the parent category row, whose checkbox several paths tick when a sub-category
 * gains a value. residentId goes to onViewClick from the info icon, and residentName titles the
 * notes dialog. observationsViewModel carries the food and fluid state kept across rebuilds.
 */
class MultiLogSubCategoryAdapter(var activity: Activity, var subcategoryList: List<SubCategoryDetailsList>,
                                 var fragmentNavigation: FragmentNavigation,
                                 var catHolder : MultiLogCategoryAdapter.MViewHolder,
                                 var onViewClick: OnViewClickListener, var residentId: Int, var residentName: String,
                                 var observationsViewModel: ObservationsViewModel) :
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {
    /**
     * subItems holds the spinner values from setSubCategorySpinnerData; llEditTextGlobal is the edit
     * row of sub-category 47. urineValue is not read or written here.
     */
    var subItems : MutableList<ObservationsSubCatagoryModel> = ArrayList<ObservationsSubCatagoryModel>()
    /**
     * Adapter of the drop-down that last asked the host for values through askLookUps;
     * setSubCategorySpinnerData notifies it after refilling subItems. While it is null a refill
     * still changes subItems, but nothing asks a spinner to redraw.
     */
    var spinnerItemAdapter : ObservationsSubSpinnerAdapter? =null
    /**
     * Assigned in each of the three text-entry branches of bindControls when the parent caption is
     * Elimination and the sub-category is 47. With several type-2 controls in such a row, the last
     * one built is the one kept; no code here resets it when other rows bind.
     */
    var llEditTextGlobal: LinearLayoutCompat?=null
    var urineValue: ControlDetailsRequest?=null


    /**
     * Inflates row_item_subcategories_list without attaching it, because RecyclerView adds the
     * item view itself. There is a single view type, so every row shares this layout and
     * bindControls fills llMultiControls for each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_subcategories_list, parent, false)
        return MViewHolder(view)
    }

    /**
     * Every lookup goes through holder.adapterPosition rather than the position argument. The
     * click listeners set below read it again when they fire, so a listener acts on whichever item
     * the holder shows at tap time, not on the item it was first bound to.
     */
    override fun onBindViewHolder(holder: MViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.row_item_category.text = subcategoryList[holder.adapterPosition].subCategoryName
        // Sub-categories 38, 71 and 48 are kept open: the header is hidden, so a tap cannot
        // collapse them, and their controls are rebuilt on every bind. All other rows show the
        // tappable header and keep whatever panel visibility the recycled holder already had.
        if(subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=38 && subcategoryList[holder.adapterPosition]
                .subCategoryTransactionalID!=71 && subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=48) {
            holder.clExpand.visibility = View.VISIBLE
        }else{
            AnimationUtils.slideUp(holder.llMultiControls)
            holder.clExpand.visibility = View.GONE
            holder.llMultiControls.visibility = View.VISIBLE
            // Forcing isSelected to true makes bindControls restore stored values, and it makes
            // the checkbox sync at the end of this method tick the box. By then the panel is
            // visible, so the check listener's open-and-build path is skipped.
            subcategoryList[holder.adapterPosition].isSelected = true
            bindControls(holder)
        }

        // The info icon is shown only for sub-category 12. Its click listener, set further down
        // for every row, passes residentId to onViewClick, so it is reachable only where the icon
        // is visible.
        if(subcategoryList[holder.adapterPosition].subCategoryTransactionalID!=12) {
            holder.ivInfo.visibility = View.GONE
        }else{
            holder.ivInfo.visibility = View.VISIBLE
        }
        // The arrow is hidden when controlDetails is null or empty. The arrow's click handler
        // repeats the same test, so a tap routed through clExpand on such a row does nothing.
        if (subcategoryList[holder.adapterPosition].controlDetails.orEmpty().isEmpty()){
            holder.ivExpand.visibility = View.GONE
        }else{
            holder.ivExpand.visibility = View.VISIBLE
        }
        // The notes icon appears only when notes is non-null and non-empty. Its click reads the
        // list again at tap time and passes residentName as the dialog title, the family app
        // sub-category name and the notes text; when familyAppSubCategoryName is null the tap does
        // nothing.
        if(subcategoryList[holder.adapterPosition].notes?.isNotEmpty() == true) {
            holder.ivInfoNotes.visibility = View.VISIBLE
            holder.ivInfoNotes.setOnClickListener {
                val catName = subcategoryList[holder.adapterPosition].familyAppSubCategoryName
                if (catName != null) {
                    subcategoryList[holder.adapterPosition].notes?.let { it1 ->
                        showNotesDialog(
                            residentName, catName,
                            it1
                        )
                    }
                }
            }
        }else{
            // A hidden icon keeps any click listener left from an earlier bind of this holder, but
            // a view that is GONE receives no taps.
            holder.ivInfoNotes.visibility = View.GONE
        }

        // Set on every bind; only sub-category 12 shows the icon, so other rows never trigger it.
        holder.ivInfo.setOnClickListener {
            onViewClick.onViewClick(residentId)
        }

        // Taps on the header run the arrow's handler through performClick, so the header and the
        // arrow share one toggle, including its guard for rows without controls.
        holder.clExpand.setOnClickListener {
            holder.ivExpand.performClick()
        }
        // ischeck true marks the row selected and, only while the panel is hidden, ticks the
        // parent row and builds the controls, so ticking an already open row keeps its views and
        // values. ischeck false clears the row's values, asking first through a dialog when some
        // are stored. The listener also runs for programmatic changes, such as the sync at the end
        // of onBindViewHolder and the isChecked assignments made by the pickers and option
        // handlers.
        holder.row_item_checkBox.setOnCheckedChangeListener{ _, ischeck->
            if(ischeck) {
                subcategoryList[holder.adapterPosition].isSelected = true
                if (holder.llMultiControls.visibility == View.GONE) {
                    // While the panel is hidden, ticking a sub-category also ticks the parent
                    // category row.
                    catHolder.row_item_checkBox.isChecked = true
                    if (!subcategoryList[holder.adapterPosition].controlDetails.orEmpty()
                            .isEmpty()
                    ) {

                        // The slide-open runs only when nothing is stored yet. A row that already
                        // holds values is still rebuilt by bindControls below, but its panel
                        // visibility is left as it was, so it may be filled while hidden.
                        if (subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty()
                                .isEmpty()
                        ) {
                            AnimationUtils.slideUp(holder.llMultiControls)
                            holder.ivExpand.setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity, R.drawable.ic_top
                                )
                            )
                        }
                        // For this sub-category, isFoodOrder reflects whether ordDtl already holds
                        // entries at the moment it is checked.
                        if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID == 15) {
                            observationsViewModel.isFoodOrder =
                                observationsViewModel.ordDtl.isNotEmpty()
                        }
                        // bindControls runs whether or not the panel was opened above. It empties
                        // llMultiControls and rebuilds the controls from controlDetails and the
                        // stored values.
                        bindControls(holder)
                    }
                }
            }else{
                // When values are stored the user must confirm before they are dropped; when none
                // are stored the row is cleared at once, because nothing would be lost.
                if(subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().isNotEmpty()){
                    val builder = AlertDialog.Builder(activity)
                    // Back presses and outside taps do not close this dialog, so it ends through
                    // Yes, No or the close icon.
                    builder.setCancelable(false)
                    val alertView: View = LayoutInflater.from(activity)
                        .inflate(R.layout.cancle_dialog, null, false)
                    builder.setView(alertView)
                    val alertDialog: AlertDialog = builder.create()
                    // The window background is made transparent, so only the cancle_dialog
                    // layout's own background shows. The window is non-null once create has run.
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val tvTitle: TextView = alertView.findViewById<View>(R.id.tv_exitDialog_title) as TextView
                    val btnYes: AppCompatButton =
                        alertView.findViewById<View>(R.id.btn_exitDialog_yes) as AppCompatButton
                    val btnNo: AppCompatButton =
                        alertView.findViewById<View>(R.id.btn_exitDialog_no) as AppCompatButton
                    val ivClose: ImageView =
                        alertView.findViewById<View>(R.id.img_cancelDialogClose) as ImageView
                    tvTitle.text = activity.getString(R.string.clear_the_recording_values)
                    // Yes clears the row: isSelected becomes false, lookUpInputList is emptied,
                    // and every control's errorVisible is reset so a later rebuild shows no old
                    // error labels. The panel then slides closed and the arrow shows the right
                    // chevron.
                    btnYes.setOnClickListener {

                        subcategoryList[holder.adapterPosition].isSelected = false
                        subcategoryList[holder.adapterPosition].lookUpInputList = emptyList()
                        subcategoryList[holder.adapterPosition].controlDetails?.let { it1 ->
                            it1.forEach {c->
                                c.errorVisible =false
                            } }
                        AnimationUtils.slideDown(holder.llMultiControls)
                        holder.ivExpand.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity, R.drawable.ic_chevron_right
                            )
                        )
                        alertDialog.dismiss()
                    }
                    // No puts the tick back, which runs this listener again with ischeck true. If
                    // the panel is still visible nothing changes; if it was collapsed, the
                    // controls are rebuilt from the untouched stored values.
                    btnNo.setOnClickListener {
                        holder.row_item_checkBox.isChecked = true
                        alertDialog.dismiss()
                    }
                    ivClose.setOnClickListener { alertDialog.dismiss() }
                    alertDialog.show()
                }else{
                    // Same reset as the dialog's Yes button, done without asking because the row
                    // has no stored values.
                    subcategoryList[holder.adapterPosition].isSelected = false
                    subcategoryList[holder.adapterPosition].lookUpInputList = emptyList()
                    subcategoryList[holder.adapterPosition].controlDetails?.let { it1 ->
                        it1.forEach {c->
                            c.errorVisible =false
                        }
                    }
                    AnimationUtils.slideDown(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity, R.drawable.ic_chevron_right
                        )
                    )
                }

            }
        }
        // A tap toggles the panel and then rebuilds the controls whichever way it went, so stored
        // values are read back on every open. Rows without controls ignore the tap.
        holder.ivExpand.setOnClickListener {
            if (!subcategoryList[holder.adapterPosition].controlDetails.orEmpty()
                    .isEmpty()
            ) {
                // isVisible picks the direction: a visible panel runs slideDown and shows the
                // right chevron, otherwise slideUp runs and the arrow shows ic_top.
                if (holder.llMultiControls.isVisible) {
                    AnimationUtils.slideDown(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_chevron_right))
                } else {
                    AnimationUtils.slideUp(holder.llMultiControls)
                    holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.ic_top))
                }
                // The rebuild also happens on collapse, so the hidden panel already holds fresh
                // views when it is opened again.
                bindControls(holder)
            } }

        // The listener above is already attached, so this assignment runs it whenever the recycled
        // checkbox state differs from the item's. For example, a holder last bound to a ticked row
        // and now bound to an unselected one gets setChecked(false), which runs the clear path for
        // the new item. A null isSelected counts as false.
        holder.row_item_checkBox.isChecked = subcategoryList[holder.adapterPosition].isSelected == true
    }

    override fun getItemCount(): Int {
        return subcategoryList.count()
    }

    /**
     * Holds the views of one row. llMultiControls is the container every builder adds to and
     * bindControls empties; row_item_checkBox is ticked from the pickers and option handlers as
     * well as by the user.
     */
    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var row_item_category: TextView =
            itemView.findViewById<TextView>(R.id.row_item_categories)
        var row_item_checkBox: AppCompatCheckBox =
            itemView.findViewById<AppCompatCheckBox>(R.id.row_item_checkBox)
        var llMultiControls: LinearLayoutCompat =
            itemView.findViewById<LinearLayoutCompat>(R.id.llMultiControls)
        var ivExpand: AppCompatImageView =
            itemView.findViewById(R.id.ivExpand)
        var ivInfo: AppCompatImageView =
            itemView.findViewById(R.id.ivInfo)
        var ivInfoNotes: AppCompatImageView =
            itemView.findViewById(R.id.ivInfoNotes)
        var clExpand: ConstraintLayout =
            itemView.findViewById(R.id.clExpand)

    }


    /**
     * Rebuilds one row's controls. Stored entries are copied into controlResultList and
     * mandatoryList starts empty. The branch comes from the parent caption and the sub-category
     * id: Mobility with 32 builds chained drop-downs around control 85; Hydration & Nutrition
     * sends 15 to the food builders, 16 to the fluid builders and other ids to a generic loop;
     * every other caption uses the generic loop. Both lists are stored on the row at the end. The
     * listeners keep editing controlResultList after this returns. When controlDetails is empty
     * nothing is built and nothing is written back.
     */
    fun bindControls(holder: MViewHolder) {
        // Emptying the container first keeps repeated binds from stacking duplicate controls; the
        // old views are dropped together with their listeners.
        holder.llMultiControls.removeAllViews()
        if ((subcategoryList[holder.adapterPosition].controlDetails ?: emptyList()).isNotEmpty()) {
            // addAll copies references, so these entries are the same objects already stored on
            // the row. A listener that edits resultValue on a found entry therefore changes the
            // stored entry at once, while new entries go into this list, which is stored on the
            // row at the end.
            val controlResultList = ArrayList<ControlDetailsRequest>()
            if ((subcategoryList[holder.adapterPosition].lookUpInputList ?: emptyList()).isNotEmpty()) {
                controlResultList.addAll(subcategoryList[holder.adapterPosition].lookUpInputList!!)
            }
            // Holds the definition ids that need a value. It is rebuilt from isMandatory on every
            // bind, and listeners later add or remove ids as dependent inputs appear or hide.
            val mandatoryList = ArrayList<Int>()
            val subCategoryId: Int? =
                subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            // The parent row's displayed text is compared exactly, so any other spelling or letter
            // case falls through to the generic loop at the end.
            if (catHolder.row_item_category.text.toString() == "Mobility" && subCategoryId != null && subCategoryId == 32) {
                // Each control is visited. Control 85 builds itself and the two controls after it,
                // and the else branch draws only controls above index 2.
                subcategoryList[holder.adapterPosition].controlDetails!!.forEachIndexed { i, details ->
                    if (details.subCategoryDefination_TransactionalID != null && details.subCategoryDefination_TransactionalID == 85) {
                        // The control with id 85 drives the two controls that follow it
                        val nextDetails = subcategoryList[holder.adapterPosition].controlDetails!![i + 1]
                        // The two controls after 85 are read by position i + 1 and i + 2.
                        // controlDetails must therefore hold at least two more entries after 85,
                        // or this throws IndexOutOfBoundsException and the bind stops.
                        val followingDetails = subcategoryList[holder.adapterPosition].controlDetails!![i + 2]
                        // Only 85 and the control right after it are listed as mandatory now. The
                        // third control's id joins the list only after a real option is picked in
                        // the first drop-down.
                        if (details.isMandatory == true) {
                            if (details.subCategoryDefination_TransactionalID != null) {
                                mandatoryList.add(details.subCategoryDefination_TransactionalID!!)
                            }
                        }
                        if (nextDetails.isMandatory == true) {
                            if (nextDetails.subCategoryDefination_TransactionalID != null) {
                                mandatoryList.add(nextDetails.subCategoryDefination_TransactionalID!!)
                            }
                        }
                        val lookUpList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
                        val nextLookUpList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
                        val followingLookUpList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
                        // Each list starts with a Select entry of id 0, so position 0 means no
                        // choice and real options sit one place later than in the data source.
                        // With a source of three entries, entry j lands at position j + 1 and the
                        // list has four items.
                        lookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        nextLookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        followingLookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        val lookUpSource = details.lookupDatasource ?: emptyList()
                        // Each source entry must have a lookupId and a lookupvalue; a null in
                        // either throws NullPointerException at the !! and stops the whole bind.
                        for (j in lookUpSource.indices) {
                            lookUpList.add(
                                ObservationsSubCatagoryModel(
                                    lookUpSource[j]?.lookupId!!,
                                    lookUpSource[j]?.lookupvalue!!
                                )
                            )
                        }
                        val nextLookUpSource = nextDetails.lookupDatasource ?: emptyList()
                        for (j in nextLookUpSource.indices) {
                            nextLookUpList.add(
                                ObservationsSubCatagoryModel(
                                    nextLookUpSource[j]?.lookupId!!,
                                    nextLookUpSource[j]?.lookupvalue!!
                                )
                            )
                        }
                        val followingLookUpSource = followingDetails.lookupDatasource ?: emptyList()
                        for (j in followingLookUpSource.indices) {
                            followingLookUpList.add(
                                ObservationsSubCatagoryModel(
                                    followingLookUpSource[j]?.lookupId!!,
                                    followingLookUpSource[j]?.lookupvalue!!
                                )
                            )
                        }
                        // Three rows come from the same layout. Inflating with a null parent means
                        // the layout root's layout_ attributes are not applied, and
                        // llMultiControls gives the views default parameters when they are added.
                        val singleDataView: View =
                            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)!!
                        val nextDataView: View =
                            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)!!
                        val followingDataView: View =
                            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)!!
                        val spnSubCategory =
                            singleDataView.findViewById(R.id.spnMultiLogControl) as Spinner
                        val spnNext =
                            nextDataView.findViewById(R.id.spnMultiLogControl) as Spinner
                        val spnFollowing =
                            followingDataView.findViewById(R.id.spnMultiLogControl) as Spinner
                        val spnString =
                            singleDataView.findViewById(R.id.txtCaptionMultiLogControl) as TextView
                        val nextString =
                            nextDataView.findViewById(R.id.txtCaptionMultiLogControl) as TextView
                        val followingString =
                            followingDataView.findViewById(R.id.txtCaptionMultiLogControl) as TextView
                        val errTv =
                            singleDataView.findViewById(R.id.lblErrorMsgMultiLogControl) as TextView
                        val nextErrTv =
                            nextDataView.findViewById(R.id.lblErrorMsgMultiLogControl) as TextView
                        val followingErrTv =
                            followingDataView.findViewById(R.id.lblErrorMsgMultiLogControl) as TextView
                        // Each drop-down gets its own adapter over its own list, so a refill
                        // through askLookUps never reaches these three.
                        spnSubCategory.adapter = ObservationsSubSpinnerAdapter(activity, lookUpList)
                        spnNext.adapter = ObservationsSubSpinnerAdapter(activity, nextLookUpList)
                        spnFollowing.adapter =
                            ObservationsSubSpinnerAdapter(activity, followingLookUpList)
                        // The third row starts hidden. The first drop-down's listener reveals it
                        // on a real pick and hides it again when Select is chosen.
                        followingString.visibility = View.GONE
                        followingDataView.visibility = View.GONE
                        // Error labels follow the errorVisible flag stored on each control, so an
                        // error set before a rebuild shows again after it.
                        if (details.errorVisible == true) {
                            errTv.visibility = View.VISIBLE
                        } else {
                            errTv.visibility = View.GONE
                        }
                        if (nextDetails.errorVisible == true) {
                            nextErrTv.visibility = View.VISIBLE
                        } else {
                            nextErrTv.visibility = View.GONE
                        }
                        if (followingDetails.errorVisible == true) {
                            followingErrTv.visibility = View.VISIBLE
                        } else {
                            followingErrTv.visibility = View.GONE
                        }
                        // These captions pass false as the second argument, where the Hydration &
                        // Nutrition and generic loops pass isMandatory.
                        setCaptions(
                            details.isCaptionVisible ?: false, false,
                            details.caption ?: "", spnString
                        )
                        setCaptions(
                            nextDetails.isCaptionVisible ?: false, false,
                            nextDetails.caption ?: "", nextString
                        )
                        setCaptions(
                            followingDetails.isCaptionVisible ?: false, false,
                            followingDetails.caption ?: "", followingString
                        )
                        // Stored choices are restored only for a selected row. The match compares
                        // (id ?: 0) with the control id, because ?: binds tighter than ==, so a
                        // stored entry without an id never matches. resultValue is parsed as an
                        // Int and the last item with that id is chosen, or Select when none
                        // matches. For example, a stored 7 in [Select 0, A 3, B 7] selects
                        // position 2; a non-numeric value throws NumberFormatException.
                        if (subcategoryList[holder.adapterPosition].isSelected == true) {
                            val resultFiltered = controlResultList.find { filterData ->
                                filterData.subCategoryDefination_TransactionalID
                                    ?: 0 == details.subCategoryDefination_TransactionalID
                            }
                            if (resultFiltered != null) {
                                resultFiltered.let {
                                    val indexNew = it.resultValue!!
                                    var selectedIndex =
                                        lookUpList.indexOfLast { it.id == indexNew.toInt() }

                                    if (selectedIndex < 0) {
                                        selectedIndex = 0
                                    }

                                    spnSubCategory.setSelection(selectedIndex)
                                }
                            }
                            // The second and third drop-downs restore the same way. The third
                            // row's visibility is not touched here; it is left to the first
                            // drop-down's listener.
                            val nextResultFiltered = controlResultList.find { filterData ->
                                filterData.subCategoryDefination_TransactionalID
                                    ?: 0 == nextDetails.subCategoryDefination_TransactionalID
                            }
                            if (nextResultFiltered != null) {
                                nextResultFiltered.let {
                                    val indexNew = it.resultValue!!
                                    var selectedIndex =
                                        nextLookUpList.indexOfLast { it.id == indexNew.toInt() }

                                    if (selectedIndex < 0) {
                                        selectedIndex = 0
                                    }

                                    spnNext.setSelection(selectedIndex)
                                }
                            }
                            val followingResultFiltered = controlResultList.find { filterData ->
                                filterData.subCategoryDefination_TransactionalID
                                    ?: 0 == followingDetails.subCategoryDefination_TransactionalID
                            }
                            if (followingResultFiltered != null) {
                                followingResultFiltered.let {
                                    val indexNew = it.resultValue!!
                                    var selectedIndex =
                                        followingLookUpList.indexOfLast { it.id == indexNew.toInt() }

                                    if (selectedIndex < 0) {
                                        selectedIndex = 0
                                    }

                                    spnFollowing.setSelection(selectedIndex)
                                }
                            }
                        }

                        // A real pick clears this row's error, stores the option id, reveals the
                        // third row and makes its id mandatory once. Picking Select hides the
                        // third row and drops its id from mandatoryList, but entries already
                        // stored for any of the three drop-downs stay in controlResultList.
                        spnSubCategory.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Position 0 and options whose label is null or empty count as
                                    // no choice.
                                    if (position > 0 && lookUpList.get(position).lookUpValue != null && !"".equals(
                                            lookUpList.get(position).lookUpValue
                                        )
                                    ) {
                                        errTv.visibility = View.INVISIBLE
                                        details.errorVisible = false
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            // controlRequest builds the entry from the row's
                                            // sub-category id and name and the control type; it
                                            // throws NullPointerException if any of the three is
                                            // null. The option id is passed once, so it serves as
                                            // both the stored and the shown value.
                                            val controlDetailsRequest = controlRequest(holder, details.fK_LU_ControlType, details.subCategoryDefination_TransactionalID ?: 0, lookUpList.get(position).id.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            // An existing entry is edited in place, so the object
                                            // shared with the stored list is updated without a new
                                            // write-back.
                                            resultFiltered.let {
                                                it.resultValue =
                                                    lookUpList.get(position).id.toString()
                                                it.resultValueOffline = lookUpList.get(position).id.toString()
                                            }
                                        }
                                        followingDataView.visibility = View.VISIBLE
                                        followingString.visibility = View.VISIBLE
                                        val followingId =
                                            followingDetails.subCategoryDefination_TransactionalID
                                        // The contains check keeps repeated picks from adding the
                                        // third control's id twice.
                                        if (followingDetails.isMandatory == true && followingId != null && !mandatoryList.contains(
                                                followingId
                                            )
                                        ) {
                                            mandatoryList.add(followingId)
                                        }
                                    } else {
                                        followingDataView.visibility = View.GONE
                                        followingString.visibility = View.GONE
                                        // remove on a list of Int removes by value, not by index,
                                        // and only the first occurrence. If the id is absent the
                                        // call changes nothing.
                                        followingDetails.subCategoryDefination_TransactionalID?.let {
                                            mandatoryList.remove(it)
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        // A pick here also clears the first drop-down's error flag and label. It
                        // changes no row's visibility and touches no mandatory id.
                        spnNext.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    if (position > 0 && nextLookUpList.get(position).lookUpValue != null && !"".equals(
                                            nextLookUpList.get(position).lookUpValue
                                        )
                                    ) {
                                        nextErrTv.visibility = View.INVISIBLE
                                        nextDetails.errorVisible = false
                                        errTv.visibility = View.INVISIBLE
                                        details.errorVisible = false
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == nextDetails.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = controlRequest(holder, nextDetails.fK_LU_ControlType, nextDetails.subCategoryDefination_TransactionalID ?: 0, nextLookUpList.get(position).id.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue =
                                                    nextLookUpList.get(position).id.toString()
                                                it.resultValueOffline = nextLookUpList.get(position).id.toString()
                                            }
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        // The third drop-down only records its own value; it does not change the
                        // other two rows or mandatoryList.
                        spnFollowing.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    if (position > 0 && followingLookUpList.get(position).lookUpValue != null && !"".equals(
                                            followingLookUpList.get(position).lookUpValue
                                        )
                                    ) {
                                        followingErrTv.visibility = View.INVISIBLE
                                        followingDetails.errorVisible = false
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == followingDetails.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = controlRequest(holder, followingDetails.fK_LU_ControlType, followingDetails.subCategoryDefination_TransactionalID ?: 0, followingLookUpList.get(position).id.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue =
                                                    followingLookUpList.get(position).id.toString()
                                                it.resultValueOffline = followingLookUpList.get(position).id.toString()
                                            }
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        // Added in chain order, so the dependent rows sit directly under the first
                        // drop-down.
                        holder.llMultiControls.addView(singleDataView)
                        holder.llMultiControls.addView(nextDataView)
                        holder.llMultiControls.addView(followingDataView)
                    } else {

                        // Only controls above index 2 are drawn here. With control 85 at index 0,
                        // its followers at 1 and 2 come from the block above, so each control gets
                        // one view. A control at index 0 to 2 that is neither 85 nor one of its
                        // followers gets no view and is not added to mandatoryList.
                        if (i > 2) {
                            if (details.isMandatory == true) {
                                if (details.subCategoryDefination_TransactionalID != null) {
                                    mandatoryList.add(details.subCategoryDefination_TransactionalID!!)
                                }

                            }
                            // Control types handled here are 1 drop-down, 2 text entry, 5 date and
                            // 4 time. Any other type adds no view, though its id has already
                            // joined mandatoryList when it is flagged mandatory.
                            if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 1) {

                                val lookUpSource =
                                    details.lookupDatasource
                                        ?: emptyList()
                                val lookUpList: MutableList<ObservationsSubCatagoryModel> =
                                    ArrayList()
                                lookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                                for (j in lookUpSource.indices) {
                                    lookUpList.add(
                                        ObservationsSubCatagoryModel(
                                            lookUpSource[j]?.lookupId!!,
                                            lookUpSource[j]?.lookupvalue!!
                                        )
                                    )
                                }
                                val singleDataView: View =
                                    activity.layoutInflater.inflate(
                                        R.layout.add_spinner_multi_control, null
                                    )!!

                                val spnSubCategory =
                                    singleDataView.findViewById(R.id.spnMultiLogControl) as Spinner

                                val spnString = singleDataView.findViewById(
                                    R.id.txtCaptionMultiLogControl
                                ) as TextView

                                val errTv = singleDataView.findViewById(
                                    R.id.lblErrorMsgMultiLogControl
                                ) as TextView

                                spnSubCategory.adapter =
                                    ObservationsSubSpinnerAdapter(activity, lookUpList)
                                // askLookUps acts only when lookupDatasource is empty. The spinner
                                // then shows just Select until the host's values arrive through
                                // setSubCategorySpinnerData.
                                askLookUps(holder, lookUpSource, lookUpList, spnSubCategory)

                                if (details.errorVisible == true) {
                                    errTv.visibility = View.VISIBLE
                                } else {
                                    errTv.visibility = View.GONE
                                }
                                setCaptions(
                                    details.isCaptionVisible
                                        ?: false, false,
                                    details.caption
                                        ?: "", spnString
                                )
                                // Same restore rule as the chained drop-downs: the last item whose
                                // id equals the stored value, otherwise Select.
                                if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                    }

                                    if (resultFiltered != null) {
                                        resultFiltered.let {
                                            val indexNew = it.resultValue!!
                                            var selectedIndex =
                                                lookUpList.indexOfLast { it.id == indexNew.toInt() }

                                            if (selectedIndex < 0) {
                                                selectedIndex = 0
                                            }

                                            spnSubCategory.setSelection(selectedIndex)
                                        }
                                    }
                                }

                                // Same rule as the chained drop-downs: a real pick clears the
                                // error and writes the option id, and choosing Select leaves
                                // stored values alone.
                                spnSubCategory.onItemSelectedListener =
                                    object : AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(
                                            parent: AdapterView<*>,
                                            view: View,
                                            position: Int,
                                            id: Long
                                        ) {
                                            if (position > 0 && lookUpList.get(position).lookUpValue != null && !"".equals(
                                                    lookUpList.get(position).lookUpValue
                                                )
                                            ) {

                                                errTv.visibility = View.INVISIBLE
                                                details.errorVisible = false
                                                val resultFiltered =
                                                    controlResultList.find { filterData ->
                                                        filterData.subCategoryDefination_TransactionalID
                                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                                    }

                                                if (resultFiltered == null) {

                                                    val controlDetailsRequest =
                                                        controlRequest(holder, details.fK_LU_ControlType, details.subCategoryDefination_TransactionalID ?: 0, lookUpList.get(position).id.toString())

                                                    controlResultList.add(
                                                        controlDetailsRequest
                                                    )
                                                } else {
                                                    resultFiltered.let {
                                                        it.resultValue =
                                                            lookUpList.get(position).id.toString()
                                                        it.resultValueOffline = lookUpList.get(position).id.toString()
                                                    }
                                                }
                                            }
                                        }

                                        override fun onNothingSelected(
                                            parent: AdapterView<*>?
                                        ) {
                                        }
                                    }

                                holder.llMultiControls.addView(singleDataView)
                            } else if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 2) {
                                // Text-entry control. The layout holds the caption, the field, its
                                // container and an error label, all found by id below.
                                val singleDataView: View =
                                    activity.layoutInflater.inflate(
                                        R.layout.add_edittext_multi_control, null
                                    )!!

                                val edtValue =
                                    singleDataView.findViewById(R.id.et_unitOfMeasure) as EditText
                                val editLayout = singleDataView.findViewById(
                                    R.id.llEditMultiLogControl
                                ) as LinearLayoutCompat

                                val spnString = singleDataView.findViewById(
                                    R.id.txtCaptionMultiLogControl
                                ) as TextView

                                val errTv = singleDataView.findViewById(
                                    R.id.lblErrorMsgMultiLogControl
                                ) as TextView

                                if (details.errorVisible == true) {
                                    errTv.visibility = View.VISIBLE
                                } else {
                                    errTv.visibility = View.GONE
                                }
                                Log.d(
                                    "TAG",
                                    "bindControls: " + subcategoryList[holder.adapterPosition].subCategoryName
                                )
                                // Only sub-category 47 under the Elimination caption stores this
                                // field's container in llEditTextGlobal; a later type-2 control of
                                // the same row overwrites it.
                                if (subCategoryId != null && subCategoryId == 47) {
                                    if (catHolder.row_item_category.text.toString() == "Elimination") {
                                        llEditTextGlobal = editLayout
                                    }
                                }

                                // A null definition id throws at the !! before the caption, hint
                                // or watcher is set up, so the rest of the row is not built.
                                setInputType(
                                    details.subCategoryDefination_TransactionalID!!,
                                    edtValue
                                )
                                setCaptions(
                                    details.isCaptionVisible
                                        ?: false, false,
                                    details.caption
                                        ?: "", spnString
                                )

                                // The hint is "Please enter" followed by the unit of measure,
                                // passed through checkIfNotNull. Without a unit the hint is empty.
                                if (subcategoryList[holder.adapterPosition].unitOfMeasure != null) {
                                    edtValue.hint = "Please enter " + checkIfNotNull(
                                        subcategoryList[holder.adapterPosition].unitOfMeasure
                                    )
                                } else edtValue.hint = ""

                                // The stored text is set before the watcher below is attached, so
                                // restoring it does not write back. The cursor is placed at the
                                // end of the text.
                                if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                    }


                                    if (resultFiltered != null) {
                                        resultFiltered.let {

                                            edtValue.setText(it.resultValue)
                                            edtValue.setSelection(it.resultValue.length)
                                        }
                                    }
                                }
                                // Assigning filters replaces the field's whole filter array, so
                                // any filter set on it earlier no longer applies.
                                if (details.subCategoryDefination_TransactionalID != null && details.subCategoryDefination_TransactionalID == 18) {
                                    edtValue.filters =
                                        arrayOf<InputFilter>(InputFilter.LengthFilter(5)) // Limit to 5 characters
                                }
                                // Every edit rewrites the stored entry with the full current text,
                                // creating the entry on the first edit. Typing 1 then 2 stores 1,
                                // then 12. Deleting everything stores an empty string and shows
                                // the error, so an emptied field keeps an entry with no value.
                                edtValue.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(
                                        s: CharSequence?, start: Int, count: Int, after: Int
                                    ) {
                                    }

                                    override fun onTextChanged(
                                        s: CharSequence?, start: Int, before: Int, count: Int
                                    ) {
                                        if ("".equals(s.toString())) {
                                            errTv.visibility = View.VISIBLE
                                        } else {
                                            errTv.visibility = View.INVISIBLE
                                        }
                                        // The flag is kept on the control, so a later rebuild
                                        // shows the same error state through the check above.
                                        details.errorVisible = "" == s.toString()
                                        val resultFiltered =
                                            controlResultList.find { filterData ->

                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }

                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = controlRequest(holder, details.fK_LU_ControlType, details.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
                                                it.resultValueOffline = s.toString()
                                            }

                                        }
                                    }

                                    override fun afterTextChanged(s: Editable?) {

                                    }
                                })

                                holder.llMultiControls.addView(singleDataView)
                            } else if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 5) {

                                // Date control. In this branch the field starts empty unless a
                                // stored value is restored; the Hydration & Nutrition and generic
                                // loops fill in today's date instead.
                                val singleDataView: View =
                                    activity.layoutInflater.inflate(
                                        R.layout.add_datepicker_multi_control, null
                                    )!!

                                val dateTextView =
                                    singleDataView.findViewById(R.id.tvSelectDateMultiLogControl) as TextView
                                val spnString = singleDataView.findViewById(
                                    R.id.txtCaptionMultiLogControl
                                ) as TextView

                                val errTv = singleDataView.findViewById(
                                    R.id.lblErrorMsgMultiLogControl
                                ) as TextView

                                if (details.errorVisible == true) {
                                    errTv.visibility = View.VISIBLE
                                } else {
                                    errTv.visibility = View.GONE
                                }
                                setCaptions(
                                    details.isCaptionVisible
                                        ?: false, false,
                                    details.caption
                                        ?: "", spnString
                                )

                                val dateFormat = SimpleDateFormat(
                                    "dd/MM/yyyy", Locale.ENGLISH
                                )
                                val date = Date()

                                // The watcher is attached before the restore below, so restoring a
                                // stored date rewrites the same value into its entry, and a picked
                                // date is stored as soon as it is shown.
                                dateTextView.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(
                                        s: CharSequence?, start: Int, count: Int, after: Int
                                    ) {
                                    }

                                    override fun onTextChanged(
                                        s: CharSequence?, start: Int, before: Int, count: Int
                                    ) {

                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = controlRequest(holder, details.fK_LU_ControlType, details.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
                                                it.resultValueOffline = s.toString()
                                            }
                                        }
                                    }

                                    override fun afterTextChanged(s: Editable?) {

                                    }
                                })
                                if (subcategoryList[holder.adapterPosition].isSelected == true) {

                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                    }


                                    if (resultFiltered != null) {
                                        resultFiltered.let {

                                            dateTextView.text = it.resultValue
                                        }
                                    }
                                }

                                // A tap clears the error and opens the picker on today.
                                // java.util.Date.getYear counts from 1900 and getMonth from 0,
                                // which is why 1900 is added and the month is passed unchanged;
                                // the callback adds 1 back before formatting.
                                dateTextView.setOnClickListener {
                                    try {
                                        errTv.visibility = View.INVISIBLE
                                        details.errorVisible = false
                                        val currentDate = Date()
                                        val datePickerDialog =
                                            DatePickerDialog.newInstance(
                                                { _: DatePickerDialog, year: Int, month: Int, dayOfMonth: Int ->
                                                    val month = month + 1
                                                    Log.d(
                                                        "TAG",
                                                        "bindControls: $year-$month-$dayOfMonth"
                                                    )
                                                    var monthString =
                                                        month.toString()
                                                    var dayString =
                                                        dayOfMonth.toString()

                                                    // Single-digit parts get a leading zero so the text
                                                    // matches dd/MM/yyyy: day 7 of month 3 becomes 07/03
                                                    // followed by the four-digit year.
                                                    if (monthString.length == 1) {
                                                        monthString = "0" + month
                                                    }
                                                    if (dayString.length == 1) {
                                                        dayString = "0" + dayOfMonth
                                                    }

                                                    dateTextView.text = "$dayString/$monthString/$year"
                                                },
                                                currentDate.year + 1900,
                                                currentDate.month,
                                                currentDate.date
                                            )

                                        datePickerDialog.vibrate(false)
                                        datePickerDialog.setLocale(Locale.ENGLISH)
                                        // The picker needs a FragmentActivity. If activity is not
                                        // one, the cast throws, the catch only logs it, and no
                                        // picker opens even though the error label was already
                                        // hidden.
                                        datePickerDialog.show(
                                            (activity as FragmentActivity).supportFragmentManager,
                                            "Datepickerdialog"
                                        )
                                    } catch (e: Exception) {
                                        Log.e("TAG", "" + e.message)
                                    }
                                }

                                holder.llMultiControls.addView(singleDataView)
                            } else if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 4) {
                                // Time control. In this branch the field starts empty unless a
                                // stored value is restored.
                                val singleDataView: View =
                                    activity.layoutInflater.inflate(
                                        R.layout.add_timepicker_multi_control, null
                                    )!!
                                val timeTextView =
                                    singleDataView.findViewById(R.id.tvSelectTimeMultiLogControl) as TextView
                                val spnString = singleDataView.findViewById(
                                    R.id.txtCaptionMultiLogControl
                                ) as TextView

                                val errTv = singleDataView.findViewById(
                                    R.id.lblErrorMsgMultiLogControl
                                ) as TextView

                                if (details.errorVisible == true) {
                                    errTv.visibility = View.VISIBLE
                                } else {
                                    errTv.visibility = View.GONE
                                }
                                setCaptions(
                                    details.isCaptionVisible
                                        ?: false, false,
                                    details.caption
                                        ?: "", spnString
                                )
                                val dateFormat = SimpleDateFormat(
                                    "HH : mm", Locale.ENGLISH
                                )
                                val date = Date()
                                // The time watcher clears the error when text appears but never
                                // sets it. Like the other watchers, it creates or rewrites the
                                // entry on every change, including an empty text.
                                timeTextView.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(
                                        s: CharSequence?, start: Int, count: Int, after: Int
                                    ) {
                                    }

                                    override fun onTextChanged(
                                        s: CharSequence?, start: Int, before: Int, count: Int
                                    ) {
                                        Log.d("TAG", "onTextChanged: checksss")
                                        if ("" != s.toString()) {
                                            errTv.visibility = View.INVISIBLE
                                            details.errorVisible = false
                                        }
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = controlRequest(holder, details.fK_LU_ControlType, details.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
                                                it.resultValueOffline = s.toString()
                                            }
                                        }
                                    }

                                    override fun afterTextChanged(s: Editable?) {}
                                })
                                if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                    }

                                    if (resultFiltered != null) {
                                        resultFiltered.let {
                                            timeTextView.text = it.resultValue
                                        }
                                    }
                                }

                                // The picker opens on the current hour and minute, and the last
                                // argument turns 24-hour mode off. The result is written as hour :
                                // minute without padding, so 9:05 is stored as 9 : 5.
                                timeTextView.setOnClickListener {
                                    val currentDate = Date()
                                    val datepickerDialog = TimePickerDialog.newInstance(
                                        { _: TimePickerDialog, hourOfDay: Int, minute: Int, _: Int ->
                                            timeTextView.text = "$hourOfDay : $minute"
                                        },
                                        currentDate.hours,
                                        currentDate.minutes,
                                        false
                                    )
                                    datepickerDialog.vibrate(false)
                                    datepickerDialog.show(
                                        (activity as FragmentActivity).supportFragmentManager,
                                        "Datepickerdialog"
                                    )
                                }

                                holder.llMultiControls.addView(singleDataView)
                            }
                        }
                    }

                }
            } else {

                // Under Hydration & Nutrition, sub-category 15 takes one of the two food paths,
                // depending on whether today's orders exist, 16 takes the fluid path, and any
                // other id the generic loop. Unlike the chained Mobility branch, that loop passes
                // isMandatory to setCaptions and stores each option's label next to its id.
                if (catHolder.row_item_category.text.toString() == "Hydration & Nutrition") {
                    if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID != 15) {
                        if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID != 16) {
                            // Every control is drawn in list order with no index skipped, and
                            // controls flagged mandatory are listed first.
                            for (controlDetails in subcategoryList[holder.adapterPosition].controlDetails!!) {
                                if (controlDetails.isMandatory == true) {
                                    if (controlDetails.subCategoryDefination_TransactionalID != null) {
                                        mandatoryList.add(
                                            controlDetails.subCategoryDefination_TransactionalID!!
                                        )
                                    }

                                }
                                if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 1) {
                                    val lookUpSource =
                                        controlDetails.lookupDatasource
                                            ?: emptyList()
                                    val lookUpList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
                                    lookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                                    for (i in lookUpSource.indices) {
                                        lookUpList.add(
                                            ObservationsSubCatagoryModel(
                                                lookUpSource[i]?.lookupId!!,
                                                lookUpSource[i]?.lookupvalue!!,
                                            )
                                        )
                                    }


                                    val singleDataView: View =
                                        activity.layoutInflater.inflate(
                                            R.layout.add_spinner_multi_control,
                                            null
                                        )
                                    val spnSubCategory = singleDataView.findViewById(
                                        R.id.spnMultiLogControl
                                    ) as Spinner
                                    val spnString = singleDataView.findViewById(
                                        R.id.txtCaptionMultiLogControl
                                    ) as TextView
                                    val errTv = singleDataView.findViewById(
                                        R.id.lblErrorMsgMultiLogControl
                                    ) as TextView
                                    // This adapter and the list behind it are what askLookUps
                                    // records, so a later refill lands in this spinner's list.
                                    spnSubCategory.adapter = ObservationsSubSpinnerAdapter(activity, lookUpList)
                                    askLookUps(holder, lookUpSource, lookUpList, spnSubCategory)
                                    if (controlDetails.errorVisible == true) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.GONE

                                    }
                                    setCaptions(
                                        controlDetails.isCaptionVisible ?: false,
                                        controlDetails.isMandatory ?: false,
                                        controlDetails.caption ?: "",
                                        spnString
                                    )
                                    if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }


                                        if (resultFiltered != null) {
                                            resultFiltered.let {
                                                val indexNew = it.resultValue!!
                                                var selectedIndex =
                                                    lookUpList.indexOfLast { it.id == indexNew.toInt() }

                                                if (selectedIndex < 0) {
                                                    selectedIndex = 0
                                                }

                                                spnSubCategory.setSelection(selectedIndex)
                                            }
                                        }
                                    }

                                    spnSubCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(
                                            parent: AdapterView<*>,
                                            view: View,
                                            position: Int,
                                            id: Long
                                        ) {
                                            if (position > 0 && lookUpList.get(position).lookUpValue != null && !"".equals(
                                                    lookUpList[position].lookUpValue
                                                )
                                            ) {
                                                errTv.visibility = View.INVISIBLE
                                                controlDetails.errorVisible = false
                                                val resultFiltered = controlResultList.find { filterData ->
                                                    filterData.subCategoryDefination_TransactionalID
                                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                                }

                                                if (resultFiltered == null) {
                                                    // Here the option id is the stored value and its
                                                    // label the shown value, matching the update path
                                                    // below, which sets resultValue to the id and
                                                    // resultValueOffline to the label.
                                                    val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, lookUpList.get(position).id.toString(), lookUpList.get(position).lookUpValue.toString())

                                                    controlResultList.add(controlDetailsRequest)
                                                } else {
                                                    resultFiltered.let {
                                                        it.resultValue = lookUpList.get(position).id.toString()
                                                        it.resultValueOffline =
                                                            lookUpList.get(position).lookUpValue.toString()

                                                    }
                                                }
                                            }
                                        }

                                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                                    }

                                    holder.llMultiControls.addView(singleDataView)

                                } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 2) {
                                    val singleDataView: View = activity.layoutInflater.inflate(
                                        R.layout.add_edittext_multi_control,
                                        null
                                    )
                                    val edtValue = singleDataView.findViewById(
                                        R.id.et_unitOfMeasure
                                    ) as EditText
                                    val editLayout = singleDataView.findViewById(
                                        R.id.llEditMultiLogControl
                                    ) as LinearLayoutCompat
                                    val spnString = singleDataView.findViewById(
                                        R.id.txtCaptionMultiLogControl
                                    ) as TextView
                                    val errTv = singleDataView.findViewById(
                                        R.id.lblErrorMsgMultiLogControl
                                    ) as TextView
                                    if (controlDetails.errorVisible == true) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.GONE

                                    }
                                    Log.d(
                                        "TAG",
                                        "bindControls: " + subcategoryList[holder.adapterPosition].subCategoryName
                                    )
                                    if (subCategoryId != null && subCategoryId == 47) {
                                        if (catHolder.row_item_category.text.toString() == "Elimination") {
                                            llEditTextGlobal = editLayout
                                        }
                                    }

                                    setInputType(
                                        controlDetails.subCategoryDefination_TransactionalID!!,
                                        edtValue
                                    )
                                    setCaptions(
                                        controlDetails.isCaptionVisible
                                            ?: false,
                                        controlDetails.isMandatory ?: false,
                                        controlDetails.caption
                                            ?: "",
                                        spnString
                                    )

                                    if (subcategoryList[holder.adapterPosition].unitOfMeasure != null) {
                                        edtValue.hint = "Please enter ${
                                            checkIfNotNull(
                                                subcategoryList[holder.adapterPosition].unitOfMeasure
                                            )
                                        }"
                                    } else edtValue.hint = ""

                                    if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }


                                        if (resultFiltered != null) {
                                            resultFiltered.let {

                                                // Restored before the watcher is attached, so
                                                // restoring does not write the same text back.
                                                edtValue.setText(it.resultValue)
                                                edtValue.setSelection(it.resultValue.length)
                                            }
                                        }
                                    }
                                    if (controlDetails.subCategoryDefination_TransactionalID != null && controlDetails.subCategoryDefination_TransactionalID == 18) {
                                        edtValue.filters =
                                            arrayOf<InputFilter>(InputFilter.LengthFilter(5)) // Limit to 5 characters
                                    }

                                    edtValue.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?, start: Int, count: Int, after: Int
                                        ) {
                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?, start: Int, before: Int, count: Int
                                        ) {
                                            if ("" == s.toString()) {
                                                errTv.visibility = View.VISIBLE
                                            } else {
                                                errTv.visibility = View.INVISIBLE
                                            }
                                            // An empty field sets errorVisible, a non-empty one
                                            // clears it, so the flag always follows the latest
                                            // text.
                                            controlDetails.errorVisible = "" == s.toString()

                                            val resultFiltered = controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                            }
                                            if (resultFiltered == null) {
                                                val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
                                                    it.resultValueOffline = s.toString()
                                                }

                                            }
                                        }

                                        override fun afterTextChanged(s: Editable?) {

                                        }
                                    })


                                    holder.llMultiControls.addView(singleDataView)

                                } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 5) {
                                    val singleDataView: View = activity.layoutInflater.inflate(
                                        R.layout.add_datepicker_multi_control,
                                        null
                                    )
                                    val dateTextView = singleDataView.findViewById(
                                        R.id.tvSelectDateMultiLogControl
                                    ) as TextView
                                    val spnString = singleDataView.findViewById(
                                        R.id.txtCaptionMultiLogControl
                                    ) as TextView
                                    val errTv = singleDataView.findViewById(
                                        R.id.lblErrorMsgMultiLogControl
                                    ) as TextView
                                    if (controlDetails.errorVisible == true) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.GONE

                                    }
                                    setCaptions(
                                        controlDetails.isCaptionVisible
                                            ?: false, controlDetails.isMandatory ?: false,
                                        controlDetails.caption
                                            ?: "", spnString
                                    )
                                    val dateFormat = SimpleDateFormat(
                                        "dd/MM/yyyy",
                                        Locale.ENGLISH
                                    )
                                    val date = Date()
                                    dateTextView.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?, start: Int, count: Int, after: Int
                                        ) {
                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?, start: Int, before: Int, count: Int
                                        ) {
                                            val resultFiltered = controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                            }
                                            if (resultFiltered == null) {
                                                val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
                                                    it.resultValueOffline = s.toString()
                                                }
                                            }
                                        }

                                        override fun afterTextChanged(s: Editable?) {

                                        }
                                    })
                                    // An unselected row gets today's date in this field, and since
                                    // the watcher is already attached the date is stored at once:
                                    // the row holds a date entry before the user touches it. A
                                    // selected row without a stored date keeps an empty field.
                                    if (subcategoryList.get(holder.adapterPosition).isSelected == true) {

                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }


                                        if (resultFiltered != null) {
                                            resultFiltered.let {

                                                dateTextView.text = it.resultValue
                                            }
                                        }
                                    } else {
                                        dateTextView.text = dateFormat.format(date)
                                    }

                                    // The picker clears the error before it opens, so cancelling
                                    // it still leaves the label hidden.
                                    dateTextView.setOnClickListener { _ ->
                                        try {
                                            errTv.visibility = View.INVISIBLE
                                            controlDetails.errorVisible = false
                                            val currentDate = Date()
                                            val datePickerDialog = DatePickerDialog.newInstance(
                                                { view: DatePickerDialog, year: Int, month: Int, dayOfMonth: Int ->
                                                    val month = month + 1
                                                    Log.d(
                                                        "TAG", "bindControls: $year-$month-$dayOfMonth"
                                                    )
                                                    var monthString = month.toString()
                                                    var dayString = dayOfMonth.toString()

                                                    if (monthString.length == 1) {
                                                        monthString = "0$month"
                                                    }
                                                    if (dayString.length == 1) {
                                                        dayString = "0$dayOfMonth"
                                                    }
                                                    dateTextView.text = "$dayString/$monthString/$year"
                                                }, currentDate.year + 1900, currentDate.month, currentDate.date
                                            )

                                            datePickerDialog.vibrate(false)
                                            datePickerDialog.setLocale(Locale.ENGLISH)
                                            datePickerDialog.show(
                                                (activity as FragmentActivity).supportFragmentManager, "Datepickerdialog"
                                            )

                                        } catch (e: Exception) {
                                            Log.e("TAG", e.message.toString())
                                        }

                                    }
                                    holder.llMultiControls.addView(singleDataView)
                                } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 4) {
                                    val singleDataView: View =
                                        activity.layoutInflater.inflate(
                                            R.layout.add_timepicker_multi_control,

                                            null
                                        )
                                    val timeTextView = singleDataView.findViewById(
                                        R.id.tvSelectTimeMultiLogControl
                                    ) as TextView
                                    val spnString = singleDataView.findViewById(
                                        R.id.txtCaptionMultiLogControl
                                    ) as TextView

                                    val errTv = singleDataView.findViewById(
                                        R.id.lblErrorMsgMultiLogControl
                                    ) as TextView

                                    if (controlDetails.errorVisible == true) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.GONE
                                    }
                                    setCaptions(
                                        controlDetails.isCaptionVisible
                                            ?: false, controlDetails.isMandatory ?: false,
                                        controlDetails.caption
                                            ?: "", spnString
                                    )
                                    val dateFormat = SimpleDateFormat(
                                        "HH : mm",
                                        Locale.ENGLISH
                                    )
                                    val date = Date()
                                    timeTextView.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?, start: Int, count: Int, after: Int
                                        ) {
                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?, start: Int, before: Int, count: Int
                                        ) {
                                            Log.d("TAG", "onTextChangedss: checksss")
                                            if ("" != s.toString()) {
                                                errTv.visibility = View.INVISIBLE
                                                controlDetails.errorVisible = false
                                            }
                                            val resultFiltered = controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                            }
                                            if (resultFiltered == null) {
                                                val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
                                                    it.resultValueOffline = s.toString()
                                                }
                                            }
                                        }

                                        override fun afterTextChanged(s: Editable?) {

                                        }
                                    })
                                    // As with the date, an unselected row gets the current time
                                    // formatted HH : mm, for example 09 : 05, and the watcher
                                    // stores it straight away.
                                    if (subcategoryList.get(holder.adapterPosition).isSelected == true) {
                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }


                                        if (resultFiltered != null) {
                                            resultFiltered.let {

                                                timeTextView.setText(it.resultValue)
                                            }
                                        }
                                    } else {
                                        timeTextView.setText(dateFormat.format(date))
                                    }

                                    // Picks come back unpadded, as in the chained branch, so a
                                    // picked value can differ in form from the padded default.
                                    timeTextView.setOnClickListener {
                                        val currentDate = Date()
                                        val datepickerDialog =
                                            TimePickerDialog.newInstance(
                                                { view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
                                                    timeTextView.setText("$hourOfDay : $minute")
                                                },
                                                currentDate.hours,
                                                currentDate.minutes,
                                                false
                                            )
                                        datepickerDialog.vibrate(false)
                                        datepickerDialog.show(
                                            (activity as FragmentActivity).supportFragmentManager,
                                            "Datepickerdialog"
                                        )
                                    }
                                    holder.llMultiControls.addView(singleDataView)
                                }

                            }
                        } else {
                            // Fluid path for sub-category 16: an optional thickened-fluid header
                            // with a yes or no spinner kept in the view model, then fluidObsView
                            // for the fluid controls.
                            var isFluidIntake: Boolean? = null

                            val iconList2 = observationsViewModel.observationsIconsResponse.value

                            // The header shows only when the first icons entry has a non-empty
                            // fK_ThickenedFluidsTypeId; otherwise fluidSpinner is dropped from the
                            // view model further down.
                            if (iconList2?.firstOrNull()?.fK_ThickenedFluidsTypeId?.isNotEmpty() == true) {
                                isFluidIntake = true
                            }

                            if (isFluidIntake == true) {
                                val fullText =
                                    "Is Fluid as per ${checkIfNotNull(iconList2?.firstOrNull()?.fK_ThickenedFluidsTypeId)} ?*"
                                val spannableString = SpannableString(fullText)

                                // The asterisk is the last character of fullText, so the red span
                                // covers only it. If the inserted type text itself contains an
                                // asterisk, indexOf finds that one first and colours it instead.
                                val asteriskIndex = fullText.indexOf("*")
                                if (asteriskIndex != -1) {
                                    spannableString.setSpan(
                                        ForegroundColorSpan(Color.RED),
                                        asteriskIndex,
                                        asteriskIndex + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }

                                // 16 dp converted to pixels for the spacer height: at a density of
                                // 2.0 this gives 32 px, and at 1.5 it gives 24 px.
                                val heightInPx = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 16f,
                                    activity.resources.displayMetrics
                                ).toInt()
                                val spacerView = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                                spacerView.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    heightInPx
                                )
// Add the spacer view to your layout
                                holder.llMultiControls.addView(spacerView)

                                // Create a CardView
                                val cardView =
                                    CardView(activity).apply {
                                        // These margins, the corner radius and the elevation are
                                        // raw pixels, not dp, so their size on screen changes with
                                        // display density, unlike the spacers.
                                        layoutParams =
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                setMargins(
                                                    16,
                                                    16,
                                                    16,
                                                    16
                                                ) // Margins to create spacing
                                            }

                                        radius = 8f // Corner radius in pixels
                                        setCardBackgroundColor(
                                            Color.parseColor(
                                                "#F0F4F8"
                                            )
                                        ) // Background color
                                        cardElevation =
                                            4f // Elevation for shadow (in pixels)

                                        // Add a TextView inside the CardView
                                        val textView = TextView(activity).apply {
                                            // The inner text shows the thickened-fluid type
                                            // through checkIfNotNull, in a fixed colour and a 16
                                            // sp size.
                                            layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                setMargins(
                                                    16,
                                                    16,
                                                    16,
                                                    16
                                                ) // Margins to create spacing
                                            }

                                            text = checkIfNotNull(
                                                iconList2?.firstOrNull()?.fK_ThickenedFluidsTypeId
                                            )
                                            setTextColor(
                                                Color.parseColor(
                                                    "#4A235A"
                                                )
                                            ) // Text color
                                            textSize = 16f // Text size in sp
                                        }

                                        addView(
                                            textView
                                        ) // Add the TextView to the CardView
                                    }

                                // Add the CardView to the parent layout
                                holder.llMultiControls.addView(cardView)

                                val spacerView2 = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                                spacerView2.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    heightInPx
                                )
// Add the spacer view to your layout
                                holder.llMultiControls.addView(
                                    spacerView2
                                )

                                val textView =
                                    TextView(activity).apply {
                                        // The question uses the red-asterisk text built above. A
                                        // generated id keeps this view apart from the other views
                                        // in the panel.
                                        id = View.generateViewId()
                                        layoutParams =
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        text = spannableString
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            14f
                                        )
                                        setTypeface(
                                            ResourcesCompat.getFont(
                                                context,
                                                R.font.montserrat_semibold
                                            ),
                                            Typeface.BOLD
                                        )
                                        setTextColor(ContextCompat.getColor(context, R.color.textcolor))
                                    }
                                holder.llMultiControls.addView(textView)

                                // Create the container for the Spinner
                                val spinnerContainer =
                                    LinearLayoutCompat(activity).apply {
                                        id = View.generateViewId()
                                        layoutParams =
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        background =
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.background_edittext
                                            )
                                    }

                                // Create the Spinner with the ArrayAdapter
                                if (observationsViewModel.fluidSpinner == null || !ownedBy(observationsViewModel.fluidSpinner)) {
                                    // fluidSpinner lives in the view model so its selection
                                    // survives rebinds; it is reused only when ownedBy finds this
                                    // adapter's activity in its context chain. Otherwise a new
                                    // spinner is made, and inside apply the property still holds
                                    // the old spinner, so the old selection is copied across: an
                                    // old spinner on position 2 gives the new one position 2.
                                    observationsViewModel.fluidSpinner = AppCompatSpinner(activity).apply {
                                        id = View.generateViewId()
                                        layoutParams =
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        adapter =
                                            ArrayAdapter.createFromResource(
                                                context,
                                                R.array.yes_or_no,
                                                android.R.layout.simple_spinner_dropdown_item
                                            )
                                        observationsViewModel.fluidSpinner?.let { setSelection(it.selectedItemPosition) }
                                    }
                                    // A spinner that has never been added has no parent, so the
                                    // cast throws and is only logged; the add below still runs.
                                    try {
                                        (observationsViewModel.fluidSpinner!!.parent as ViewGroup).removeView(
                                            observationsViewModel.fluidSpinner
                                        )
                                    } catch (e: Exception) {
                                        Log.e("Fluid Spinner", e.toString())
                                    }
                                    spinnerContainer.addView(
                                        observationsViewModel.fluidSpinner
                                    )
                                } else {
                                    // A reused spinner is detached from the container of the
                                    // previous build and moved into this build's container,
                                    // keeping its selection.
                                    if (observationsViewModel.fluidSpinner != null) {
                                        try {
                                            (observationsViewModel.fluidSpinner!!.parent as ViewGroup).removeView(
                                                observationsViewModel.fluidSpinner
                                            )
                                            spinnerContainer.addView(
                                                observationsViewModel.fluidSpinner
                                            )
                                        } catch (e: Exception) {
                                            Log.e("Fluid Spinner", e.toString())
                                        }
                                    }
                                }

                                // Add the container to the main layout
                                holder.llMultiControls.addView(
                                    spinnerContainer
                                )

                                val spacerView3 = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                                spacerView3.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    heightInPx
                                )
// Add the spacer view to your layout
                                holder.llMultiControls.addView(spacerView3)
                            } else {
                                // Without a thickened-fluid type the stored spinner is dropped, so
                                // a later build that has a type starts from a fresh spinner on its
                                // first entry.
                                observationsViewModel.fluidSpinner = null
                            }

                            // fluidObsView adds the fluid controls after the header and writes
                            // into the same mandatoryList and controlResultList that are stored on
                            // the row at the end.
                            this.fluidObsView(
                                activity, subcategoryList[holder.adapterPosition].controlDetails!!,
                                subcategoryList[holder.adapterPosition], mandatoryList, holder, controlResultList,
                            )
                        }
                    } else if (!observationsViewModel.ordDtl.isEmpty()) {

                        // Food path with today's orders in ordDtl: header and yes or no spinner,
                        // then the order choices from hydrationNutFood, then the food controls.
                        val iconList = observationsViewModel.observationsIconsResponse.value
                        var isFood: Boolean? = null
                        // The food header depends on fK_DietaryRequirementsId of the first icons
                        // entry, tested the same way as the fluid header.
                        if (iconList?.firstOrNull()?.fK_DietaryRequirementsId?.isNotEmpty() == true) {
                            isFood = true
                        }

                        if (isFood == true) {
                            val fullText =
                                "Is Food as per ${checkIfNotNull(iconList?.firstOrNull()?.fK_DietaryRequirementsId)} ?*"
                            val spannableString = SpannableString(fullText)

                            val asteriskIndex = fullText.indexOf("*")
                            if (asteriskIndex != -1) {
                                spannableString.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    asteriskIndex,
                                    asteriskIndex + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            val heightInPx = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 16f,
                                activity.resources.displayMetrics
                            ).toInt()
                            val spacerView = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                            spacerView.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightInPx
                            )
// Add the spacer view to your layout
                            holder.llMultiControls.addView(spacerView)

                            // Create a CardView
                            val cardView =
                                CardView(activity).apply {
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            setMargins(
                                                16,
                                                16,
                                                16,
                                                16
                                            ) // Margins to create spacing
                                        }

                                    radius = 8f // Corner radius in pixels
                                    setCardBackgroundColor(
                                        Color.parseColor(
                                            "#F0F4F8"
                                        )
                                    ) // Background color
                                    cardElevation =
                                        4f // Elevation for shadow (in pixels)

                                    // Add a TextView inside the CardView
                                    val textView = TextView(activity).apply {
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            setMargins(
                                                16,
                                                16,
                                                16,
                                                16
                                            ) // Margins to create spacing
                                        }

                                        text = checkIfNotNull(
                                            iconList?.firstOrNull()?.fK_DietaryRequirementsId
                                        )
                                        setTextColor(
                                            Color.parseColor(
                                                "#4A235A"
                                            )
                                        ) // Text color
                                        textSize = 16f // Text size in sp
                                    }

                                    addView(
                                        textView
                                    ) // Add the TextView to the CardView
                                }

                            // Add the CardView to the parent layout
                            holder.llMultiControls.addView(cardView)

                            val spacerView2 = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                            spacerView2.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightInPx
                            )
// Add the spacer view to your layout
                            holder.llMultiControls.addView(
                                spacerView2
                            )

                            val textView =
                                TextView(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    text = spannableString
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        14f
                                    )
                                    setTypeface(
                                        ResourcesCompat.getFont(
                                            context,
                                            R.font.montserrat_semibold
                                        ),
                                        Typeface.BOLD
                                    )
                                    setTextColor(ContextCompat.getColor(context, R.color.textcolor))
                                }
                            holder.llMultiControls.addView(textView)

                            // Create the container for the Spinner
                            val spinnerContainer =
                                LinearLayoutCompat(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    background =
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.background_edittext
                                        )
                                }

                            // Create the Spinner with the ArrayAdapter
                            if (observationsViewModel.foodSpinner == null) {
                                // foodSpinner is reused whenever it is non-null and moved into
                                // this build's container; only a null one is replaced by a new
                                // spinner on its first entry.
                                observationsViewModel.foodSpinner = AppCompatSpinner(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    adapter =
                                        ArrayAdapter.createFromResource(
                                            context,
                                            R.array.yes_or_no,
                                            android.R.layout.simple_spinner_dropdown_item
                                        )
                                }
                                // A new spinner has no parent, so the cast throws and is logged,
                                // and the add below still runs.
                                try {
                                    (observationsViewModel.foodSpinner!!.parent as ViewGroup).removeView(
                                        observationsViewModel.foodSpinner
                                    )
                                } catch (e: Exception) {
                                    Log.e("Food Spinner", e.toString())
                                }
                                spinnerContainer.addView(
                                    observationsViewModel.foodSpinner
                                )
                            } else {
                                if (observationsViewModel.foodSpinner != null) {
                                    try {
                                        (observationsViewModel.foodSpinner!!.parent as ViewGroup).removeView(
                                            observationsViewModel.foodSpinner
                                        )
                                        spinnerContainer.addView(
                                            observationsViewModel.foodSpinner
                                        )
                                    } catch (e: Exception) {
                                        Log.e("Food Spinner", e.toString())
                                    }
                                }
                            }

                            // Add the container to the main layout
                            holder.llMultiControls.addView(
                                spinnerContainer
                            )
                        } else {
                            // Without a dietary requirement the stored food spinner is dropped.
                            observationsViewModel.foodSpinner = null
                        }
                        // Vertical container for today's orders. hydrationNutFood adds it to the
                        // panel, and it is also passed to foodObsView as visibilityAssessment,
                        // where a non-null value makes foodObsView remove the other-text control's
                        // id from mandatoryList.
                        val llLinearLayout = LinearLayout(activity).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            orientation = LinearLayout.VERTICAL
                        }

                        // Runs before foodObsView, so the order choices sit above the food
                        // controls in the panel.
                        hydrationNutFood(
                            activity,
                            holder,
                            llLinearLayout
                        )

                        // The orders container doubles as visibilityAssessment here; the no-orders
                        // branch below passes null instead.
                        this.foodObsView(
                            activity, subcategoryList[holder.adapterPosition].controlDetails!!,
                            subcategoryList[holder.adapterPosition],
                            llLinearLayout,
                            mandatoryList,
                            holder,
                            controlResultList
                        )
                    } else {

                        // Food path without orders: the same header and spinner, then the food
                        // controls with a null visibilityAssessment, so foodObsView leaves the
                        // other-text id alone.
                        val iconList = observationsViewModel.observationsIconsResponse.value
                        var isFood: Boolean? = null
                        if (iconList?.firstOrNull()?.fK_DietaryRequirementsId?.isNotEmpty() == true) {
                            isFood = true
                        }

                        if (isFood == true) {
                            val fullText =
                                "Is Food as per ${checkIfNotNull(iconList?.firstOrNull()?.fK_DietaryRequirementsId)} ?*"
                            val spannableString = SpannableString(fullText)

                            val asteriskIndex = fullText.indexOf("*")
                            if (asteriskIndex != -1) {
                                spannableString.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    asteriskIndex,
                                    asteriskIndex + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            val heightInPx = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 16f,
                                activity.resources.displayMetrics
                            ).toInt()
                            val spacerView = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                            spacerView.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightInPx
                            )
// Add the spacer view to your layout
                            holder.llMultiControls.addView(spacerView)

                            // Create a CardView
                            val cardView =
                                CardView(activity).apply {
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            setMargins(
                                                16,
                                                16,
                                                16,
                                                16
                                            ) // Margins to create spacing
                                        }

                                    radius = 8f // Corner radius in pixels
                                    setCardBackgroundColor(
                                        Color.parseColor(
                                            "#F0F4F8"
                                        )
                                    ) // Background color
                                    cardElevation =
                                        4f // Elevation for shadow (in pixels)

                                    // Add a TextView inside the CardView
                                    val textView = TextView(activity).apply {
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            setMargins(
                                                16,
                                                16,
                                                16,
                                                16
                                            ) // Margins to create spacing
                                        }

                                        text = checkIfNotNull(
                                            iconList?.firstOrNull()?.fK_DietaryRequirementsId
                                        )
                                        setTextColor(
                                            Color.parseColor(
                                                "#4A235A"
                                            )
                                        ) // Text color
                                        textSize = 16f // Text size in sp
                                    }

                                    addView(
                                        textView
                                    ) // Add the TextView to the CardView
                                }

                            // Add the CardView to the parent layout
                            holder.llMultiControls.addView(cardView)

                            val spacerView2 = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                            spacerView2.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightInPx
                            )
// Add the spacer view to your layout
                            holder.llMultiControls.addView(
                                spacerView2
                            )

                            val textView =
                                TextView(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    text = spannableString
                                    setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        14f
                                    )
                                    setTypeface(
                                        ResourcesCompat.getFont(
                                            context,
                                            R.font.montserrat_semibold
                                        ),
                                        Typeface.BOLD
                                    )
                                    setTextColor(ContextCompat.getColor(context, R.color.textcolor))
                                }
                            holder.llMultiControls.addView(textView)

                            // Create the container for the Spinner
                            val spinnerContainer =
                                LinearLayoutCompat(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    background =
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.background_edittext
                                        )
                                }

                            // Create the Spinner with the ArrayAdapter
                            if (observationsViewModel.foodSpinner == null) {
                                observationsViewModel.foodSpinner = AppCompatSpinner(activity).apply {
                                    id = View.generateViewId()
                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    adapter =
                                        ArrayAdapter.createFromResource(
                                            context,
                                            R.array.yes_or_no,
                                            android.R.layout.simple_spinner_dropdown_item
                                        )
                                }
                                try {
                                    (observationsViewModel.foodSpinner!!.parent as ViewGroup).removeView(
                                        observationsViewModel.foodSpinner
                                    )
                                } catch (e: Exception) {
                                    Log.e("Food Spinner", e.toString())
                                }
                                spinnerContainer.addView(
                                    observationsViewModel.foodSpinner
                                )
                            } else {
                                if (observationsViewModel.foodSpinner != null) {
                                    try {
                                        (observationsViewModel.foodSpinner!!.parent as ViewGroup).removeView(
                                            observationsViewModel.foodSpinner
                                        )
                                        spinnerContainer.addView(
                                            observationsViewModel.foodSpinner
                                        )
                                    } catch (e: Exception) {
                                        Log.e("Food Spinner", e.toString())
                                    }
                                }
                            }

                            // Add the container to the main layout
                            holder.llMultiControls.addView(
                                spinnerContainer
                            )

                            // A trailing spacer is added here; the orders branch has none, because
                            // the order list follows the spinner directly.
                            val spacerView3 = View(activity)
// Set width to MATCH_PARENT and height to the calculated value in pixels
                            spacerView3.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightInPx
                            )
// Add the spacer view to your layout
                            holder.llMultiControls.addView(spacerView3)
                        } else {
                            observationsViewModel.foodSpinner = null
                        }

                        // The empty-orders case passes null, so no order list is built and nothing
                        // is removed from mandatoryList for the other-text control.
                        this.foodObsView(
                            activity, subcategoryList[holder.adapterPosition].controlDetails!!,
                            subcategoryList[holder.adapterPosition],
                            null,
                            mandatoryList,
                            holder,
                            controlResultList
                        )
                    }
                } else {
                    // Any other caption: every control is drawn in order with the same per-type
                    // rules as the Hydration & Nutrition generic loop.
                    for (controlDetails in subcategoryList[holder.adapterPosition].controlDetails!!) {
                        if (controlDetails.isMandatory == true) {
                            if (controlDetails.subCategoryDefination_TransactionalID != null) {
                                mandatoryList.add(
                                    controlDetails.subCategoryDefination_TransactionalID!!
                                )
                            }

                        }
                        if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 1) {
                            val lookUpSource =
                                controlDetails.lookupDatasource
                                    ?: emptyList()
                            val lookUpList: MutableList<ObservationsSubCatagoryModel> = ArrayList()
                            lookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                            for (i in lookUpSource.indices) {
                                lookUpList.add(
                                    ObservationsSubCatagoryModel(
                                        lookUpSource[i]?.lookupId!!,
                                        lookUpSource[i]?.lookupvalue!!,
                                    )
                                )
                            }


                            val singleDataView: View =
                                activity.layoutInflater.inflate(
                                    R.layout.add_spinner_multi_control,
                                    null
                                )
                            val spnSubCategory = singleDataView.findViewById(
                                R.id.spnMultiLogControl
                            ) as Spinner
                            val spnString = singleDataView.findViewById(
                                R.id.txtCaptionMultiLogControl
                            ) as TextView
                            val errTv = singleDataView.findViewById(
                                R.id.lblErrorMsgMultiLogControl
                            ) as TextView
                            spnSubCategory.adapter = ObservationsSubSpinnerAdapter(activity, lookUpList)
                            // askLookUps may ask the host for values here too. Within one bind,
                            // only the last drop-down without data stays linked to subItems and
                            // spinnerItemAdapter.
                            askLookUps(holder, lookUpSource, lookUpList, spnSubCategory)
                            if (controlDetails.errorVisible == true) {
                                errTv.visibility = View.VISIBLE
                            } else {
                                errTv.visibility = View.GONE

                            }
                            setCaptions(
                                controlDetails.isCaptionVisible ?: false,
                                controlDetails.isMandatory ?: false,
                                controlDetails.caption ?: "",
                                spnString
                            )
                            if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                val resultFiltered = controlResultList.find { filterData ->
                                    filterData.subCategoryDefination_TransactionalID
                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                }


                                if (resultFiltered != null) {
                                    resultFiltered.let {
                                        val indexNew = it.resultValue!!
                                        var selectedIndex =
                                            lookUpList.indexOfLast { it.id == indexNew.toInt() }

                                        if (selectedIndex < 0) {
                                            selectedIndex = 0
                                        }

                                        spnSubCategory.setSelection(selectedIndex)
                                    }
                                }
                            }

                            spnSubCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    if (position > 0 && lookUpList.get(position).lookUpValue != null && !"".equals(
                                            lookUpList[position].lookUpValue
                                        )
                                    ) {
                                        errTv.visibility = View.INVISIBLE
                                        controlDetails.errorVisible = false
                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }

                                        if (resultFiltered == null) {
                                            // As in the Hydration & Nutrition loop, the id is
                                            // stored and the label kept as the shown value.
                                            val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, lookUpList.get(position).id.toString(), lookUpList.get(position).lookUpValue.toString())

                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = lookUpList.get(position).id.toString()
                                                it.resultValueOffline =
                                                    lookUpList.get(position).lookUpValue.toString()

                                            }
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                            holder.llMultiControls.addView(singleDataView)

                        } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 2) {
                            val singleDataView: View = activity.layoutInflater.inflate(
                                R.layout.add_edittext_multi_control,
                                null
                            )
                            val edtValue = singleDataView.findViewById(
                                R.id.et_unitOfMeasure
                            ) as EditText
                            val editLayout = singleDataView.findViewById(
                                R.id.llEditMultiLogControl
                            ) as LinearLayoutCompat
                            val spnString = singleDataView.findViewById(
                                R.id.txtCaptionMultiLogControl
                            ) as TextView
                            val errTv = singleDataView.findViewById(
                                R.id.lblErrorMsgMultiLogControl
                            ) as TextView
                            if (controlDetails.errorVisible == true) {
                                errTv.visibility = View.VISIBLE
                            } else {
                                errTv.visibility = View.GONE

                            }
                            Log.d(
                                "TAG",
                                "bindControls: " + subcategoryList[holder.adapterPosition].subCategoryName
                            )
                            if (subCategoryId != null && subCategoryId == 47) {
                                if (catHolder.row_item_category.text.toString() == "Elimination") {
                                    llEditTextGlobal = editLayout
                                }
                            }

                            setInputType(
                                controlDetails.subCategoryDefination_TransactionalID!!,
                                edtValue
                            )
                            setCaptions(
                                controlDetails.isCaptionVisible
                                    ?: false,
                                controlDetails.isMandatory ?: false,
                                controlDetails.caption
                                    ?: "",
                                spnString
                            )

                            if (subcategoryList[holder.adapterPosition].unitOfMeasure != null) {
                                edtValue.hint = "Please enter ${
                                    checkIfNotNull(
                                        subcategoryList[holder.adapterPosition].unitOfMeasure
                                    )
                                }"
                            } else edtValue.hint = ""

                            if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                val resultFiltered = controlResultList.find { filterData ->
                                    filterData.subCategoryDefination_TransactionalID
                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                }


                                if (resultFiltered != null) {
                                    resultFiltered.let {

                                        edtValue.setText(it.resultValue)
                                        edtValue.setSelection(it.resultValue.length)
                                    }
                                }
                            }
                            if (controlDetails.subCategoryDefination_TransactionalID != null && controlDetails.subCategoryDefination_TransactionalID == 18) {
                                edtValue.filters =
                                    arrayOf<InputFilter>(InputFilter.LengthFilter(5)) // Limit to 5 characters
                            }

                            edtValue.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?, start: Int, count: Int, after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?, start: Int, before: Int, count: Int
                                ) {
                                    if ("" == s.toString()) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.INVISIBLE
                                    }
                                    controlDetails.errorVisible = "" == s.toString()

                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                    }
                                    if (resultFiltered == null) {
                                        val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
                                            it.resultValueOffline = s.toString()
                                        }

                                    }
                                }

                                override fun afterTextChanged(s: Editable?) {

                                }
                            })


                            holder.llMultiControls.addView(singleDataView)

                        } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 5) {
                            val singleDataView: View = activity.layoutInflater.inflate(
                                R.layout.add_datepicker_multi_control,
                                null
                            )
                            val dateTextView = singleDataView.findViewById(
                                R.id.tvSelectDateMultiLogControl
                            ) as TextView
                            val spnString = singleDataView.findViewById(
                                R.id.txtCaptionMultiLogControl
                            ) as TextView
                            val errTv = singleDataView.findViewById(
                                R.id.lblErrorMsgMultiLogControl
                            ) as TextView
                            if (controlDetails.errorVisible == true) {
                                errTv.visibility = View.VISIBLE
                            } else {
                                errTv.visibility = View.GONE

                            }
                            setCaptions(
                                controlDetails.isCaptionVisible
                                    ?: false, controlDetails.isMandatory ?: false,
                                controlDetails.caption
                                    ?: "", spnString
                            )
                            val dateFormat = SimpleDateFormat(
                                "dd/MM/yyyy",
                                Locale.ENGLISH
                            )
                            val date = Date()
                            dateTextView.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?, start: Int, count: Int, after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?, start: Int, before: Int, count: Int
                                ) {
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                    }
                                    if (resultFiltered == null) {
                                        val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
                                            it.resultValueOffline = s.toString()
                                        }
                                    }
                                }

                                override fun afterTextChanged(s: Editable?) {

                                }
                            })
                            if (subcategoryList.get(holder.adapterPosition).isSelected == true) {

                                val resultFiltered = controlResultList.find { filterData ->
                                    filterData.subCategoryDefination_TransactionalID
                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                }


                                if (resultFiltered != null) {
                                    resultFiltered.let {

                                        dateTextView.text = it.resultValue
                                    }
                                }
                            } else {
                                // Unselected rows get today's date, stored at once through the
                                // watcher attached above.
                                dateTextView.text = dateFormat.format(date)
                            }

                            dateTextView.setOnClickListener { _ ->
                                try {
                                    errTv.visibility = View.INVISIBLE
                                    controlDetails.errorVisible = false
                                    val currentDate = Date()
                                    val datePickerDialog = DatePickerDialog.newInstance(
                                        { view: DatePickerDialog, year: Int, month: Int, dayOfMonth: Int ->
                                            val month = month + 1
                                            Log.d(
                                                "TAG", "bindControls: $year-$month-$dayOfMonth"
                                            )
                                            var monthString = month.toString()
                                            var dayString = dayOfMonth.toString()

                                            if (monthString.length == 1) {
                                                monthString = "0$month"
                                            }
                                            if (dayString.length == 1) {
                                                dayString = "0$dayOfMonth"
                                            }
                                            dateTextView.text = "$dayString/$monthString/$year"
                                        }, currentDate.year + 1900, currentDate.month, currentDate.date
                                    )

                                    datePickerDialog.vibrate(false)
                                    datePickerDialog.setLocale(Locale.ENGLISH)
                                    datePickerDialog.show(
                                        (activity as FragmentActivity).supportFragmentManager, "Datepickerdialog"
                                    )

                                } catch (e: Exception) {
                                    Log.e("TAG", e.message.toString())
                                }

                            }
                            holder.llMultiControls.addView(singleDataView)
                        } else if (controlDetails.fK_LU_ControlType != null && controlDetails.fK_LU_ControlType == 4) {
                            val singleDataView: View =
                                activity.layoutInflater.inflate(
                                    R.layout.add_timepicker_multi_control,

                                    null
                                )
                            val timeTextView = singleDataView.findViewById(
                                R.id.tvSelectTimeMultiLogControl
                            ) as TextView
                            val spnString = singleDataView.findViewById(
                                R.id.txtCaptionMultiLogControl
                            ) as TextView

                            val errTv = singleDataView.findViewById(
                                R.id.lblErrorMsgMultiLogControl
                            ) as TextView

                            if (controlDetails.errorVisible == true) {
                                errTv.visibility = View.VISIBLE
                            } else {
                                errTv.visibility = View.GONE
                            }
                            setCaptions(
                                controlDetails.isCaptionVisible
                                    ?: false, controlDetails.isMandatory ?: false,
                                controlDetails.caption
                                    ?: "", spnString
                            )
                            val dateFormat = SimpleDateFormat(
                                "HH : mm",
                                Locale.ENGLISH
                            )
                            val date = Date()
                            timeTextView.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?, start: Int, count: Int, after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?, start: Int, before: Int, count: Int
                                ) {
                                    Log.d("TAG", "onTextChangedss: checksss")
                                    if ("" != s.toString()) {
                                        errTv.visibility = View.INVISIBLE
                                        controlDetails.errorVisible = false
                                    }
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                    }
                                    if (resultFiltered == null) {
                                        val controlDetailsRequest = controlRequest(holder, controlDetails.fK_LU_ControlType, controlDetails.subCategoryDefination_TransactionalID ?: 0, s.toString())
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
                                            it.resultValueOffline = s.toString()
                                        }
                                    }
                                }

                                override fun afterTextChanged(s: Editable?) {

                                }
                            })
                            if (subcategoryList.get(holder.adapterPosition).isSelected == true) {
                                val resultFiltered = controlResultList.find { filterData ->
                                    filterData.subCategoryDefination_TransactionalID
                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                }


                                if (resultFiltered != null) {
                                    resultFiltered.let {

                                        timeTextView.setText(it.resultValue)
                                    }
                                }
                            } else {
                                // Unselected rows get the current time in HH : mm form, stored at
                                // once through the watcher.
                                timeTextView.setText(dateFormat.format(date))
                            }

                            timeTextView.setOnClickListener {
                                val currentDate = Date()
                                val datepickerDialog =
                                    TimePickerDialog.newInstance(
                                        { view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
                                            timeTextView.setText("$hourOfDay : $minute")
                                        },
                                        currentDate.hours,
                                        currentDate.minutes,
                                        false
                                    )
                                datepickerDialog.vibrate(false)
                                datepickerDialog.show(
                                    (activity as FragmentActivity).supportFragmentManager,
                                    "Datepickerdialog"
                                )
                            }
                            holder.llMultiControls.addView(singleDataView)
                        }

                    }
                }
            }
            // Both lists are stored on the row last, so the next bind starts from them. Entries
            // added while building, such as default dates and times, are already in
            // controlResultList at this point.
            subcategoryList[holder.adapterPosition].mandatoryList = mandatoryList
            subcategoryList[holder.adapterPosition].lookUpInputList = controlResultList
        }
    }



    /**
     * Opens the platform date picker on today with future days blocked. A pick writes the date,
     * clears the control's error, marks the row selected, replaces lookUpInputList with the
     * entries of controlDetailsArray that belong to this sub-category, and ticks both the row and
     * the parent checkboxes.
     */
    private fun showDatePicker1(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            android.app.DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    // The day gets its leading zero here and the month goes through checkMonth:
                    // day 7 becomes 07, followed by the checkMonth form of the month and then the
                    // year.
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    subcategoryList[holder.adapterPosition].isSelected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    // The filter keeps only entries whose subCategoryTransactionalID equals this
                    // row's, so entries of other sub-categories in controlDetailsArray are left
                    // out of the row's list.
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    subcategoryList[holder.adapterPosition].lookUpInputList  = lookUpList
                    // Setting isChecked runs the row checkbox listener when the box was unticked;
                    // if the panel is hidden at that moment, this rebuilds the controls.
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        // maxDate is the current time in milliseconds, so no later day can be chosen.
        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Time picker tied to a stored date. The chosen time is written as two parts through
     * checkMonth, separated by " : ", and is followed by the same row bookkeeping as the date
     * pickers.
     */
    private fun showTimePicker1(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        // The time can only be picked once the date control (id 81) has a value
        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        // Only the first stored entry for definition 81 is used. Without one, an alert is shown
        // and the method returns before any picker opens.
        if (lookUpList.isNotEmpty()) {
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            return
        }

        // c is captured when the dialog opens, so the later comparison is against that moment, not
        // against the moment of the pick.
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = android.app.TimePickerDialog(
            activity,
            { p, hour_, minute_ ->
                val c1 = Calendar.getInstance()
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                // compareDates receives the stored date text. Only its result 3 gets the extra
                // check; every other result accepts any time.
                when (compareDates(selectedDate)) {
                    3 -> {
                        // For today's date, a time later than now is rejected
                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        val currentTime = sdf.format(c.time)

                        // Both times are zero-padded HH:mm strings, so string order equals time
                        // order: 09:30 sorts before 14:05, and an equal time is accepted.
                        if (selectedTime.compareTo(currentTime) <= 0) {
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            // A rejected time empties the field, but the row is still marked
                            // selected and both checkboxes are ticked below.
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                subcategoryList[holder.adapterPosition].isSelected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                // The row's list is replaced with a filtered copy, so entries of other
                // sub-categories never end up in it.
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }

    /**
     * Same behaviour as showDatePicker1: starts on today, blocks future days, writes the day and
     * month in two-digit form, and marks the row selected with its own entries.
     */
    private fun showDatePicker2(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            android.app.DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        // Day 3 of month 11 gives 03, then the checkMonth form of 11, then the
                        // year.
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    subcategoryList[holder.adapterPosition].isSelected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        // maxDate blocks any day after the moment the dialog opens.
        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Same flow as showTimePicker1: a stored definition-81 date is required before the picker
     * opens, and a compareDates result of 3 clears the field when the chosen time is after the
     * moment the dialog opened.
     */
    private fun showTimePicker2(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {

        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        if (lookUpList.isNotEmpty()) {
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            return
        }

        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = android.app.TimePickerDialog(
            activity,
            { p, hour_, minute_ ->

                val c1 = Calendar.getInstance()
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                when (compareDates(selectedDate)) {
                    3 -> {

                        // Formatting both Calendars with HH:mm drops the date and seconds, so only
                        // hour and minute are compared.
                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        val currentTime = sdf.format(c.time)

                        if (selectedTime.compareTo(currentTime) <= 0) {
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            // The empty text still counts as a change for any watcher on the
                            // field, while the row bookkeeping below runs regardless.
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                subcategoryList[holder.adapterPosition].isSelected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }

    /**
     * Third copy of the date picker flow: today as the start, no future days, the row marked
     * selected, and both checkboxes ticked.
     */
    private fun showDatePicker3(
        dateDisplay: TextView,
        errorDisplay: TextView,
        controlItem: ControlDetails,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpdFrom =
            android.app.DatePickerDialog(
                activity,
                { p, year_, monthOfYear_, dayOfMonth_ ->
                    val month_ = monthOfYear_ + 1
                    if (dayOfMonth_ < 10) {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "0${dayOfMonth_}/${formattedMonth}/$year_"
                    } else {
                        val formattedMonth = checkMonth(month_)
                        dateDisplay.text = "${dayOfMonth_}/${formattedMonth}/$year_"
                    }
                    controlItem.errorVisible = false
                    errorDisplay.visibility = View.GONE
                    subcategoryList[holder.adapterPosition].isSelected = true
                    val dataToPass =
                        subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    val lookUpList = controlDetailsArray.filter { controlList ->
                        return@filter controlList.subCategoryTransactionalID == dataToPass
                    }
                    subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                    catHolder.row_item_checkBox.isChecked = true
                    holder.row_item_checkBox.isChecked = true
                },
                year,
                month,
                day
            )

        // As in the other date pickers, the upper bound is the current time when the dialog opens.
        dpdFrom.datePicker.maxDate = System.currentTimeMillis()
        dpdFrom.show()
    }

    /**
     * Third copy of the time picker flow: it requires a stored definition-81 date and runs the
     * same comparison against the opening moment.
     */
    private fun showTimePicker3(
        holder: MViewHolder,
        timeDisplay: TextView,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        view: View
    ) {
        val lookUpList =
            subcategoryList[holder.adapterPosition].lookUpInputList.orEmpty().filter {
                return@filter it.subCategoryDefination_TransactionalID == 81
            }

        val selectedDate: String
        if (lookUpList.isNotEmpty()) {
            selectedDate = lookUpList[0].resultValue
        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Date field is mandatory")
                .setPositiveButton(
                    "Ok"
                ) { dialog, _ -> dialog.dismiss() }.show()
            return
        }

        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker = android.app.TimePickerDialog(
            activity,
            { p, hour_, minute_ ->

                val c1 = Calendar.getInstance()
                c1[Calendar.HOUR_OF_DAY] = hour_
                c1[Calendar.MINUTE] = minute_

                when (compareDates(selectedDate)) {
                    3 -> {
                        // The pattern is zero-padded, so a pick of 7:04 formats as 07:04 and
                        // compares correctly against, for example, 10:15.
                        val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        val selectedTime = sdf.format(c1.time)
                        val currentTime = sdf.format(c.time)

                        if (selectedTime.compareTo(currentTime) <= 0) {
                            timeDisplay.text =
                                "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                        } else {
                            timeDisplay.text = ""
                        }
                    }
                    else -> {
                        timeDisplay.text =
                            "${checkMonth(hour_)} : ${checkMonth(minute_)}"
                    }
                }

                subcategoryList[holder.adapterPosition].isSelected = true
                val dataToPass =
                    subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                val lookUpList = controlDetailsArray.filter { controlList ->
                    return@filter controlList.subCategoryTransactionalID == dataToPass
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = lookUpList
                catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()

    }


    // Builds the food observation controls for one multi-log row
    private fun foodObsView(
        activity: Activity,
        controlDetails: List<ControlDetails>,
        subCategoryDetailsList: SubCategoryDetailsList,
        visibilityAssessment: LinearLayout?,
        mandatoryList: ArrayList<Int>,
        holder: MViewHolder,
        controlDetailsArrayList: ArrayList<ControlDetailsRequest>
    ) {
        // Expects at least four controls: index 0 the main drop-down, 1 the other-text input, 2
        // the radio choice and 3 the unit input; fewer throws IndexOutOfBoundsException. Views are
        // added to the panel in this order: main drop-down, unit input, radio caption, radio
        // group, other-text input, and the offered drop-down when offered data exists.
        val foodViewLogLayoutType1: View =
            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)

        //Radio Group
        var radioButtonDetails = controlDetails[2]
        // The radio group and its caption start hidden, and nothing in this method shows them;
        // they are handed to FoodObsItemSelectedListener together with the other dependent views.
        val radioGroup = RadioGroup(activity)
        radioGroup.orientation = RadioGroup.VERTICAL
        radioGroup.gravity = Gravity.CENTER_VERTICAL
        radioGroup.visibility = View.GONE
        val radioCaption = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = AndroidUtils.dp(5f, context)
            }
            visibility = View.GONE

            setTextColor(ContextCompat.getColor(context, R.color.black))
            setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
        }
        // Red label that onConsumedOptionChanged shows when the checked option is cleared while an
        // entry for it is stored.
        val otherErrorMsg = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = AndroidUtils.dp(5f, context)
            }
            visibility = View.GONE

            setTextColor(ContextCompat.getColor(context, R.color.red))
            setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_bold))
        }

        // Other
        var otherControl = controlDetails[1]
        // The other-text input starts hidden. onConsumedOptionChanged shows it for option 6, and
        // the restore below shows it when the stored choice is 6.
        val otherEditText = activity.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        otherEditText.visibility = View.GONE
        // A non-null visibilityAssessment, which only the orders branch passes, removes the
        // other-text id by value if it is present.
        if (visibilityAssessment != null) {
            mandatoryList.remove(otherControl.subCategoryDefination_TransactionalID!!)
        }

        // Unit of Measure
        var unitControl = controlDetails[3]
        // The unit input starts hidden; its field is read later for the hint, the restore and its
        // own watcher.
        val unitEditText = activity.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        unitEditText.visibility = View.GONE
        val unitEditText1 = unitEditText.findViewById<EditText>(R.id.et_unitOfMeasure)


        //Offered
        val offeredSpinner: View =
            activity.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        // The offered drop-down is found now so the radio handler can reset it, even when offered
        // data is missing and the drop-down is never added.
        val offeredLogSpinner = offeredSpinner.findViewById<Spinner>(R.id.spnMultiLogControl)


        var initialMandatory = controlDetails.first()
        // The main drop-down's id is mandatory on every build; a null id throws here.
        mandatoryList.add(initialMandatory.subCategoryDefination_TransactionalID!!)
        val spinnerControls = ArrayList<ObservationsSubCatagoryModel>()
        spinnerControls.add(
            ObservationsSubCatagoryModel(
                0,
                "Select"
            )
        )
        // Each lookup entry needs a non-null id and value, or the !! throws and the build stops.
        initialMandatory.lookupDatasource?.forEach {
            spinnerControls.add(
                ObservationsSubCatagoryModel(
                    it.lookupId!!,
                    it.lookupvalue!!
                )
            )
        }
        val foodLogSpinner = foodViewLogLayoutType1.findViewById<Spinner>(R.id.spnMultiLogControl)
        foodLogSpinner.apply {

            val observationSpinnerAdapter = ObservationsSubSpinnerAdapter(
                activity,
                spinnerControls,
            )
            val captionTextView =
                foodViewLogLayoutType1.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
            val errorTextView =
                foodViewLogLayoutType1.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

            adapter = observationSpinnerAdapter

            val isCaptionVisible = initialMandatory.isCaptionVisible ?: false
            val isMandatory = initialMandatory.isMandatory ?: false
            val caption = initialMandatory.caption ?: ""
            setCaptions(isCaptionVisible, isMandatory, caption, captionTextView)

            // Restores the main choice for a selected row. The loop keeps the last matching index,
            // and 0, the Select entry, when none matches; a non-numeric stored value throws
            // NumberFormatException.
            if (subcategoryList[holder.adapterPosition].isSelected == true) {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == initialMandatory.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    // Last matching option, or the "Select" entry when none matches
                    var selectedPosition = 0
                    for ((index, spinnerControl) in spinnerControls.withIndex()) {
                        if (spinnerControl.id == selectedValue.toInt()) {
                            selectedPosition = index
                        }
                    }
                    this.setSelection(selectedPosition)
                }
            }
            // Attached after the restore above. The listener receives the views it may show or
            // hide, the lists it updates, and the controls boxed by ref.
            onItemSelectedListener = FoodObsItemSelectedListener(controlDetailsArrayList, ref(initialMandatory), errorTextView, this@MultiLogSubCategoryAdapter, holder, spinnerControls, visibilityAssessment,otherEditText,mandatoryList,ref(otherControl),unitEditText,ref(unitControl),radioGroup,radioCaption,otherErrorMsg,ref(radioButtonDetails),offeredSpinner,offeredLogSpinner,unitEditText1)


        }
        holder.llMultiControls.addView(foodViewLogLayoutType1)
        holder.llMultiControls.addView(unitEditText)

        // The radio control's id is mandatory on every build, after the main drop-down's id.
        mandatoryList.add(radioButtonDetails.subCategoryDefination_TransactionalID!!)

        // Arraylist to Store FoodRadioBtns with respective icons
        val listFoodModels = arrayListOf<ObservationsSubCatagoryModel>()
        // The radio caption gets no caption-visible flag but does get isMandatory and the caption
        // text.
        setCaptions(false, radioButtonDetails.isMandatory ?: false, radioButtonDetails.caption ?: "", radioCaption)
        radioButtonDetails.lookupDatasource?.forEach {
            it.lookupvalue?.let { name ->
                it.lookupId?.let { id ->
                    listFoodModels.add(
                        ObservationsSubCatagoryModel(
                            id,
                            name
                        )
                    )
                    // The list is re-sorted after each insert. The final order is the same as one
                    // sort at the end, by LookUpValueComparator.
                    if (listFoodModels.size > 1) {
                        // Entries with a null id or value were skipped above and never become
                        // options.
                        listFoodModels.sortWith(LookUpValueComparator())
                    }

                }
            }
        }
        // Pairs each option with an icon by lookup id. Ids outside 1 to 6 get no pair and so no
        // radio button, and option 6 gets -1, meaning no icon.
        val foodRadioIcons = mutableListOf<Pair<ObservationsSubCatagoryModel, Int>>()
        listFoodModels.forEachIndexed { index, food ->

            when (food.id) {

                1 -> {
                    val foodFull = food to R.drawable.food_full
                    foodRadioIcons.add(foodFull)
                }

                2 -> {
                    val foodQuarter1 = food to R.drawable.food_quarter_1
                    foodRadioIcons.add(foodQuarter1)
                }

                3 -> {
                    val foodHalf1 = food to R.drawable.food_half_1
                    foodRadioIcons.add(foodHalf1)
                }

                4 -> {
                    val foodEmpty = food to R.drawable.food_empty
                    foodRadioIcons.add(foodEmpty)
                }

                5 -> {
                    val foodQuarter1 = food to R.drawable.food_threequarters
                    foodRadioIcons.add(foodQuarter1)
                }

                6 -> {
                    val foodOther = food to -1
                    foodRadioIcons.add(foodOther)

                }
            }

        }
        // Add a radio button for each food option
        foodRadioIcons.forEachIndexed { index, foodPair ->

            val radioButton = RadioButton(activity).apply {
                // The label is the option's lookup text.
                text = foodPair.first.lookUpValue

                // The button id is its index in foodRadioIcons, while the restore and
                // onConsumedOptionChanged use the same number as an index into listFoodModels; the
                // two lists hold the same options in the same order only while every lookup id is
                // between 1 and 6.
                id = index
                // Check if icon exists for converting and adding icons to respective radioButtons
                // icon=-1 for 'Other'
                if (foodPair.second != -1) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to 40 by 40 px first; option 6 gets no icon.
                    val foodIcon =
                        ContextCompat.getDrawable(context, foodPair.second)?.apply {
                            setBounds(0, 0, 40, 40)
                        }
                    setCompoundDrawables(foodIcon, null, null, null)
                    compoundDrawablePadding = 14


                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            radioGroup.addView(radioButton)
        }

        // The field inside the other-text layout; it serves both the other-text control and, for
        // one main choice, the unit control.
        val oTextView=otherEditText.findViewById<EditText>(R.id.et_unitOfMeasure)

        // Display previous Food Checked Btns

        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            // The stored radio entry is matched by the radio control's definition id.
            val recordingControlFiltered =
                controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == radioButtonDetails.subCategoryDefination_TransactionalID }
            if (recordingControlFiltered != null) {
                val selectedValue = recordingControlFiltered.resultValue

                Log.d("FoodRadio", selectedValue)
                // The stored id is looked up in listFoodModels and its index is used as the button
                // id to check; -1 means no match and nothing is checked. A non-numeric value
                // throws NumberFormatException.
                val selectedPosition =
                    listFoodModels.indexOfLast { it.id == selectedValue.toInt() }

                Log.d("FoodRadio", selectedPosition.toString())
                // The check runs before setOnCheckedChangeListener below is installed, so
                // restoring a saved choice does not run onConsumedOptionChanged.
                if (selectedPosition != -1) radioGroup.check(selectedPosition)
                Log.d("FoodRadio", (selectedValue == "6").toString())
                // Food Second LLView :Display 'Other Desc editText' if 'Other' Food radioBtn is selected
                if (selectedValue == "6") {
                    // Stored choice 6 shows the other-text input and makes its id mandatory once;
                    // any other stored choice hides it and removes the id.
                    otherEditText.visibility = View.VISIBLE

                    if(mandatoryList.find { it==otherControl.subCategoryDefination_TransactionalID!! }==null){
                        mandatoryList.add(otherControl.subCategoryDefination_TransactionalID!!)
                    }

                } else {
                    otherEditText.visibility = View.GONE
                    mandatoryList.remove(otherControl.subCategoryDefination_TransactionalID!!)
                }
            }
        }
        // Every later check or clearCheck passes its button id, or -1, to onConsumedOptionChanged
        // together with the views and lists it updates.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onConsumedOptionChanged(controlDetailsArrayList, radioButtonDetails, otherErrorMsg, offeredLogSpinner, subCategoryDetailsList, listFoodModels, foodRadioIcons, otherEditText, foodLogSpinner, initialMandatory, spinnerControls, mandatoryList, unitControl, otherControl, holder, checkedId)
        }

        holder.llMultiControls.addView(radioCaption)
        holder.llMultiControls.addView(radioGroup)

        // Other desc text
        val captionTextView=otherEditText.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        // Caption and error label of the other-text layout; the error label goes to the watcher
        // below.
        val errorTextView=otherEditText.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)
        if( subCategoryDetailsList.unitOfMeasure!=null)
            oTextView.hint = "Please enter ${checkIfNotNull(subCategoryDetailsList.unitOfMeasure)}"
        else
            oTextView.hint = ""

            // The other-text field's input type follows the other control's definition id; a null
            // id throws.
            setInputType(otherControl.subCategoryDefination_TransactionalID!!, oTextView)
            val isMandatory = otherControl.isMandatory ?: false
            val caption = otherControl.caption ?: ""
            setCaptions(false, isMandatory, caption, captionTextView)


        // Is Selected then place stored value in 'Other' EditText
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            // For a selected row whose main drop-down, with id 87, currently shows an option whose
            // id is 3, the other-text field shows the unit control's stored value; otherwise it
            // shows the other control's. The drop-down position comes from the restore above.
            if(foodLogSpinner.selectedItemPosition!=-1 && initialMandatory.subCategoryDefination_TransactionalID!! == 87 && spinnerControls[foodLogSpinner.selectedItemPosition].id==3 ) {

                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    oTextView.setText(selectedValue)
                    oTextView.setSelection(selectedValue.length)
                }
            }
            else {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == otherControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    oTextView.setText(selectedValue)
                    oTextView.setSelection(selectedValue.length)
                }
            }
        }
       // Definition 18 limits the field to five characters, replacing any filter set on it before.
       if (otherControl.subCategoryDefination_TransactionalID == 18) {
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            oTextView.filters = filterArray
        }
        // The watcher gets the unit control as the alternative and the other control as its own.
        // The unit field's watcher at the end of this method gets the same two controls swapped.
        oTextView.addTextChangedListener(FoodObsTextWatcher(foodLogSpinner, ref(initialMandatory), spinnerControls, controlDetailsArrayList, ref(unitControl),errorTextView,subCategoryDetailsList, this, holder, oTextView, ref(otherControl)))
        holder.llMultiControls.addView(otherEditText)



//    Offered Spinner
        offeredSpinner.visibility=View.GONE
        // Holds the offered drop-down's items: a Select placeholder with id 0, then the offered
        // food observations from the view model.
        val offeredFoodObsSpinnerList = arrayListOf<OfferedFoodObs>()

    val response = observationsViewModel.offeredFoodObsResponse.value
        // The offered drop-down and the order observer are set up only when the view model holds
        // offered food data; otherwise the drop-down is never added.
        if (response?.data?.isNotEmpty()==true) {
                val orderDetailList = observationsViewModel.offeredFoodObsResponse.value?.data
                offeredFoodObsSpinnerList.add(
                    OfferedFoodObs(
                        0, null, null, null,
                        null, null, null, null, "Select",
                        null
                    )
                )

                // The data was checked to be non-empty just above, so the !! holds while the value
                // has not changed in between.
                offeredFoodObsSpinnerList.addAll(orderDetailList!!)
                    val captionTextView1 = offeredSpinner.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
                    val errorTextView1 = offeredSpinner.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

                        val isCaptionVisible1 = true
                        val isMandatory1 = false
                        // The caption text is fixed here and is not marked mandatory.
                        val caption1 = "Against which offered observation do you wish to log an eaten/drunk observation?"
                        setCaptions(isCaptionVisible1, isMandatory1, caption1, captionTextView1)

                offeredLogSpinner.adapter= ObservationOfferedSpinnerAdapter(
                    activity,
                    offeredFoodObsSpinnerList,
                )
               // New container on each build; order details fetched for the chosen offered
               // observation are placed in it by onOrderDetailResponse.
               val foodDetailsLayout = LinearLayout(this.activity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL
                }
                offeredLogSpinner.let { it ->


                    it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // A real pick stores the recording id and asks the view model to fetch
                            // its order details. Details already shown are removed at once, and
                            // the new ones arrive through the observer below.
                            if (position > 0) {
                                observationsViewModel.foodRecordingId = (
                                    offeredFoodObsSpinnerList.get(
                                        position
                                    ).recordingID
                                )
                                observationsViewModel.fetchOrderRecordingDetail(offeredFoodObsSpinnerList.get(position).recordingID.toString())

                                foodDetailsLayout.removeAllViews()
                                holder.llMultiControls.removeView(foodDetailsLayout)

                            } else {
                                // Select clears the recording id. If a radio option other than 6
                                // is checked, the other-text field is emptied, which also runs its
                                // watcher, and the stored definition-16 entry is removed.
                                observationsViewModel.foodRecordingId = null
                                val selectedRadioButtonId = radioGroup.checkedRadioButtonId
                                if (selectedRadioButtonId >= 0) {

                                    // The checked button id is used as an index into
                                    // foodRadioIcons, the list the buttons were built from.
                                    if (foodRadioIcons[selectedRadioButtonId].first.id != 6) {
                                        oTextView.setText("")

                                        val existingQuantityControlIndex =
                                            controlDetailsArrayList.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 }
                                        // Only the first definition-16 entry is removed;
                                        // indexOfFirst returns -1 when there is none.
                                        if (existingQuantityControlIndex != -1) {
                                            controlDetailsArrayList.removeAt(existingQuantityControlIndex)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                }


                // Added after the other-text input, so the offered choice sits at the bottom of
                // the food controls.
                holder.llMultiControls.addView(offeredSpinner)

            // observeForever is not tied to a lifecycle, so the observer from the previous call,
            // made by this or an earlier adapter instance, is removed first and only the latest
            // one runs on each new response.
            foodOrderObserver?.get()?.let { observationsViewModel.residentRecordingOrderResponse.removeObserver(it) }
            // The observer captures this build's holder and container, so fetched details go to
            // the newest build's views.
            val orderObserver = Observer<OrderDetailResponse?> {
                onOrderDetailResponse(holder, foodDetailsLayout, it)
            }
            foodOrderObserver = WeakReference(orderObserver)
            // observeForever delivers the current value at once if one is set;
            // onOrderDetailResponse clears it after handling.
            observationsViewModel.residentRecordingOrderResponse.observeForever(orderObserver)
        }


    // The unit field's hint is set on every build, with the unit text passed through
    // checkIfNotNull.
    unitEditText1.hint = "Please enter ${checkIfNotNull(subCategoryDetailsList.unitOfMeasure)}"
        // Both branches read the unit control's stored value, so the unit field restores the same
        // text whichever main choice is shown.
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            if(foodLogSpinner.selectedItemPosition!=-1 && initialMandatory.subCategoryDefination_TransactionalID!! == 87 && spinnerControls[foodLogSpinner.selectedItemPosition].id==3 ) {

                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }
                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    unitEditText1.setText(selectedValue)
                    unitEditText1.setSelection(selectedValue.length)
                }
            }
            else {
                val recordingControlFiltered =
                    controlDetailsArrayList.find { it.subCategoryDefination_TransactionalID == unitControl.subCategoryDefination_TransactionalID }

                recordingControlFiltered?.let { recordingControls ->
                    val selectedValue = recordingControls.resultValue
                    unitEditText1.setText(selectedValue)
                    unitEditText1.setSelection(selectedValue.length)
                }
            }
        }

    // Roles swapped relative to the other-text watcher: here the other control is the alternative
    // and the unit control is the field's own.
    unitEditText1.addTextChangedListener(FoodObsTextWatcher(foodLogSpinner, ref(initialMandatory), spinnerControls, controlDetailsArrayList, ref(otherControl), unitEditText.findViewById(R.id.lblErrorMsgMultiLogControl), subCategoryDetailsList, this, holder, unitEditText1, ref(unitControl)))

    }



    // Handles a change of the "consumed" radio option of the food observation
    private fun onConsumedOptionChanged(
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
        controlItemConsumed: ControlDetails,
        txtErrorMsg2: TextView,
        spinner: Spinner,
        subCategoryDetailsList: SubCategoryDetailsList,
        lookUpSpinnerList1: ArrayList<ObservationsSubCatagoryModel>,
        radioOptions: List<Pair<ObservationsSubCatagoryModel, *>>,
        view: View,
        spinner1: Spinner,
        controlItem: ControlDetails,
        lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
        mandatoryInputList: ArrayList<Int>,
        controlDrunkOffered: ControlDetails,
        controlItemTextView: ControlDetails,
        holder: MViewHolder,
        checkedId: Int
    ) {
        // checkedId is the button id, an index into listFoodModels and foodRadioIcons, or -1 after
        // clearCheck. The stored entry of the radio control is looked up first so it can be
        // replaced rather than duplicated.
        val existingIndex = controlDetailsArray.indexOfFirst {
            it.subCategoryDefination_TransactionalID == controlItemConsumed.subCategoryDefination_TransactionalID
        }
        // A real check hides the error label and resets the offered drop-down to Select; if that
        // drop-down was on another entry, its listener then runs its Select path.
        if (checkedId != -1) {
            txtErrorMsg2.visibility = View.GONE
            controlItemConsumed.errorVisible = false
            try {
                spinner.setSelection(0)
            } catch (e: Exception) {
                Log.e("Against which offered", e.toString())
            }
            controlItemConsumed.errorVisible = false
            // The entry stores the option's label and its id for the radio control, with this
            // row's sub-category id and name.
            if (existingIndex == -1) {
                controlDetailsArray.add(
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        lookUpSpinnerList1[checkedId].lookUpValue,
                        controlItemConsumed.fK_LU_ControlType!!,
                        controlItemConsumed.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[checkedId].id.toString()
                    )
                )
            } else {
                controlDetailsArray[existingIndex] =
                    ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        lookUpSpinnerList1[checkedId].lookUpValue,
                        controlItemConsumed.fK_LU_ControlType!!,
                        controlItemConsumed.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[checkedId].id.toString()
                    )
            }
            // Option 6 shows the follow-up view and makes its input mandatory
            if (radioOptions[checkedId].first.id == 6) {
                // Option 6 shows the other-text input. When the main drop-down, with id 87, shows
                // option id 3, the unit control becomes mandatory; otherwise the other-text
                // control does. In both cases the id is added only once.
                view.visibility = View.VISIBLE
                if (spinner1.selectedItemPosition != -1
                    && controlItem.subCategoryDefination_TransactionalID!! == 87
                    && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3
                ) {
                    if (mandatoryInputList.find { it == controlDrunkOffered.subCategoryDefination_TransactionalID!! } == null) {
                        mandatoryInputList.add(controlDrunkOffered.subCategoryDefination_TransactionalID!!)
                    }
                } else {
                    if (mandatoryInputList.find { it == controlItemTextView.subCategoryDefination_TransactionalID!! } == null) {
                        mandatoryInputList.add(controlItemTextView.subCategoryDefination_TransactionalID!!)
                    }
                }
            } else if (spinner1.selectedItemPosition != -1
                && controlItem.subCategoryDefination_TransactionalID!! == 87
                && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3
            ) {
                // Any other option while the main drop-down shows id 3 under 87 hides the input
                // and drops the unit control's id.
                view.visibility = View.GONE
                mandatoryInputList.remove(controlDrunkOffered.subCategoryDefination_TransactionalID!!)
            } else if (spinner1.selectedItemPosition != -1
                && controlItem.subCategoryDefination_TransactionalID!! == 87
                && (lookUpSpinnerList[spinner1.selectedItemPosition].id == 2
                        || lookUpSpinnerList[spinner1.selectedItemPosition].id == 3)
            ) {
                // Because id 3 is caught by the branch above, only main option id 2 reaches this
                // one; it hides the input and drops the other-text id. Other main options leave
                // visibility and mandatory ids unchanged.
                view.visibility = View.GONE
                mandatoryInputList.remove(controlItemTextView.subCategoryDefination_TransactionalID!!)
            }
            // After a real check the row is selected, its list is replaced with this
            // sub-category's entries, and both checkboxes are ticked, which runs their listeners
            // when they were unticked.
            subcategoryList[holder.adapterPosition].isSelected = true
            subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                it.subCategoryTransactionalID == subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            }
            catHolder.row_item_checkBox.isChecked = true
            holder.row_item_checkBox.isChecked = true
        } else {
            Log.d("Radio Button", "Listning on radio button being unchecked")
            if (existingIndex != -1) {
                txtErrorMsg2.visibility = View.VISIBLE
                controlItemConsumed.errorVisible = true
                if (controlDetailsArray.isNotEmpty()) {
                    controlDetailsArray.removeAt(existingIndex)
                }
                subcategoryList[holder.adapterPosition].lookUpInputList = controlDetailsArray.filter {
                    it.subCategoryTransactionalID == subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }
            }
        }
    }

    // Shows the offered food once the resident's order has been loaded
    private fun onOrderDetailResponse(
        holder: MViewHolder,
        foodDetailsLL: LinearLayout,
        response: OrderDetailResponse?
    ) {
        // Only a non-null response with status true and non-null data is handled. The view model
        // value is cleared before building, so an observer added later does not receive this
        // response again, and the null it then receives fails the same test.
        if (response != null && response.status == true && response.data != null) {
            val data = response.data
            observationsViewModel.residentRecordingOrderResponse.value = null
            offeredFoodView(holder, data, foodDetailsLL)
        }
    }

    //Food view to swow hydration and food observations
    @SuppressLint("ClickableViewAccessibility")
    private fun hydrationNutFood(view: Activity, holder: MViewHolder, linearLayout: LinearLayout){
        // Builds one radio button per order in ordDtl, each followed by a block listing its
        // dishes, then an Other button whose id is ordDtl.size. The free-text field sits above the
        // group. Ids 0 to size - 1 are order indexes, which onHydrationNutFoodChecked relies on.
        val ids = arrayListOf<Int>()
        val todaysOrderRadioGroup = RadioGroup(view)
        todaysOrderRadioGroup.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        observationsViewModel.ordDtl.forEachIndexed { index, ordDtl ->
            ordDtl.RecordingID?.let { ids.add(it) }
            val linearLayoutQuestion = LinearLayout(view)
            linearLayoutQuestion.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayoutQuestion.orientation = LinearLayout.VERTICAL
            val radioButton = RadioButton(view)
            radioButton.text = ordDtl.MealType
            // The first order's recording id becomes the default before any button is checked; a
            // null RecordingID throws here.
            if(index==0){
                observationsViewModel.recordingId = ordDtl.RecordingID!!
            }
            // The button id is the order's index in ordDtl, matching the lookup in
            // onHydrationNutFoodChecked.
            radioButton.id = index

            todaysOrderRadioGroup.addView(radioButton)
            val dishDetails = getCategoryTextView(view)
            dishDetails.text = "Dish Details:"
            linearLayoutQuestion.addView(dishDetails)
            ordDtl.EventName.forEach { dish ->
                // Dynamically add 1 Text elements
                val linearLayoutEvent = LinearLayout(view)
                // Each dish row is a horizontal line with a colour dot and the dish name.
                linearLayoutEvent.layoutParams =
                    getLayoutParamsWidthMatchParent()
                linearLayoutEvent.orientation = LinearLayout.HORIZONTAL
                linearLayoutEvent.gravity = Gravity.START
                val linearEventTextFieldCenter = LinearLayout(view)
                linearEventTextFieldCenter.layoutParams =
                    getLayoutParamsWrapContentBoth()
                linearEventTextFieldCenter.gravity = Gravity.CENTER
                val linearEventTextFieldRight = LinearLayout(view)
                linearEventTextFieldRight.layoutParams =
                    getLayoutParamsWidthMatchParent()
                linearEventTextFieldRight.orientation = LinearLayout.HORIZONTAL
                linearEventTextFieldRight.gravity = Gravity.END
                val eventCategoryText: TextView = getWeightedObservationNotesTextView(view)
                val typeIcon = View(view)
                typeIcon.layoutParams = LinearLayout.LayoutParams(38, 38)
                eventCategoryText.text = dish.EventName

                // Check the value of dishType and set the background accordingly
                val background: Drawable? =
                    ContextCompat.getDrawable(view, R.drawable.meal_type_annotation)
                // The dot colour is chosen by the exact DishType strings Vegan and Veg; anything
                // else, including null, uses the non_veg colour.
                val color = when (dish.DishType) {
                    "Vegan" -> R.color.vegan
                    "Veg" -> R.color.veg
                    else -> R.color.non_veg
                }
                background?.setTint(ContextCompat.getColor(view, color))
                typeIcon.background = background

                linearLayoutEvent.addView(typeIcon)
                linearLayoutEvent.addView(eventCategoryText)
                linearLayoutQuestion.addView(linearLayoutEvent)

                val mediaLayout = LinearLayout(view).apply {
                    layoutParams = getLayoutParamsWidthMatchParent() // Adjust params as needed
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.START
                    setPadding(10, 20, 10, 20)
                }

                // Tapping the image opens DocumentMediaViewActivity with the media path as
                // MEDIA_URI.
                val imageView = ImageView(view).apply {
                    layoutParams = LinearLayout.LayoutParams(220, 110) // Adjust size as needed
                    setOnClickListener {
                        val intent =
                            Intent(
                                view,
                                DocumentMediaViewActivity::class.java
                            ).apply {
                                putExtra("MEDIA_URI", dish.MediaPath)
                            }
                        view.startActivity(intent)
                    }
                }
                // The image is added only when MediaPath is non-null; Glide shows ic_meal while it
                // loads.
                if(dish.MediaPath != null){

                    Glide.with(view).load(dish.MediaPath).placeholder(R.drawable.ic_meal).into(imageView)
                    mediaLayout.addView(imageView)
                    linearLayoutQuestion.addView(mediaLayout)
                }
            }
            todaysOrderRadioGroup.addView(linearLayoutQuestion)
        }
        val otherRadioButton = RadioButton(view)
        otherRadioButton.text = "Other"
        // The Other button's id equals the number of orders, one past the last order index.
        otherRadioButton.id = observationsViewModel.ordDtl.size
        todaysOrderRadioGroup.addView(otherRadioButton)

        val textFieldOther = EditText(view)
        textFieldOther.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Plain single-line text input; it starts enabled, and the post below disables it once an
        // order is checked.
        textFieldOther.inputType = InputType.TYPE_CLASS_TEXT
        textFieldOther.gravity = Gravity.CENTER_VERTICAL
        textFieldOther.minLines = 1
        textFieldOther.textSize = 13f
        textFieldOther.background = textFieldOther.resources.getDrawable(R.drawable.edittext_bg)

        // Runs after the listener below is set. If nothing is checked, child 0, which is the first
        // order's button because each button is added before its dish block, gets checked; this
        // runs onHydrationNutFoodChecked with id 0.
        todaysOrderRadioGroup.post {
            if (todaysOrderRadioGroup.checkedRadioButtonId == -1) {
                (todaysOrderRadioGroup.getChildAt(0) as RadioButton).isChecked = true
                // The field is disabled again after the listener has run, so it stays disabled
                // while an order is chosen.
                textFieldOther.isEnabled = false // Ensure EditText stays disabled
            }
        }
        // Set listener for radio button selection
        // The last button ("Other") clears the recording id and enables the text; an order sets its
        // own recording id.
        todaysOrderRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onHydrationNutFoodChecked(this, textFieldOther, group, checkedId)
        }
        textFieldOther.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // foodOtherText follows the field on every change, including the setText("") done when
            // an order is picked.
            override fun afterTextChanged(p0: Editable?) {
                observationsViewModel.foodOtherText = p0.toString()
            }
        })
    //  add the views to the main view.
        linearLayout.addView(textFieldOther)
        // The text field is added first, so it appears above the order choices.
        linearLayout.addView(todaysOrderRadioGroup)
        holder.llMultiControls.addView(linearLayout)
    }



    // The last radio button stands for "other": it clears the recording id and enables free text.
    private fun onHydrationNutFoodChecked(
        adapter: MultiLogSubCategoryAdapter,

        textField: EditText,
        group: RadioGroup?,
        i: Int
    ) {
        // With two orders, ids 0 and 1 pick an order and id 2 is Other. Other sets recordingId to
        // 0 and enables the field. An order sets its recording id, disables and empties the field,
        // and only then sets foodOtherText to the meal type; emptying the field runs its watcher,
        // so the reverse order would leave foodOtherText empty.
        try {
            Log.d("OrdDtl", "Radio button Id : " + i)
            if (i == adapter.observationsViewModel.ordDtl.size) {
                adapter.observationsViewModel.recordingId = 0
                textField.isEnabled = true
            } else {
                adapter.observationsViewModel.recordingId =
                    adapter.observationsViewModel.ordDtl[i].RecordingID!!
                textField.isEnabled = false
                textField.setText("")
                adapter.observationsViewModel.foodOtherText =
                    adapter.observationsViewModel.ordDtl[i].MealType.toString()
            }
        } catch (ex: Throwable) {
            // Any failure, such as a null RecordingID, is only logged, and the values already set
            // stay as they are.
            ex.message?.let { Log.e("RadioGroup", it) }
        }
    }

    /**
     * Fills foodDetailsLl with the fetched order: a 16 dp spacer, then for each order its first
     * event's meal type, the Dish Details heading, and a line per dish with a colour dot, the name
     * and an optional image. Views are appended; the offered drop-down's listener empties the
     * container before each new fetch.
     */
    fun offeredFoodView(
        holder: MViewHolder,
        data: OrderData?,
        foodDetailsLl: LinearLayout
    ) {
        // 16 dp in pixels for the top spacer: 32 px at a density of 2.0.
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
            data.OrdDtl.forEach { dtl ->
                val mainLl = LinearLayout(activity)
                mainLl.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                mainLl.orientation = LinearLayout.VERTICAL

                val radioButton = RadioButton(activity).apply {
                    text = dtl.MealType
                }

                val textViewSpan = getCategoryTextView(activity)
                // The heading takes the first event's meal type, so each order must have at least
                // one event or first throws NoSuchElementException.
                textViewSpan.text = dtl.EventName.first().MealType + "\n\nDish Details:"

                mainLl.addView(textViewSpan)
                for (e in dtl.EventName) {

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


                    val tvMain = getWeightedObservationNotesTextView(activity)
                    val view=View(activity)
                   view.layoutParams=LinearLayout.LayoutParams(38,38)
                    tvMain.text = e.EventName

                    val dishTypeBg =
                        ContextCompat.getDrawable(activity, R.drawable.meal_type_annotation)

                    // The same colour rule as the order list: Vegan, Veg, and non_veg for any
                    // other value.
                    val dishTypeColor = when (e.DishType) {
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
                        intent.putExtra("MEDIA_URI", e.MediaPath)
                        activity.startActivity(intent)
                    }
                    // The image row is added only when the dish has a media path.
                    if (e.MediaPath != null) {
                        Glide.with(activity)
                            .load(e.MediaPath)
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
        // is added to llMultiControls.
        try {
            (foodDetailsLl.parent as ViewGroup?)?.removeView(foodDetailsLl)
            // Re-adding after the removal puts the container at the end of the panel, below the
            // food controls.
            holder.llMultiControls.addView(foodDetailsLl)
        } catch (e: Exception) {
            Log.e("Food Spinner", e.toString())
        }
    }





    // Builds the fluid observation controls for one row: the radio group,
    // the unit text inputs and the offered-fluid spinner, and wires up their listeners.
    @SuppressLint("SetTextI18n")
    private fun fluidObsView(
        view: Activity,
        controlDetails: List<ControlDetails>,
        subCategoryDetailsList: SubCategoryDetailsList,
        mandatoryInputList: ArrayList<Int>,
        holder: MViewHolder,
        controlDetailsArray: ArrayList<ControlDetailsRequest>,
    ) {
        // Expects at least four controls: index 0 the main drop-down, 1 the first input, 2 the
        // consumed radio choice and 3 the second input. Views are added in this order: main
        // drop-down, second input, radio caption, radio group, first input, and the offered
        // drop-down when offered data exists.
        val consumedCategory = controlDetails[2]
        val consumedRadioGroup = RadioGroup(view).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            visibility = GONE
        }
        // Index of the checked radio option, shared with the listeners below
        val checkedRadioIndex = Ref.IntRef()
        // -1 means no option is checked; onFluidDetailResponse skips the amount calculation while
        // it holds -1.
        checkedRadioIndex.element = -1

        val captionTxtViewText = TextView(view).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = AndroidUtils.dp(5f, context)
            }
            visibility = GONE
            setTextColor(ContextCompat.getColor(context, R.color.black))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        }

        // Red label handed to onConsumedOptionChecked, which shows it when the checked option is
        // cleared while an entry exists.
        val captionTxtViewBoth = TextView(view).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = AndroidUtils.dp(5f, context)
            }
            visibility = GONE
            setTextColor(ContextCompat.getColor(context, R.color.red))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        }

        val firstCategory = controlDetails[1]
        val captionTxtInput1 = view.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        // The first input starts hidden; the stored choice 6 or the radio handler shows it.
        captionTxtInput1.visibility = GONE
        val captionEtInput1 = captionTxtInput1.findViewById<EditText>(R.id.et_unitOfMeasure)

        val secondCategory = controlDetails[3]
        val captionTxtInput2 = view.layoutInflater.inflate(R.layout.add_edittext_multi_control, null)
        // The second input starts hidden. It is added to the panel, and nothing in this method
        // shows it; it is handed to FluidObsViewListener.
        captionTxtInput2.visibility = GONE
        val captionEtInput2 = captionTxtInput2.findViewById<EditText>(R.id.et_unitOfMeasure)


        val offeredEatenDrunkObsInput = view.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        val spinnerOffered = offeredEatenDrunkObsInput.findViewById<Spinner>(R.id.spnMultiLogControl)

        val controlData = controlDetails.first()
        // The main drop-down's id is mandatory on every build; a null id throws here.
        mandatoryInputList.add(controlData.subCategoryDefination_TransactionalID!!)
        // Select with id 0 comes first, so real options sit at positions 1 and above.
        val spinnerDataList = arrayListOf(ObservationsSubCatagoryModel(id = 0, lookUpValue = "Select"))
        controlData.lookupDatasource.orEmpty().forEach { lookupData ->
            spinnerDataList.add(ObservationsSubCatagoryModel(lookupData.lookupId!!, lookupData.lookupvalue!!))
        }
        val spinnerSubCategory = view.layoutInflater.inflate(R.layout.add_spinner_multi_control, null)
        val spinner = spinnerSubCategory.findViewById<Spinner>(R.id.spnMultiLogControl)
        val captionTxtSpinner = spinnerSubCategory.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        val lblErrorMsgSpinner = spinnerSubCategory.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)



        val spinnerAdapter = ObservationsSubSpinnerAdapter(view, spinnerDataList)

        val isCaptionVisible = controlData.isCaptionVisible ?: false
        val isMandatory = controlData.isMandatory ?: false
        val caption = controlData.caption ?: ""
        setCaptions(isCaptionVisible, isMandatory, caption, captionTxtSpinner)

        spinner.adapter = spinnerAdapter

        //Autofill control of previously filled data while navigating
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            // Matches by the main control's definition id and keeps the last list index whose id
            // equals the stored value, or 0 when none does; a non-numeric value throws
            // NumberFormatException.
            val data =
                controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == controlData.subCategoryDefination_TransactionalID }
            if (data != null) {
                val resultData = data.resultValue
                var index = 0
                spinnerDataList.forEachIndexed { i, spinnerData ->
                    if (spinnerData.id == resultData.toInt()) {
                        index = i
                    }
                }
                // The selection is set before the listener is attached, so restoring it here does
                // not pass through FluidObsViewListener at this point.
                spinner.setSelection(index)
            }
        }

        // Receives the views it may show or hide, the lists it updates, checkedRadioIndex, and the
        // controls boxed by ref.
        spinner.onItemSelectedListener =
            FluidObsViewListener(
                controlDetailsArray,
                ref(controlData),
                lblErrorMsgSpinner,
                this,
                holder,
                spinnerDataList,
                consumedRadioGroup,
                captionTxtInput1,
                mandatoryInputList,
                ref(firstCategory),
                captionTxtInput2,
                ref(secondCategory),
                captionTxtViewText,
                captionTxtViewBoth,
                checkedRadioIndex,
                ref(consumedCategory),
                offeredEatenDrunkObsInput,
                spinnerOffered,
                captionEtInput2
            )
        holder.llMultiControls.addView(spinnerSubCategory) // spinnerSubCategory is added always as it is common view


        // Radio Button
        holder.llMultiControls.addView(captionTxtInput2)

        val controlDataConsumedCategory = consumedCategory
        // The consumed radio control's id is mandatory on every build.
        mandatoryInputList.add(controlDataConsumedCategory.subCategoryDefination_TransactionalID!!)
        val lookupDataList = arrayListOf<ObservationsSubCatagoryModel>()

        //Radio Button VIEW
        val isMandatoryOne = controlDataConsumedCategory.isMandatory ?: false
        // The radio caption gets isMandatory and the caption text, but no caption-visible flag.
        val captionOne = controlDataConsumedCategory.caption ?: ""
        setCaptions(false, isMandatoryOne, captionOne, captionTxtViewText)


        controlDataConsumedCategory.lookupDatasource.orEmpty().forEach { lookupData ->
            if (lookupData.lookupvalue != null && lookupData.lookupId != null) {
                lookupDataList.add(
                    ObservationsSubCatagoryModel(
                        id = lookupData.lookupId,
                        lookUpValue = lookupData.lookupvalue
                    )
                )
                // Re-sorting after each add leaves lookupDataList sorted by
                // LookUpValueComparator once the loop ends. Entries with a null id or value
                // are skipped and never appear as options.
                if (lookupDataList.size > 1) {
                    lookupDataList.sortWith(LookUpValueComparator())
                }
            }
        }

        // Pairs each option with a fluid icon by lookup id; ids outside 1 to 6 get no button, and
        // option 6 gets -1, meaning no icon. The button index, checkedRadioIndex and
        // lookupDataList positions line up only while every id is between 1 and 6.
        val lookupDataRadioArray = mutableListOf<Pair<ObservationsSubCatagoryModel,Int>>()
        lookupDataList.forEachIndexed { index, radiobutton ->
            when(radiobutton.id){
                1 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_empty))
                2 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_quarter))
                3 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_half))
                4 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_full))
                5 -> lookupDataRadioArray.add(Pair(radiobutton, R.drawable.fluid_threequarters))
                6 -> lookupDataRadioArray.add(Pair(radiobutton, -1))
            }
        }

        lookupDataRadioArray.forEachIndexed { index, radiobutton ->
            val radioBtn = RadioButton(view).apply {
                text = radiobutton.first.lookUpValue
                // The button id is its index in lookupDataRadioArray, which the offered listener
                // and onConsumedOptionChecked use to look the option up.
                id = index
                if(radiobutton.second!=-1){
                    val img = ContextCompat.getDrawable(
                        this.context,
                        radiobutton.second
                    )
                    val drawable = img
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to 40
                    // by 40 px first.
                    drawable?.setBounds(0, 0, 40, 40)
                    this.setCompoundDrawables(drawable, null, null, null)
                    this.compoundDrawablePadding = 14
                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            consumedRadioGroup.addView(radioBtn)
        }

        //Setting Radiobutton data presets
        val data =
            controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == controlDataConsumedCategory.subCategoryDefination_TransactionalID }
        // Unlike the main drop-down's restore, this one does not depend on isSelected: a stored
        // consumed entry is shown even for an unselected row.
        Log.d("FluidRadio", (data!=null).toString())
        if (data != null) {
            val resultData = data.resultValue
            Log.d("FluidRadio", resultData)
            var index: Int = -1
            lookupDataList.forEachIndexed { i, spinnerData ->
                if (spinnerData.id == resultData.toInt()) {
                    index = i
                }
            }
            Log.d("FluidRadio", index.toString())
            // The check happens before setOnCheckedChangeListener is installed, so restoring a
            // saved choice does not run onConsumedOptionChecked.
            if(index != -1) { consumedRadioGroup.check(index); checkedRadioIndex.element = index }

            Log.d("FluidRadio", (resultData=="6").toString())
            // Stored choice 6 shows the first input and makes its id mandatory. The ?: adds the id
            // only when firstOrNull finds none. Any other choice hides the input and removes the
            // id by value.
            if(resultData=="6"){
                captionTxtInput1.visibility = VISIBLE
                mandatoryInputList.firstOrNull { it == firstCategory.subCategoryDefination_TransactionalID!! } ?: mandatoryInputList.add(
                    firstCategory.subCategoryDefination_TransactionalID!!
                )
            }
            else{
                captionTxtInput1.visibility = GONE
                mandatoryInputList.remove(firstCategory.subCategoryDefination_TransactionalID!!)
            }
        }

        //Radiobutton Listener
        consumedRadioGroup.setOnCheckedChangeListener { group, checkedId -> onConsumedOptionChecked(controlDetailsArray,ref(controlDataConsumedCategory),checkedRadioIndex,spinnerOffered,captionTxtViewBoth,subCategoryDetailsList,lookupDataList,lookupDataRadioArray,captionTxtInput1,spinner,ref(controlData),spinnerDataList,mandatoryInputList,ref(secondCategory),ref(firstCategory),captionEtInput1,this,holder,group,checkedId) }

        // The radio group is still hidden here; only the listener handed the group can show it.
        holder.llMultiControls.addView(captionTxtViewText)
        holder.llMultiControls.addView(consumedRadioGroup)

        val captionTxtViewMUnitTxtInputOne =
            captionTxtInput1.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
        val lblErrorMsgInput1 =
            captionTxtInput1.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)

        // Hint is "Please enter" with the unit of measure, or empty when there is no unit.
        if (subCategoryDetailsList.unitOfMeasure != null) {
            captionEtInput1.hint =
                "Please enter ${subCategoryDetailsList.unitOfMeasure.checkIfNotNull()}"
        } else {
            captionEtInput1.hint = ""
        }
        setInputType(firstCategory.subCategoryDefination_TransactionalID!!, captionEtInput1)
        val isMandatoryOne1 = firstCategory.isMandatory ?: false
        val captionOne1 = firstCategory.caption ?: ""
        setCaptions(false, isMandatoryOne1, captionOne1, captionTxtViewMUnitTxtInputOne)
        // For a selected row whose main drop-down, with id 88, shows option id 3, the first input
        // shows the second control's stored value; in every other case it shows the first
        // control's stored value.
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            if (spinner.selectedItemPosition != -1) {
                if (controlData.subCategoryDefination_TransactionalID!! == 88 && spinnerDataList[spinner.selectedItemPosition].id == 3) {
                    val data =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }
                    if (data != null) {
                        val resultData = data.resultValue
                        captionEtInput1.setText(resultData)
                        captionEtInput1.setSelection(resultData.length)
                    }
                } else {

                    val data =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == firstCategory.subCategoryDefination_TransactionalID }
                    if (data != null) {
                        val resultData = data.resultValue
                        captionEtInput1.setText(resultData)
                        captionEtInput1.setSelection(resultData.length)
                    }
                }

            } else {

                val data =
                    controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == firstCategory.subCategoryDefination_TransactionalID }
                if (data != null) {
                    val resultData = data.resultValue
                    captionEtInput1.setText(resultData)
                    captionEtInput1.setSelection(resultData.length)
                }
            }
        }


        // Control 18 accepts at most 5 characters
        if(firstCategory.subCategoryDefination_TransactionalID==18){
            captionEtInput1.filters = arrayOf(InputFilter.LengthFilter(5))
        }



        // The first input's watcher gets the second control as the alternative and the first as
        // its own; the second input's watcher at the end gets them swapped.
        captionEtInput1.addTextChangedListener(
            FluidObsTextWatcher(
                spinner,
                controlData,
                spinnerDataList,
                controlDetailsArray,
                secondCategory,
                lblErrorMsgInput1,
                subCategoryDetailsList,
                this,
                holder,
                captionEtInput1,
                firstCategory
            )
        )
        holder.llMultiControls.addView(captionTxtInput1)
        offeredEatenDrunkObsInput.visibility = GONE

        //Offered/Eaten Drunk Observation View
        val offeredFluidList = ArrayList<OfferedFoodObs>()

        // The offered drop-down and the fluid observer are set up only when offered fluid data is
        // non-empty.
        if(observationsViewModel.offeredFluidObsResponse.value?.data.isNullOrEmpty().not()){
            val data = observationsViewModel.offeredFluidObsResponse.value?.data
            // Select placeholder with id 0, built through named arguments, so all other fields
            // take their defaults.
            offeredFluidList.add(OfferedFoodObs(0, offeredObservation = "Select"))
            offeredFluidList.addAll(data!!)

            val spinnerSubCategory = offeredEatenDrunkObsInput.findViewById<Spinner>(R.id.spnMultiLogControl)
            val txtCaptionSubCategory = offeredEatenDrunkObsInput.findViewById<TextView>(R.id.txtCaptionMultiLogControl)
            val lblErrorMsgSpinner = offeredEatenDrunkObsInput.findViewById<TextView>(R.id.lblErrorMsgMultiLogControl)



            setCaptions(true, false, "Against which offered observation do you wish to log an eaten/drunk observation?", txtCaptionSubCategory)

            spinnerSubCategory.adapter = ObservationOfferedSpinnerAdapter(view,offeredFluidList)


            spinnerSubCategory.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        v: View?,
                        position: Int,
                        id: Long
                    ) {
                        // A real pick stores the recording id. The fetch runs only when a radio
                        // option other than 6 is checked. Checking an option later resets this
                        // drop-down to Select through onConsumedOptionChecked, so the option must
                        // be chosen before the offered entry for an amount to be computed.
                        if (position > 0) {
                            observationsViewModel.fluidRecordingId = offeredFluidList[position].recordingID
                            if(consumedRadioGroup.checkedRadioButtonId>=0) {
                                if (lookupDataRadioArray[consumedRadioGroup.checkedRadioButtonId].first.id != 6) {
                                    observationsViewModel.fetchFluidRecordingDetail(offeredFluidList[position].recordingID.toString())

                                }
                            }
                        } else{
                            // Select clears the recording id and the fetched detail. With a
                            // checked option other than 6 it also empties the first input, which
                            // runs its watcher, and removes the stored definition-16 entry.
                            observationsViewModel.fluidRecordingId = null
                            observationsViewModel.fluidDetail = null
                            if(consumedRadioGroup.checkedRadioButtonId>=0) {
                                if (lookupDataRadioArray[consumedRadioGroup.checkedRadioButtonId].first.id != 6) {
                                    captionEtInput1.setText("")
                                    // The map and contains check stops removeAt from receiving -1
                                    // when no definition-16 entry exists.
                                    if(controlDetailsArray.map { it.subCategoryDefination_TransactionalID }.contains(16)) {
                                        controlDetailsArray.removeAt(controlDetailsArray.indexOfFirst { it.subCategoryDefination_TransactionalID == 16 })
                                    }
                                }
                            }




                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            // Added last, under the first input.
            holder.llMultiControls.addView(offeredEatenDrunkObsInput)

            // observeForever has no lifecycle owner, so the observer registered by the previous
            // call, made by this or an earlier adapter instance, is removed before a new one is
            // added.
            fluidResponseObserver?.get()?.let { observationsViewModel.residentRecordingFluidResponse.removeObserver(it) }
            // The observer captures this build's radio group, checkedRadioIndex, option list and
            // result list, so a response updates the newest build.
            val fluidObserver = Observer<FluidDetailResponse?> {
                onFluidDetailResponse(
                    consumedRadioGroup,
                    checkedRadioIndex,
                    this,
                    lookupDataList,
                    controlDetailsArray,
                    subCategoryDetailsList,
                    holder,
                    it
                )
            }
            fluidResponseObserver = WeakReference(fluidObserver)
            // observeForever delivers the current value at once if one is set;
            // onFluidDetailResponse clears it after handling a successful response.
            observationsViewModel.residentRecordingFluidResponse.observeForever(fluidObserver)
        }

        // The second input's hint always includes the unit text through checkIfNotNull, even when
        // the row has no unit.
        val hint = "Please enter ${subCategoryDetailsList.unitOfMeasure.checkIfNotNull()}"

        captionEtInput2.hint = hint


        // All three branches read the second control's stored value, so the second input restores
        // the same text whichever main choice is shown.
        if (subcategoryList[holder.adapterPosition].isSelected == true) {
            if (spinner.selectedItemPosition != -1) {
                if (controlData.subCategoryDefination_TransactionalID!! == 88 && spinnerDataList[spinner.selectedItemPosition].id == 3) {
                    val dataList =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }

                    if (dataList != null) {
                        val resultData = dataList.resultValue
                        captionEtInput2.setText(resultData)
                        captionEtInput2.setSelection(resultData.length)
                    }

                } else {

                    val data2 =
                        controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }
                    if (data2 != null) {
                        val resultData = data2.resultValue
                        captionEtInput2.setText(resultData)
                        captionEtInput2.setSelection(resultData.length)
                    }
                }

            } else {
                val data3 =
                    controlDetailsArray.firstOrNull { it.subCategoryDefination_TransactionalID == secondCategory.subCategoryDefination_TransactionalID }

                if (data3 != null) {
                    val resultData = data3.resultValue
                    captionEtInput2.setText(resultData)
                    captionEtInput2.setSelection(resultData.length)
                }
            }
        }

        // Input type of the second field follows the second control's definition id; a null id
        // throws.
        setInputType(secondCategory.subCategoryDefination_TransactionalID!!, captionEtInput2)

        // Roles swapped relative to the first input: the first control is the alternative and the
        // second control is the field's own.
        captionEtInput2.addTextChangedListener(
            FluidObsTextWatcher(
                spinner,
                controlData,
                spinnerDataList,
                controlDetailsArray,
                firstCategory,
                captionTxtInput2.findViewById(R.id.lblErrorMsgMultiLogControl),
                subCategoryDetailsList,
                this,
                holder,
                captionEtInput2,
                secondCategory
            )
        )
    }




    companion object {
        // The observers registered last by any instance. MultiLogCategoryAdapter makes a new
        // adapter on each bind, so these let the new one remove the old one's observers. Held
        // weakly, so they do not keep a closed screen alive.
        private var foodOrderObserver: WeakReference<Observer<OrderDetailResponse?>>? = null
        private var fluidResponseObserver: WeakReference<Observer<FluidDetailResponse?>>? = null

        /**
         * Fluid counterpart of onConsumedOptionChanged. It records the checked index in
         * selectedConsumed, stores the option as the consumed entry, updates the first input's
         * visibility and the mandatory ids against main control 88, and then, unless the main
         * choice is id 3, empties the first input and drops the offered-amount entry. element is
         * the button id, or -1 after clearCheck.
         */
        private fun onConsumedOptionChecked(
            controlDetailsArray: ArrayList<ControlDetailsRequest>,
            controlItemConsumed: Ref.ObjectRef<ControlDetails>,
            selectedConsumed: Ref.IntRef,
            spinner: Spinner,
            txtErrorMsg2: TextView,
            subCategoryDetailsList: SubCategoryDetailsList,
            lookUpSpinnerList1: ArrayList<ObservationsSubCatagoryModel>,
            radioOptions: List<Pair<ObservationsSubCatagoryModel, Int?>>,
            view: View,
            spinner1: Spinner,
            controlItem: Ref.ObjectRef<ControlDetails>,
            lookUpSpinnerList: ArrayList<ObservationsSubCatagoryModel>,
            mandatoryInputList: ArrayList<Int>,
            controlDrunkOffered: Ref.ObjectRef<ControlDetails>,
            controlItemTextView: Ref.ObjectRef<ControlDetails>,
            text: EditText,
            adapter: MultiLogSubCategoryAdapter,
            holder: MViewHolder,
            group: RadioGroup,
            element: Int
        ) {
            // The manual search finds the first stored entry of the consumed control, the same
            // result as indexOfFirst; indexConsumed ends at -1 when there is none.
            var countChecked = false
            var indexConsumed = -1
            for (element1 in controlDetailsArray) {
                indexConsumed++
                if (element1.subCategoryDefination_TransactionalID == controlItemConsumed.element!!
                        .subCategoryDefination_TransactionalID
                ) {
                    countChecked = true
                    break
                }
            }
            if (!countChecked) indexConsumed = -1
            if (element != -1) {
                // Kept for onFluidDetailResponse, which reads the option label at this index to
                // compute the amount.
                selectedConsumed.element = (element)
                controlItemConsumed.element!!.errorVisible = false

                try {
                    // Resets the offered drop-down to Select, so any earlier offered pick must be
                    // made again after changing the option.
                    spinner.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }

                txtErrorMsg2.visibility = (View.GONE)
                controlItemConsumed.element!!.errorVisible = false

                // Adds a new entry or replaces the found one with the option's label and id.
                if (!countChecked) {
                    controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            (lookUpSpinnerList1[element].lookUpValue),
                            controlItemConsumed.element!!.fK_LU_ControlType!!,
                            controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!,
                            lookUpSpinnerList1[element].id.toString()
                        )
                    )

                } else {
                    controlDetailsArray[indexConsumed] = ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        (lookUpSpinnerList1[element].lookUpValue),
                        controlItemConsumed.element!!.fK_LU_ControlType!!,
                        controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[element].id.toString()
                    )


                }

                // return@run leaves only this block, so the reset and bookkeeping below still run.
                run {
                    // Option 6 shows the first input; the id it makes mandatory depends on the
                    // main choice below.
                    if (radioOptions.get(element).first!!.id == 6) {

                        view.visibility = (View.VISIBLE)
                        var mandatoryInputListElement: Int? = null
                        if (spinner1.selectedItemPosition != -1) {
                            // With main control 88 on option id 3, the second control becomes
                            // mandatory, once.
                            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3) {
                                for (element in mandatoryInputList) {
                                    // Checking if already added
                                    if (element == controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!) {
                                        mandatoryInputListElement = element
                                        break
                                    }
                                }
                                if (mandatoryInputListElement == null) {
                                    mandatoryInputList.add(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)
                                }
                                return@run
                            }
                        }
                        // Otherwise the first control becomes mandatory, once.
                        for (element in mandatoryInputList) {
                            // Checking if already added
                            if (element == controlItemTextView.element!!.subCategoryDefination_TransactionalID!!) {
                                mandatoryInputListElement = element
                                break
                            }
                        }
                        if (mandatoryInputListElement == null) {
                            mandatoryInputList.add(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)
                        }
                    } else {
                        // check id is 88
                        if (spinner1.selectedItemPosition != -1) {
                            // Any other option with main control 88 on id 3 hides the first input
                            // and drops the second control's id.
                            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3) {
                                // hide the view for check id 88
                                view.visibility = (View.GONE)
                                mandatoryInputList.remove(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)
                                return@run
                            }
                        }

                        //Here we remove the control visibility

                        if (spinner1.selectedItemPosition != -1) {
                            // Id 3 is caught above, so only main option id 2 reaches here; it
                            // hides the first input and drops the first control's id. Other main
                            // options leave visibility unchanged.
                            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && (lookUpSpinnerList[spinner1.selectedItemPosition].id == 2 || lookUpSpinnerList[spinner1.selectedItemPosition].id == 3)) {
                                // hide the view for check id 88
                                view.visibility = (View.GONE)
                                mandatoryInputList.remove(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)

                            }
                        }
                    }
                }
                // With main control 88 on id 3 nothing is reset. In all other cases the first
                // input is emptied and the first definition-16 entry is removed, so a fresh
                // offered pick is needed to recompute it.
                if (spinner1.selectedItemPosition != -1 && controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3) {
                    // The offered amount is kept for this option
                } else {
                    // Reset the condition to original

                    text.setText("")
                    var removingIndex = -1
                    var needToRemove = false
                    for (element1 in controlDetailsArray) {
                        removingIndex++
                        if (element1.subCategoryDefination_TransactionalID == 16) {
                            // Here in  16 the 16 is serial number for amount is offered
                            needToRemove = true
                            break
                        }
                    }
                    if (needToRemove) {
                        controlDetailsArray.removeAt(removingIndex)
                    }
                }


                // The row is marked selected and its list replaced with this sub-category's
                // entries; ticking both checkboxes runs their listeners when they were unticked.
                adapter.subcategoryList[holder.adapterPosition].isSelected = true

                val notBelongListOfOffered = controlDetailsArray.filter {
                    it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    notBelongListOfOffered

                adapter.catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            } else {
                // Cleared selection: if an entry exists, the red label shows, the flag is set, the
                // entry is removed and the row's list refreshed. selectedConsumed keeps its last
                // index.
                Log.d("Radio Button", "Listning on radio button being unchecked")
                if (indexConsumed != -1) {
                    txtErrorMsg2.visibility = (View.VISIBLE)
                    controlItemConsumed.element!!.errorVisible = true
                    if (controlDetailsArray.isNotEmpty()) {
                        controlDetailsArray.removeAt(indexConsumed)
                    }

                    val notBelongListOfOffered = controlDetailsArray.filter {
                        it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                    }

                    adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                        notBelongListOfOffered

                }

            }
        }

        /**
         * Handles a fetched offered fluid record. It stores the first record as fluidDetail and
         * clears the LiveData value. When a consumed option other than 6 is checked, it records
         * the offered amount scaled by the option's percentage under definition 16, with control
         * type 2, then marks the row selected and ticks both checkboxes.
         */
        private fun onFluidDetailResponse(
            consumedRadioGroup: RadioGroup,
            selectedConsumed: Ref.IntRef,
            adapter: MultiLogSubCategoryAdapter,
            lookUpSpinnerList1: ArrayList<ObservationsSubCatagoryModel>,
            controlDetailsArray: ArrayList<ControlDetailsRequest>,
            subCategoryDetailsList: SubCategoryDetailsList,
            holder: MViewHolder,
            response: FluidDetailResponse?
        ) {
            // Null, failed or empty-data responses are ignored; the null written back after
            // handling is ignored the same way.
            if (response != null && response.status == true && response.data != null) {
                val data = response.data!!
                Log.d("Offered^^^", data.toString())
                Log.d("Offered^^^", consumedRadioGroup.checkedRadioButtonId.toString())
                Log.d("Offered^^^", selectedConsumed.element.toString())

                // Stored before any option check, so the view model keeps the record even when no
                // amount is computed.
                adapter.observationsViewModel.fluidDetail = data.first()
                // Resetting response
                adapter.observationsViewModel.residentRecordingFluidResponse.value = null
                // if consumed - we need to calculate based on percentage consumed
                if (selectedConsumed.element != -1) {

                    // The checked index selects the label from lookupDataList, the same order the
                    // buttons were built from.
                    val lookUpObsCat = lookUpSpinnerList1[selectedConsumed.element]

                    if (lookUpObsCat.id != 6) {

                        Log.d("Offered^^^", lookUpObsCat.toString())

                        try {
                            // A non-numeric ResultValue throws NumberFormatException, which the
                            // catch below logs, and nothing is stored.
                            val resultValue = data.first().ResultValue?.toDouble()

                            Log.d("Offered^^^", resultValue.toString())

                            // The label's text before the first % is read as a whole number. For
                            // example, a result of 200 with a 50% option gives 200.0 × 50 / 100 =
                            // 100.0, and 150 with 25% gives 37.5; a label without a number before
                            // % throws and is logged.
                            val amount = if (resultValue != null)
                                resultValue * lookUpObsCat.lookUpValue.split(
                                    "%"
                                ).first().toInt() / 100
                            else null

                            Log.d("Offered^^^", amount.toString())

                            // Zero, negative or missing amounts store nothing and leave the row
                            // untouched.
                            if (amount != null && amount > 0) {
                                var alreadyExist = false

                                var index = -1
                                for (i in controlDetailsArray) {
                                    ++index
                                    if (i.subCategoryDefination_TransactionalID == 16) {
                                        // Here in  16 the 16 is serial number for amount is offered
                                        alreadyExist = true
                                        break
                                    }
                                }
                                // index is reset to -1 when no definition-16 entry was found.
                                if (!alreadyExist) index = -1
                                Log.d("Offered^^^", alreadyExist.toString())
                                Log.d("Offered^^^", index.toString())

                                // Checking if already added list
                                if (!alreadyExist) {
                                    // The amount is truncated by toInt, so 37.5 is stored as 37,
                                    // both as the stored and the shown value.
                                    controlDetailsArray.add(
                                        ControlDetailsRequest(
                                            subCategoryDetailsList.subCategoryTransactionalID!!,
                                            subCategoryDetailsList.subCategoryName!!,
                                            ((amount.toInt()).toString()),
                                            2,
                                            16,
                                            ((amount.toInt()).toString())
                                        )
                                    )

                                } else {
                                    controlDetailsArray[index] = ControlDetailsRequest(
                                        subCategoryDetailsList.subCategoryTransactionalID!!,
                                        subCategoryDetailsList.subCategoryName!!,
                                        ((amount.toInt()).toString()),
                                        2,
                                        16,
                                        ((amount.toInt()).toString())
                                    )

                                }


                                // The same bookkeeping as a radio change: the row is selected, its
                                // list is refreshed, and both checkboxes are ticked.
                                adapter.subcategoryList[holder.adapterPosition].isSelected = true

                                val notBelongListOfOffered = controlDetailsArray.filter {
                                    it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                                }

                                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                                    notBelongListOfOffered

                                adapter.catHolder.row_item_checkBox.isChecked = true
                                holder.row_item_checkBox.isChecked = true
                            }
                        } catch (e: Exception) {
                            // Parsing errors end here; fluidDetail was already stored above.
                            Log.e("Consumed Error", e.toString())
                        }
                    }
                }
            }
        }


    }



    // Builds the request for one control of the row the holder shows
    private fun controlRequest(holder: MViewHolder, controlType: Int?, definitionId: Int, value: String, shown: String = value) =
        ControlDetailsRequest(subcategoryList[holder.adapterPosition].subCategoryTransactionalID!!,
            subcategoryList[holder.adapterPosition].subCategoryName!!, shown, controlType!!, definitionId, value)

    // Boxes a control for the listeners that read it through a Ref
    private fun <T> ref(value: T) = Ref.ObjectRef<T>().also { it.element = value }

    // Whether the view was made for this adapter's activity
    private fun ownedBy(view: View?): Boolean {
        // Walks the ContextWrapper chain from the view's context. A spinner made with this
        // activity, directly or through a wrapper, reaches it and returns true. A spinner made
        // with an earlier activity instance ends at that activity's base context, which is not a
        // wrapper, so the loop stops and returns false; a null view also returns false.
        var context = view?.context
        // Identity is checked before unwrapping, so reaching the activity itself stops the walk.
        while (context is ContextWrapper) {
            if (context === activity) return true
            context = context.baseContext
        }
        return false
    }

    /**
     * A drop-down without a data source takes its values from observation/getLookuptableValues, as
     * the single log's do: its list becomes subItems, and the host's answer comes back through
     * MultiLogCategoryAdapter.setSubCategorySpinnerData.
     */
    private fun askLookUps(holder: MViewHolder, source: List<*>, list: MutableList<ObservationsSubCatagoryModel>, spinner: Spinner) {
        // A drop-down whose source has entries needs nothing from the host and returns at once.
        if (source.isNotEmpty()) return
        // Within one bind, the last drop-down without data replaces the list and adapter recorded
        // by an earlier one, so only that last drop-down receives the refill.
        subItems = list
        // The spinner's adapter must be an ObservationsSubSpinnerAdapter; the callers set one just
        // before calling, or the cast throws.
        spinnerItemAdapter = spinner.adapter as ObservationsSubSpinnerAdapter
        (catHolder.bindingAdapter as? MultiLogCategoryAdapter)?.lookUpAdapter = this
        // The request carries the row's sub-category id as a string, the same id for every
        // drop-down of the row.
        fragmentNavigation.onSpinnerAPICall(subcategoryList[holder.adapterPosition].subCategoryTransactionalID.toString())
    }

    /**
     * Fills subItems in place, so the asking spinner and its listener read the values; the first
     * entry of spinnerData is a placeholder, shown as the select prompt.
     */
    fun setSubCategorySpinnerData(spinnerData: ArrayList<ObservationsSubCatagoryModel>) {
        // The list is emptied before filling, so the Select entry put there by bindControls is
        // replaced by the incoming list's first entry.
        subItems.clear()
        subItems.addAll(spinnerData)

        // Without a recorded adapter the list still changes, but no spinner is told to redraw.
        if (spinnerItemAdapter != null)
            spinnerItemAdapter!!.notifyDataSetChanged()
    }


    /**
     * The title argument receives residentName from onBindViewHolder, and the heading reads as
     * that name followed by ": Note details for" and the category name. The dialog cannot be
     * cancelled, so the close button dismisses it.
     */
    private fun showNotesDialog(
        title: String, categoryName: String?,
        details: String?
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_upcoming_notes, null, false)
        builder.setView(view)
        val dialog = builder.create()
        // A transparent window background lets the dialog_upcoming_notes layout's own shape show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown before the texts are filled; they are set on the same inflated view, so they
        // appear on the next draw.
        dialog.show()
        val textTitle = view.findViewById<TextView>(R.id.notes_title)
        val textDetails = view.findViewById<TextView>(R.id.notes_text)
        val btnClose = view.findViewById<AppCompatButton>(R.id.btn_save_comment)
        textTitle.text = "$title: Note details for $categoryName"
        textDetails.text = details
        btnClose.setOnClickListener { v: View? -> dialog.dismiss() }
    }
}
