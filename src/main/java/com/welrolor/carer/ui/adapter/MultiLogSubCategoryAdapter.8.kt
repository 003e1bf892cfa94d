package com.welrolor.carer.ui.adapter

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.model.ControlDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.FluidDetailResponse
import com.welrolor.carer.model.ObservationsSubCatagoryModel
import com.welrolor.carer.model.SubCategoryDetailsList
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import kotlin.jvm.internal.Ref

class MultiLogSubCategoryAdapter : RecyclerView.Adapter<MultiLogSubCategoryAdapter.MViewHolder>() {

    private lateinit var subcategoryList: MutableList<SubCategoryDetailsList>

    private lateinit var catHolder: MultiLogCategoryAdapter.MViewHolder
    private var spinnerItemAdapter: ObservationsSubSpinnerAdapter? = null

    private lateinit var subItems: MutableList<ObservationsSubCatagoryModel>
    private lateinit var observationsViewModel: ObservationsViewModel

    companion object {
        private fun fluidObsViewLambda172(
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
            // The loop leaves the index on the last entry even when nothing matched, so it is
            // reset here. Later code treats -1 as "no request for the consumed control yet".
            if (!countChecked) indexConsumed = -1
            // An element of -1 means no option is checked. The else branch handles that case.
            if (element != -1) {
                selectedConsumed.element = (element)
                controlItemConsumed.element!!.errorVisible = false

                try {
                    spinner.setSelection(0)
                } catch (e: Exception) {
                    Log.e("Against which offered", e.toString())
                }

                txtErrorMsg2.visibility = (View.GONE)
                controlItemConsumed.element!!.errorVisible = false

                if (!countChecked) {
                    controlDetailsArray.add(
                        ControlDetailsRequest(
                            subCategoryDetailsList.subCategoryTransactionalID!!,
                            subCategoryDetailsList.subCategoryName!!,
                            (lookUpSpinnerList1[element].lookUpValue),
                            controlItemConsumed.element!!.getFK_LU_ControlType()!!,
                            controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!,
                            lookUpSpinnerList1[element].id.toString()
                        )
                    )

                } else {
                    controlDetailsArray[indexConsumed] = ControlDetailsRequest(
                        subCategoryDetailsList.subCategoryTransactionalID!!,
                        subCategoryDetailsList.subCategoryName!!,
                        (lookUpSpinnerList1[element].lookUpValue),
                        controlItemConsumed.element!!.getFK_LU_ControlType()!!,
                        controlItemConsumed.element!!.subCategoryDefination_TransactionalID!!,
                        lookUpSpinnerList1[element].id.toString()
                    )


                }

                // The run block lets the 88/3 cases exit early with return@run. The code after the
                // block still runs, so the amount reset and the row selection happen on every
                // path.
                run {
                    // Choosing the option whose id is 6 shows the extra view and makes a follow-up
                    // control mandatory. The scans below stop the same id from being added to
                    // mandatoryInputList twice.
                    if (radioOptions.get(element).first!!.id == 6) {

                        view.visibility = (View.VISIBLE)
                        var mandatoryInputListElement: Int? = null
                        // A spinner position of -1 means nothing is selected. It is checked before
                        // indexing lookUpSpinnerList, which would otherwise throw.
                        if (spinner1.selectedItemPosition != -1) {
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
                            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && lookUpSpinnerList[spinner1.selectedItemPosition].id == 3) {
                                // hide the view for check id 88
                                view.visibility = (View.GONE)
                                mandatoryInputList.remove(controlDrunkOffered.element!!.subCategoryDefination_TransactionalID!!)
                                return@run
                            }
                        }

                        //Here we remove the control visibility

                        if (spinner1.selectedItemPosition != -1) {
                            // Here option ids 2 and 3 both hide the view. Id 3 was already handled
                            // above with an early return, so only id 2 actually reaches this
                            // removal.
                            if (controlItem.element!!.subCategoryDefination_TransactionalID!! == 88 && (lookUpSpinnerList[spinner1.selectedItemPosition].id == 2 || lookUpSpinnerList[spinner1.selectedItemPosition].id == 3)) {
                                // hide the view for check id 88
                                view.visibility = (View.GONE)
                                mandatoryInputList.remove(controlItemTextView.element!!.subCategoryDefination_TransactionalID!!)

                            }
                        }
                    }
                }
                // This is the same spinner-position and 88/3 test used inside the run block. Only
                // under that condition is the offered amount text and its request kept. Otherwise
                // both are cleared, so a stale amount cannot be submitted.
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
                    // At most one request with definition id 16 is removed, because the loop
                    // breaks at the first match. This relies on add-or-replace elsewhere keeping
                    // that id unique in the array.
                    if (needToRemove) {
                        controlDetailsArray.removeAt(removingIndex)
                    }
                }


                // This uses holder.adapterPosition at the moment the listener runs. If the holder
                // is detached, the position can be -1 and this indexing throws.
                adapter.subcategoryList[holder.adapterPosition].isSelected = true

                // Only the requests belonging to this row's subcategory are copied into its
                // lookUpInputList. That keeps requests added by other rows out of this row's saved
                // input.
                val notBelongListOfOffered = controlDetailsArray.filter {
                    it.subCategoryTransactionalID == adapter.subcategoryList[holder.adapterPosition].subCategoryTransactionalID
                }

                adapter.subcategoryList[holder.adapterPosition].lookUpInputList =
                    notBelongListOfOffered

                // Ticking the parent category row as well as this row keeps the two levels in step
                // whenever an option is chosen.
                adapter.catHolder.row_item_checkBox.isChecked = true
                holder.row_item_checkBox.isChecked = true
            } else {
                Log.d("Radio Button", "Listning on radio button being unchecked")
                // This runs on uncheck only if a request for the consumed control exists. In that
                // case the error is shown again, marking the field as unanswered.
                if (indexConsumed != -1) {
                    txtErrorMsg2.visibility = (View.VISIBLE)
                    controlItemConsumed.element!!.errorVisible = true
                    // If the array is not empty, indexConsumed points at a real entry, because it
                    // was found by the scan above.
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
         * This handles the fluid detail response for a row. When the consumed option is not id 6,
         * it derives the consumed amount from resultValue and a percentage label. For example,
         * resultValue 250 with label "40%" gives 250 * 40 / 100 = 100.
         */
        private fun fluidObsViewLambda181(
            consumedRadioGroup: RadioGroup,
            selectedConsumed: Ref.IntRef,
            adapter: MultiLogSubCategoryAdapter,
            lookUpSpinnerList1: ArrayList<ObservationsSubCatagoryModel>,
            controlDetailsArray: ArrayList<ControlDetailsRequest>,
            subCategoryDetailsList: SubCategoryDetailsList,
            holder: MViewHolder,
            response: FluidDetailResponse?
        ) {
            // A null response, a false status or missing data leaves everything untouched.
            if (response != null && response.status == true && response.data != null) {
                val data = response.data!!
                Log.d("Offered^^^", data.toString())
                Log.d("Offered^^^", consumedRadioGroup.checkedRadioButtonId.toString())
                Log.d("Offered^^^", selectedConsumed.element.toString())

                // data.first() throws on an empty list. That exception is outside the try block
                // below.
                adapter.observationsViewModel.setFluidDetail(data.first())
                // Resetting response
                adapter.observationsViewModel.residentRecordingFluidResponse.value = null
                // if consumed - we need to calculate based on percentage consumed
                if (selectedConsumed.element != -1) {

                    val lookUpObsCat = lookUpSpinnerList1[selectedConsumed.element]

                    if (lookUpObsCat.id != 6) {

                        Log.d("Offered^^^", lookUpObsCat.toString())

                        try {
                            val resultValue = data.first().resultValue?.toDouble()

                            Log.d("Offered^^^", resultValue.toString())

                            val amount = if (resultValue != null)
                                // Only the text before the first "%" is parsed as an integer. A
                                // label without a number makes toInt throw, which is logged by the
                                // catch below and leaves the array unchanged.
                                resultValue * lookUpObsCat.lookUpValue.split(
                                    "%"
                                ).first().toInt() / 100
                            else null

                            Log.d("Offered^^^", amount.toString())

                            // A zero or negative amount is ignored, so no request with amount 0 is
                            // stored.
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
                                // The index is reset because the scan leaves it on the last
                                // element when no request with definition id 16 was found.
                                if (!alreadyExist) index = -1
                                Log.d("Offered^^^", alreadyExist.toString())
                                Log.d("Offered^^^", index.toString())

                                // Checking if already added list
                                if (!alreadyExist) {
                                    // The amount is stored as a truncated integer, so 99.9 becomes
                                    // "99". Control type 2 and definition id 16 are fixed for the
                                    // offered-amount request.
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
                                    // An existing offered-amount request is replaced in place,
                                    // which keeps a single entry per submission.
                                    controlDetailsArray[index] = ControlDetailsRequest(
                                        subCategoryDetailsList.subCategoryTransactionalID!!,
                                        subCategoryDetailsList.subCategoryName!!,
                                        ((amount.toInt()).toString()),
                                        2,
                                        16,
                                        ((amount.toInt()).toString())
                                    )

                                }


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
                            Log.e("Consumed Error", e.toString())
                        }
                    }
                }
            }
        }


    }

    /**
     * subcategoryList is lateinit, so calling this before the list is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun getItemCount(): Int {
        return subcategoryList.size
    }

    /**
     * subItems is replaced by reference, and the spinner adapter is only notified if it already
     * exists. Until setSubCategorySpinnerData is called, subItems stays uninitialised and reading
     * it throws.
     */
    fun setSubCategorySpinnerData(spinnerData: ArrayList<ObservationsSubCatagoryModel>) {
        subItems = spinnerData

        if (spinnerItemAdapter != null)
            spinnerItemAdapter!!.notifyDataSetChanged()
    }

}
