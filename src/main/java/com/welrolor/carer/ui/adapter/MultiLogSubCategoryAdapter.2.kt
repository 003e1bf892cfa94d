package com.welrolor.carer.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.setCaptions
import com.welrolor.carer.utils.setInputType
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws each sub category's controls into its row at bind time and collects the entered values
 * into a result list per row.
 */
class MultiLogSubCategoryAdapter() :
    RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {
    private lateinit var activity: Activity
    private lateinit var subcategoryList: List<SubCategoryDetailsList>
    private lateinit var observationsViewModel: ObservationsViewModel
    /**
     * The parent category row. Its caption text decides which layout branch is used.
     */
    private lateinit var catHolder: MultiLogCategoryAdapter.MViewHolder
    /**
     * Edit row for sub category 47 under "Elimination"; null until such a row is bound.
     */
    private var llEditTextGlobal: LinearLayoutCompat? = null
    /**
     * Rebuilds the controls for the row at holder.adapterPosition. A position of NO_POSITION (-1)
     * would throw when the list is indexed.
     */
    fun bindControls(holder: MViewHolder) {
        // Clears the container first, because a recycled holder still holds the controls of
        // whatever row it showed before.
        holder.llMultiControls.removeAllViews()
        // Rows with no control details draw nothing and leave their mandatoryList unchanged.
        if ((subcategoryList[holder.adapterPosition].controlDetails ?: emptyList()).isNotEmpty()) {
            // controlResultList starts as a copy of the row's saved lookUpInputList. Listeners
            // then update entries in it by definition id, one entry per id.
            val controlResultList = ArrayList<ControlDetailsRequest>()
            if ((subcategoryList[holder.adapterPosition].lookUpInputList ?: emptyList()).isNotEmpty()) {
                controlResultList.addAll(subcategoryList[holder.adapterPosition].lookUpInputList!!)
            }
            val mandatoryList = ArrayList<Int>()
            val subCategoryId: Int? =
                subcategoryList[holder.adapterPosition].subCategoryTransactionalID
            // The three-control layout is used only when the category caption reads exactly
            // "Mobility" and the sub category id is 32. Any other text or id goes to the general
            // branches below.
            if (catHolder.row_item_category.text.toString() == "Mobility" && subCategoryId != null && subCategoryId == 32) {
                subcategoryList[holder.adapterPosition].controlDetails!!.forEachIndexed { i, details ->
                    if (details.subCategoryDefination_TransactionalID != null && details.subCategoryDefination_TransactionalID == 85) {
                        // The control with id 85 drives the two controls that follow it
                        val nextDetails = subcategoryList[holder.adapterPosition].controlDetails!![i + 1]
                        val followingDetails = subcategoryList[holder.adapterPosition].controlDetails!![i + 2]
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
                        // Every lookup list starts with a placeholder of id 0, so option k in the
                        // data source sits at spinner position k + 1. For example, a data source
                        // of [7, 9] gives positions [0, 7, 9].
                        lookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        nextLookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        followingLookUpList.add(ObservationsSubCatagoryModel(0, "Select"))
                        val lookUpSource = details.lookupDatasource ?: emptyList()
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
                        spnSubCategory.adapter = ObservationsSubSpinnerAdapter(activity, lookUpList)
                        spnNext.adapter = ObservationsSubSpinnerAdapter(activity, nextLookUpList)
                        spnFollowing.adapter =
                            ObservationsSubSpinnerAdapter(activity, followingLookUpList)
                        // The third control starts hidden and shows only once a real option is
                        // picked in the first spinner.
                        followingString.visibility = View.GONE
                        followingDataView.visibility = View.GONE
                        if (details.isErrorVisible == true) {
                            errTv.visibility = View.VISIBLE
                        } else {
                            errTv.visibility = View.GONE
                        }
                        if (nextDetails.isErrorVisible == true) {
                            nextErrTv.visibility = View.VISIBLE
                        } else {
                            nextErrTv.visibility = View.GONE
                        }
                        if (followingDetails.isErrorVisible == true) {
                            followingErrTv.visibility = View.VISIBLE
                        } else {
                            followingErrTv.visibility = View.GONE
                        }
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
                        // Saved values are put back only when the row is marked selected;
                        // otherwise each control starts empty or at its default.
                        if (subcategoryList[holder.adapterPosition].isSelected == true) {
                            // A stored entry with a null id is compared as 0, so it can only match
                            // a control whose own id is 0.
                            val resultFiltered = controlResultList.find { filterData ->
                                filterData.subCategoryDefination_TransactionalID
                                    ?: 0 == details.subCategoryDefination_TransactionalID
                            }
                            if (resultFiltered != null) {
                                resultFiltered.let {
                                    val indexNew = it.resultValue!!
                                    // Restores the saved choice by matching the stored id against
                                    // the lookup ids. If no id matches, the spinner falls back to
                                    // position 0, the "Select" placeholder. The toInt call throws
                                    // if resultValue is not a whole number.
                                    var selectedIndex =
                                        lookUpList.indexOfLast { it.id == indexNew.toInt() }

                                    if (selectedIndex < 0) {
                                        selectedIndex = 0
                                    }

                                    spnSubCategory.setSelection(selectedIndex)
                                }
                            }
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

                        spnSubCategory.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Position 0 is the "Select" placeholder added to the front of
                                    // lookUpList, so it never records a result. A blank name is
                                    // skipped too.
                                    if (position > 0 && lookUpList.get(position).name != null && !"".equals(
                                            lookUpList.get(position).name
                                        )
                                    ) {
                                        errTv.visibility = View.INVISIBLE
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }
                                        // Upsert by definition id. The first change adds a new
                                        // request; later changes overwrite resultValue, so the
                                        // list never holds two entries for one control.
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                details.caption,
                                                details.fK_LU_ControlType,
                                                details.subCategoryDefination_TransactionalID ?: 0,
                                                lookUpList.get(position).id.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue =
                                                    lookUpList.get(position).id.toString()
                                            }
                                        }
                                        // A real choice in the first spinner reveals the third
                                        // control. If that control is mandatory, its id is added
                                        // once; the contains check stops repeat selections from
                                        // adding the same id twice.
                                        followingDataView.visibility = View.VISIBLE
                                        followingString.visibility = View.VISIBLE
                                        val followingId =
                                            followingDetails.subCategoryDefination_TransactionalID
                                        if (followingDetails.isMandatory == true && followingId != null && !mandatoryList.contains(
                                                followingId
                                            )
                                        ) {
                                            mandatoryList.add(followingId)
                                        }
                                    } else {
                                        // Choosing "Select" again hides the third control and
                                        // drops its id from mandatoryList, so a hidden control is
                                        // never counted as required.
                                        followingDataView.visibility = View.GONE
                                        followingString.visibility = View.GONE
                                        followingDetails.subCategoryDefination_TransactionalID?.let {
                                            mandatoryList.remove(it)
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        spnNext.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    if (position > 0 && nextLookUpList.get(position).name != null && !"".equals(
                                            nextLookUpList.get(position).name
                                        )
                                    ) {
                                        nextErrTv.visibility = View.INVISIBLE
                                        // A choice in the second spinner also clears the first
                                        // spinner's error label, because the two are checked as a
                                        // pair.
                                        errTv.visibility = View.INVISIBLE
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == nextDetails.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                nextDetails.caption,
                                                nextDetails.fK_LU_ControlType,
                                                nextDetails.subCategoryDefination_TransactionalID ?: 0,
                                                nextLookUpList.get(position).id.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue =
                                                    nextLookUpList.get(position).id.toString()
                                            }
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        spnFollowing.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>,
                                    view: View,
                                    position: Int,
                                    id: Long
                                ) {
                                    if (position > 0 && followingLookUpList.get(position).name != null && !"".equals(
                                            followingLookUpList.get(position).name
                                        )
                                    ) {
                                        followingErrTv.visibility = View.INVISIBLE
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == followingDetails.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                followingDetails.caption,
                                                followingDetails.fK_LU_ControlType,
                                                followingDetails.subCategoryDefination_TransactionalID ?: 0,
                                                followingLookUpList.get(position).id.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue =
                                                    followingLookUpList.get(position).id.toString()
                                            }
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                        holder.llMultiControls.addView(singleDataView)
                        holder.llMultiControls.addView(nextDataView)
                        holder.llMultiControls.addView(followingDataView)
                    } else {

                        // In the id 32 layout, the controls at positions 0 to 2 are skipped here.
                        // They are taken to be the three already drawn by the id 85 branch, so
                        // only index 3 and later are drawn one by one.
                        if (i > 2) {
                            if (details.isMandatory == true) {
                                if (details.subCategoryDefination_TransactionalID != null) {
                                    mandatoryList.add(details.subCategoryDefination_TransactionalID!!)
                                }

                            }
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

                                if (details.isErrorVisible == true) {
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

                                spnSubCategory.onItemSelectedListener =
                                    object : AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(
                                            parent: AdapterView<*>,
                                            view: View,
                                            position: Int,
                                            id: Long
                                        ) {
                                            if (position > 0 && lookUpList.get(position).name != null && !"".equals(
                                                    lookUpList.get(position).name
                                                )
                                            ) {

                                                errTv.visibility = View.INVISIBLE
                                                val resultFiltered =
                                                    controlResultList.find { filterData ->
                                                        filterData.subCategoryDefination_TransactionalID
                                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                                    }

                                                if (resultFiltered == null) {

                                                    val controlDetailsRequest =
                                                        ControlDetailsRequest(
                                                            details.caption,
                                                            details.fK_LU_ControlType,
                                                            details.subCategoryDefination_TransactionalID ?: 0,
                                                            lookUpList.get(position).id.toString()
                                                        )

                                                    controlResultList.add(
                                                        controlDetailsRequest
                                                    )
                                                } else {
                                                    resultFiltered.let {
                                                        it.resultValue =
                                                            lookUpList.get(position).id.toString()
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

                                if (details.isErrorVisible == true) {
                                    errTv.visibility = View.VISIBLE
                                } else {
                                    errTv.visibility = View.GONE
                                }
                                Log.d(
                                    "TAG",
                                    "bindControls: " + subcategoryList[holder.adapterPosition].subCategoryName
                                )
                                // For sub category 47 under "Elimination", this edit row is kept
                                // in llEditTextGlobal so other code in the adapter can reach it
                                // later. A later match on another bind replaces the earlier one.
                                if (subCategoryId != null && subCategoryId == 47) {
                                    if (catHolder.row_item_category.text.toString() == "Elimination") {
                                        llEditTextGlobal = editLayout
                                    }
                                }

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

                                if (subcategoryList[holder.adapterPosition].unitOfMeasure != null) {
                                    edtValue.hint = "Please enter " + checkIfNotNull(
                                        subcategoryList[holder.adapterPosition].unitOfMeasure
                                    )
                                } else edtValue.hint = ""

                                if (subcategoryList[holder.adapterPosition].isSelected == true) {
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == details.subCategoryDefination_TransactionalID
                                    }


                                    if (resultFiltered != null) {
                                        resultFiltered.let {

                                            edtValue.setText(it.resultValue)
                                            // Places the cursor at the end of the restored text
                                            // rather than the start.
                                            edtValue.setSelection(it.resultValue.length)
                                        }
                                    }
                                }
                                // Control id 18 accepts at most 5 characters. Setting filters
                                // replaces any filters already on the field.
                                if (details.subCategoryDefination_TransactionalID != null && details.subCategoryDefination_TransactionalID == 18) {
                                    edtValue.filters =
                                        arrayOf<InputFilter>(InputFilter.LengthFilter(5)) // Limit to 5 characters
                                }
                                // The watcher is attached after the saved text is restored, so
                                // restoring does not fire it. Each keystroke stores the whole
                                // current text, and an empty field shows the error label again.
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
                                        val resultFiltered =
                                            controlResultList.find { filterData ->

                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }

                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                details.caption,
                                                details.fK_LU_ControlType,
                                                details.subCategoryDefination_TransactionalID ?: 0,
                                                s.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
                                            }

                                        }
                                    }

                                    override fun afterTextChanged(s: Editable?) {

                                    }
                                })

                                holder.llMultiControls.addView(singleDataView)
                            } else if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 5) {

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

                                if (details.isErrorVisible == true) {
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

                                // The watcher is added before the saved date is set at 672, so
                                // restoring a selected row writes the same value back into
                                // controlResultList.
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
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                details.caption,
                                                details.fK_LU_ControlType,
                                                details.subCategoryDefination_TransactionalID ?: 0,
                                                s.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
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

                                dateTextView.setOnClickListener {
                                    try {
                                        errTv.visibility = View.INVISIBLE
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
                                        datePickerDialog.show(
                                            activity.fragmentManager!!,
                                            "Datepickerdialog"
                                        )
                                    } catch (e: Exception) {
                                        Log.e("TAG", "" + e.message)
                                    }
                                }

                                holder.llMultiControls.addView(singleDataView)
                            } else if (details.fK_LU_ControlType != null && details.fK_LU_ControlType == 4) {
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

                                if (details.isErrorVisible == true) {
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
                                timeTextView.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(
                                        s: CharSequence?, start: Int, count: Int, after: Int
                                    ) {
                                    }

                                    override fun onTextChanged(
                                        s: CharSequence?, start: Int, before: Int, count: Int
                                    ) {
                                        Log.d("TAG", "onTextChanged: checksss")
                                        // The time error label is cleared only for non-empty text
                                        // and is never shown again from here.
                                        if ("" != s.toString()) {
                                            errTv.visibility = View.INVISIBLE
                                        }
                                        val resultFiltered =
                                            controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == details.subCategoryDefination_TransactionalID
                                            }
                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                details.caption,
                                                details.fK_LU_ControlType,
                                                details.subCategoryDefination_TransactionalID ?: 0,
                                                s.toString()
                                            )
                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = s.toString()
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
                                        activity.fragmentManager!!,
                                        "Datepickerdialog"
                                    )
                                }

                                holder.llMultiControls.addView(singleDataView)
                            }
                        }
                    }

                }
            } else {

                // For "Hydration & Nutrition", sub categories 15 and 16 take their own paths.
                // Every other sub category draws its controls generically with mandatory captions.
                if (catHolder.row_item_category.text.toString() == "Hydration & Nutrition") {
                    if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID != 15) {
                        if (subcategoryList[holder.adapterPosition].subCategoryTransactionalID != 16) {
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
                                    if (controlDetails.isErrorVisible == true) {
                                        errTv.visibility = View.VISIBLE
                                    } else {
                                        errTv.visibility = View.GONE

                                    }
                                    // In these branches the caption also gets the mandatory flag;
                                    // the id 32 layout above always passes false.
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
                                            if (position > 0 && lookUpList.get(position).name != null && !"".equals(
                                                    lookUpList[position].name
                                                )
                                            ) {
                                                errTv.visibility = View.INVISIBLE
                                                val resultFiltered = controlResultList.find { filterData ->
                                                    filterData.subCategoryDefination_TransactionalID
                                                        ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                                }

                                                if (resultFiltered == null) {
                                                    // Spinner results here also store the chosen
                                                    // option's name as controlResultString beside its
                                                    // id.
                                                    val controlDetailsRequest = ControlDetailsRequest(
                                                        controlDetails.caption,
                                                        controlDetails.fK_LU_ControlType,
                                                        controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                                        lookUpList.get(position).id.toString(),
                                                        lookUpList.get(position).name.toString()
                                                    )

                                                    controlResultList.add(controlDetailsRequest)
                                                } else {
                                                    resultFiltered.let {
                                                        it.resultValue = lookUpList.get(position).id.toString()
                                                        it.controlResultString =
                                                            lookUpList.get(position).name.toString()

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
                                    if (controlDetails.isErrorVisible == true) {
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

                                            val resultFiltered = controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                            }
                                            if (resultFiltered == null) {
                                                val controlDetailsRequest = ControlDetailsRequest(
                                                    controlDetails.caption,
                                                    controlDetails.fK_LU_ControlType,
                                                    controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                                    s.toString()

                                                )
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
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
                                    if (controlDetails.isErrorVisible == true) {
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
                                    // The watcher is attached before the text is set below.
                                    // Because of that, an unselected row writes today's date into
                                    // controlResultList as soon as it is drawn.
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
                                                val controlDetailsRequest = ControlDetailsRequest(
                                                    controlDetails.caption,
                                                    controlDetails.fK_LU_ControlType,
                                                    controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                                    s.toString()

                                                )
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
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
                                        // Rows that are not selected start with today's date in
                                        // dd/MM/yyyy form. For example, 5 March 2024 shows as
                                        // 05/03/2024.
                                        dateTextView.text = dateFormat.format(date)
                                    }

                                    dateTextView.setOnClickListener { _ ->
                                        try {
                                            errTv.visibility = View.INVISIBLE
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
                                                activity.fragmentManager!!, "Datepickerdialog"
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

                                    if (controlDetails.isErrorVisible == true) {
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
                                            }
                                            val resultFiltered = controlResultList.find { filterData ->
                                                filterData.subCategoryDefination_TransactionalID
                                                    ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                            }
                                            if (resultFiltered == null) {
                                                val controlDetailsRequest = ControlDetailsRequest(
                                                    controlDetails.caption,
                                                    controlDetails.fK_LU_ControlType,
                                                    controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                                    s.toString()


                                                )
                                                controlResultList.add(controlDetailsRequest)
                                            } else {
                                                resultFiltered.let {
                                                    it.resultValue = s.toString()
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
                                        // Rows that are not selected start with the current time
                                        // in "HH : mm" form, which the watcher above also records
                                        // as the result.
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
                                            activity.fragmentManager!!,
                                            "Datepickerdialog"
                                        )
                                    }
                                    holder.llMultiControls.addView(singleDataView)
                                }

                            }
                        } else {
                            var isFluidIntake: Boolean? = null

                            // Reads the icons response as it is now; a value that has not loaded
                            // yet is treated as no thickened-fluid type.
                            val iconList2 = observationsViewModel.observationsIconsResponse.value

                            // The fluid question is shown only when the first icon entry has a
                            // non-empty thickened-fluid type.
                            if (iconList2?.firstOrNull()?.fK_ThickenedFluidsTypeId?.isNotEmpty() == true) {
                                isFluidIntake = true
                            }

                            if (isFluidIntake == true) {
                                val fullText =
                                    "Is Fluid as per ${checkIfNotNull(iconList2?.firstOrNull()?.fK_ThickenedFluidsTypeId)} ?*"
                                val spannableString = SpannableString(fullText)

                                // Colours only the trailing asterisk red, marking the question as
                                // required.
                                val asteriskIndex = fullText.indexOf("*")
                                if (asteriskIndex != -1) {
                                    spannableString.setSpan(
                                        ForegroundColorSpan(Color.RED),
                                        asteriskIndex,
                                        asteriskIndex + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }

                                // 16 dp turned into pixels for the current screen density, for
                                // example 32 px at density 2.0.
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
                                                // These margins are raw pixels, not dp, so the gap
                                                // looks different on different screen densities.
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
                                if (observationsViewModel.fluidSpinner == null) {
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
                                    }
                                    // A newly made spinner has no parent, so the cast throws and
                                    // only a log is written. The try is there so the next step
                                    // still runs.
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
                                    if (observationsViewModel.fluidSpinner != null) {
                                        // A view can have only one parent. The kept spinner is
                                        // detached from its old container before being added to
                                        // the new one, and if it has no parent the add is skipped
                                        // together with the removal.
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
                                // With no thickened-fluid type, the kept spinner is dropped, so a
                                // later bind that does need it builds a fresh one.
                                observationsViewModel.fluidSpinner = null
                            }

                            // The rest of the fluid controls are built by fluidObsView, which gets
                            // the same mandatoryList and controlResultList so its results are
                            // stored with this row.
                            this.fluidObsView(
                                activity, subcategoryList[holder.adapterPosition].controlDetails!!,
                                subcategoryList[holder.adapterPosition], mandatoryList, holder, controlResultList,
                            )
                        }
                    } else if (!observationsViewModel.ordDtl.isEmpty()) {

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
                        } else {
                            // No dietary requirement means no food question, so the kept food
                            // spinner is cleared.
                            observationsViewModel.foodSpinner = null
                        }
                        val llLinearLayout = LinearLayout(activity).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            orientation = LinearLayout.VERTICAL
                        }

                        // The extra layout is filled by hydrationNutFood before foodObsView
                        // receives it, so food controls are placed inside it.
                        hydrationNutFood(
                            activity,
                            holder,
                            llLinearLayout
                        )

                        this.foodObsView(
                            activity, subcategoryList[holder.adapterPosition].controlDetails!!,
                            subcategoryList[holder.adapterPosition],
                            llLinearLayout,
                            mandatoryList,
                            holder,
                            controlResultList
                        )
                    } else {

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

                        // Without order details, foodObsView gets no extra layout and the food
                        // controls go straight into the row.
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
                    // Every other category draws each control in order, keyed by
                    // fK_LU_ControlType: 1 is a spinner, 2 a text field, 5 a date and 4 a time.
                    // Any other type is skipped, though a mandatory flag on it is still recorded.
                    for (controlDetails in subcategoryList[holder.adapterPosition].controlDetails!!) {
                        // Mandatory ids are recorded for every control, whatever its type, before
                        // the view is built.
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
                            if (controlDetails.isErrorVisible == true) {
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
                                    if (position > 0 && lookUpList.get(position).name != null && !"".equals(
                                            lookUpList[position].name
                                        )
                                    ) {
                                        errTv.visibility = View.INVISIBLE
                                        val resultFiltered = controlResultList.find { filterData ->
                                            filterData.subCategoryDefination_TransactionalID
                                                ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                        }

                                        if (resultFiltered == null) {
                                            val controlDetailsRequest = ControlDetailsRequest(
                                                controlDetails.caption,
                                                controlDetails.fK_LU_ControlType,
                                                controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                                lookUpList.get(position).id.toString(),
                                                lookUpList.get(position).name.toString()
                                            )

                                            controlResultList.add(controlDetailsRequest)
                                        } else {
                                            resultFiltered.let {
                                                it.resultValue = lookUpList.get(position).id.toString()
                                                it.controlResultString =
                                                    lookUpList.get(position).name.toString()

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
                            if (controlDetails.isErrorVisible == true) {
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

                            // This watcher is added after the restored text is set, so restoring a
                            // selected row does not mark it as changed.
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

                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                    }
                                    if (resultFiltered == null) {
                                        val controlDetailsRequest = ControlDetailsRequest(
                                            controlDetails.caption,
                                            controlDetails.fK_LU_ControlType,
                                            controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                            s.toString()

                                        )
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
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
                            if (controlDetails.isErrorVisible == true) {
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
                                        val controlDetailsRequest = ControlDetailsRequest(
                                            controlDetails.caption,
                                            controlDetails.fK_LU_ControlType,
                                            controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                            s.toString()

                                        )
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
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
                                dateTextView.text = dateFormat.format(date)
                            }

                            dateTextView.setOnClickListener { _ ->
                                try {
                                    errTv.visibility = View.INVISIBLE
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
                                        activity.fragmentManager!!, "Datepickerdialog"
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

                            if (controlDetails.isErrorVisible == true) {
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
                                    }
                                    val resultFiltered = controlResultList.find { filterData ->
                                        filterData.subCategoryDefination_TransactionalID
                                            ?: 0 == controlDetails.subCategoryDefination_TransactionalID
                                    }
                                    if (resultFiltered == null) {
                                        val controlDetailsRequest = ControlDetailsRequest(
                                            controlDetails.caption,
                                            controlDetails.fK_LU_ControlType,
                                            controlDetails.subCategoryDefination_TransactionalID ?: 0,
                                            s.toString()


                                        )
                                        controlResultList.add(controlDetailsRequest)
                                    } else {
                                        resultFiltered.let {
                                            it.resultValue = s.toString()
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
                                    activity.fragmentManager!!,
                                    "Datepickerdialog"
                                )
                            }
                            holder.llMultiControls.addView(singleDataView)
                        }

                    }
                }
            }
            subcategoryList[holder.adapterPosition].mandatoryList = mandatoryList
        }
    }

}
