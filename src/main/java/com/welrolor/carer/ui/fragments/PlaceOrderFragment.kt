/*
 * Runs a bottom sheet for placing a meal order on the date held by a shared OrdersViewModel, where
 * the user picks a meal type chip, one or more active residents and at least one dish. Kitchen
 * lookup results build the chips and start the resident fetch. Selecting a chip, which is the
 * first chip by default, sets mealType and requests that type's meal planner, and each planner
 * result rebuilds the dish adapter. Save checks the inputs and calls saveOrder once per chosen
 * resident. A true saveOrderResponse resets the flag, asks the host to refetch order details and
 * closes the sheet.
 */
package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ChipModel
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.ui.adapter.MultiResidentAllergiesSpinner
import com.welrolor.carer.ui.adapter.PlaceOrderMealsAdapter
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import javax.inject.Inject

class PlaceOrderFragment : BottomSheetDialogFragment(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Hands Dagger's dispatching injector to child fragments so they can be injected through this
     * fragment.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * One entry per kitchen meal type; resetListItemsExceptSelected keeps at most one entry marked
     * isSelected, and loadChipsItems turns that entry into the current selection.
     */
    private val chipList: MutableList<ChipModel> = ArrayList()
    /**
     * Holds the planner items for the current meal type; search filters from this list, and save
     * reads isSelected from these items.
     */
    private val meals: MutableList<GetMealPlannerResponse> = ArrayList()

    private lateinit var ivClose: ImageView
    private lateinit var tvNewOrder: TextView
    private lateinit var selectResident: MaterialCardView
    private lateinit var tvResidents: TextView
    private lateinit var chipGroup: ChipGroup
    /**
     * One flag per entry in residentNames, by the same index; it is recreated whenever resident
     * data arrives, which clears earlier ticks.
     */
    private lateinit var selectedResidentNames: BooleanArray
    private lateinit var searchView: SearchView
    private lateinit var tvResidentName: Spinner
    private lateinit var cbResidentsChoice: CheckBox
    private lateinit var etInstructions: EditText
    private lateinit var btnSaveOrder: AppCompatButton
    private lateinit var rvMeals: RecyclerView
    private lateinit var ordersViewModel: OrdersViewModel
    private lateinit var adapter: PlaceOrderMealsAdapter

    private val residentNames = mutableListOf<String>()
    private val residentAllergies = mutableListOf<String>()
    private var residentList = mutableListOf<String>()
    /**
     * Names of the chosen residents joined with ", "; an empty string means no resident is chosen.
     */
    private var selectedResidentString: String = ""

    /**
     * Title of the selected chip; stays empty until a chip is selected, and save refuses to run
     * while it is empty.
     */
    private var mealType = ""
    private var customProgressDialog: CustomProgressDialog? = null

    companion object {
        @JvmStatic
        fun newInstance() = PlaceOrderFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_place_order, container, false)

        viewsInitialization(view)
        customProgressDialog = CustomProgressDialog()
        // Scoped to the host activity, so the flags set here reach the screen that opened the
        // sheet; it throws if the fragment is detached.
        ordersViewModel = ViewModelProvider(activity!!, viewModelFactory).get(
            OrdersViewModel::class.java
        )
        ivClose.setOnClickListener {
            dismiss()
        }
        ordersViewModel.residentsEnquiryResponse.observe(viewLifecycleOwner) {
            residentNames.clear()
            residentAllergies.clear()
            // Only residents with status 1 are kept; both lists are filled in the same order, so
            // index i in each refers to the same resident, with "" for a missing name and "NA" for
            // missing allergies.
            val filteredList = it.filter { residentEnquiryResponse ->
                residentEnquiryResponse.residentStatusID == 1
            }
            filteredList.forEach { responseItem ->
                residentNames.add(responseItem.fullName ?: "")
            }
            filteredList.forEach { responseItem ->
                residentAllergies.add(responseItem.foodAllergies ?: "NA")
            }
            // residentList points at the same list object as residentNames rather than a copy.
            residentList = residentNames
            selectedResidentNames = BooleanArray(residentList.size)
        }
        selectResident.setOnClickListener {
            // The dialog opens only after residents have loaded, which also guarantees
            // selectedResidentNames has been created.
            if (residentNames.isNotEmpty())
                showResidentsDialog()
        }
        ordersViewModel.loadingVisibility.observe(viewLifecycleOwner) {
        }
        ordersViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        //get meal planner
        ordersViewModel.getPublishedMealPlannerResponse.observe(viewLifecycleOwner) { mealPlannerList ->
            meals.clear()
            // A null or empty planner result produces an empty adapter, so the dish row clears
            // instead of showing the previous meal type's dishes.
            adapter = if (mealPlannerList != null && mealPlannerList.isNotEmpty()) {
                meals.addAll(mealPlannerList)
                PlaceOrderMealsAdapter(context!!, mealPlannerList)
            } else {
                PlaceOrderMealsAdapter(context!!, ArrayList())
            }
            rvMeals.adapter = adapter
        }
        //observer for saved order
        ordersViewModel.saveOrderResponse.observe(viewLifecycleOwner) { status ->
            if (status) {
                // The flag is reset to false because LiveData replays its last value to new
                // observers, so a stale true would close a reopened sheet at once.
                ordersViewModel.fetchOrderDetails.value = true
                ordersViewModel.mealType = mealType
                ordersViewModel.saveOrderResponse.value = false
                dismiss()
            }
        }

        // Each lookup result starts the resident fetch and appends its meal types to chipList
        // before the chips are drawn.
        ordersViewModel.kitchenLookupResponse.observe(viewLifecycleOwner) {
            it?.let {
                ordersViewModel.fetchCareHomeApprovedEnquiryList()
                it.mealTypeList?.forEach { mealType ->
                    chipList.add(ChipModel(mealType.mealType ?: "", false))
                }
                loadChipsItems()
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The adapter exists only after the first planner result; before that, typing is
                // ignored.
                if (!::adapter.isInitialized) return true
                // Matching is a case-insensitive prefix test on dishName, so "pa" matches "Pasta"
                // and "PANCAKES", and an empty query restores every dish.
                val filteredList = meals.filter { mealsData ->
                    mealsData.dishName!!.startsWith(newText ?: "", true)
                }
                adapter.updateMeals(filteredList)
                return true
            }

        })


        // The pattern gives an unpadded day, a short month name and a four-digit year.
        tvNewOrder.text =
            "New Order - ${SimpleDateFormat("d MMM yyyy").format(ordersViewModel.selectedDateCalendar.time)}"
        btnSaveOrder.setOnClickListener {
            // Only the first failing check is reported, in the order meal type, residents, dishes.
            if (mealType.isEmpty()) {
                Toast.makeText(context, "Please select type of meal", Toast.LENGTH_SHORT).show()
            } else if (selectedResidentString.isEmpty())
                Toast.makeText(context, "Please select a resident", Toast.LENGTH_SHORT).show()
            else if (meals.filter { it.isSelected }.isEmpty())
                Toast.makeText(context, "Please Select Dish", Toast.LENGTH_SHORT).show()
            else {
                // Chosen names are mapped back to response objects by exact fullName match against
                // the full, unfiltered enquiry list.
                val selectedReseidents =
                    ordersViewModel.residentsEnquiryResponse.value?.filter { enquiryResponse ->
                        selectedResidentString.split(", ").contains(enquiryResponse.fullName)
                    }

                val dishList = ArrayList<GetMealPlannerResponse>()
                // IDs are joined with commas and no spaces, so selected dishes 4 and 9 give "4,9".
                var dishIDs = ""
                meals.filter { it.isSelected }.forEach {
                    dishList.add(it)
                    if (dishIDs.isEmpty()) dishIDs += it.dishID else dishIDs += ",${it.dishID}"

                }
                // Each resident gets its own saveOrder call carrying the same dishes, instructions
                // and checkbox value.
                selectedReseidents?.forEach { residentItem ->
                    ordersViewModel.saveOrder(
                        mealType, false, cbResidentsChoice.isChecked, residentItem,
                        etInstructions.text.toString().trim(), dishIDs, dishList
                    )
                }
            }
        }
        return view
    }

    private fun showResidentsDialog() {
        val spinnerAdapter = MultiResidentAllergiesSpinner(
            context!!,
            residentNames,
            residentAllergies,
            selectedResidentNames
        )

        AlertDialog.Builder(context)
            .setTitle(resources.getString(R.string.select_residents))
            .setAdapter(spinnerAdapter, null)
            .setPositiveButton("DONE") { dialog, _ ->
                val selectedItems = spinnerAdapter.getSelectedItems()
                if (selectedItems.isNotEmpty()) {
                    // Choosing "Ann" and "Bo" stores "Ann, Bo" and shows "Ann +1"; a single choice
                    // shows just that name.
                    selectedResidentString = selectedItems.joinToString(", ") { it }
                    val selectedText = if (selectedItems.size == 1) {
                        residentNames.first { it == selectedItems.first() }
                    } else {
                        selectedItems.first() + " +${selectedItems.size - 1}"
                    }

                    tvResidents.text = selectedText

                } else {
                    // With nothing ticked, only the label is reset; selectedResidentString is not
                    // cleared on this path.
                    tvResidents.text = resources.getString(R.string.select_residents)
                }
                dialog.dismiss()
            }
            .setNeutralButton("CLEAR ALL") { dialog, _ ->
                for (i in selectedResidentNames.indices) {
                    selectedResidentNames[i] = false
                }
                selectedResidentString = ""
                tvResidents.text = resources.getString(R.string.select_residents)
            }
            .create()
            .show()
    }

    private fun viewsInitialization(root: View) {
        ivClose = root.findViewById(R.id.ivClose)
        tvNewOrder = root.findViewById(R.id.tvNewOrder)
        selectResident = root.findViewById(R.id.select_resident)
        tvResidents = root.findViewById(R.id.select_resident_name)
        chipGroup = root.findViewById(R.id.chipGroup)
        searchView = root.findViewById(R.id.searchView)
        cbResidentsChoice = root.findViewById(R.id.cbResidentsChoice)
        etInstructions = root.findViewById(R.id.etInstructions)
        btnSaveOrder = root.findViewById(R.id.btnSaveOrder)
        rvMeals = root.findViewById(R.id.rvMeals)
        // Dishes scroll horizontally.
        rvMeals.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun loadChipsItems() {
        // Every call redraws all chips from chipList; the selected chip gets the primary
        // background and white text.
        chipGroup.removeAllViews()
        for (i in chipList.indices) {
            val chipLayoutInstance =
                layoutInflater.inflate(R.layout.single_chip_item, chipGroup, false) as Chip
            chipLayoutInstance.text = chipList[i].title
            chipLayoutInstance.tag = chipList[i].title
            chipGroup.addView(chipLayoutInstance)
            if (chipList[i].isSelected) {
                chipLayoutInstance.setChipBackgroundColorResource(R.color.colorPrimary)
                chipLayoutInstance.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
            // Clicking chip i marks it selected, requests its planner and redraws, even if it was
            // already selected.
            chipLayoutInstance.setOnClickListener {
                resetListItemsExceptSelected(i)
                loadChipsItems()
            }
        }
        // Select the first chip by default when none is selected
        if (chipList.isNotEmpty() && chipList.filter { it.isSelected }.isEmpty()) {
            resetListItemsExceptSelected(0)
            loadChipsItems()
        }
    }

    private fun resetListItemsExceptSelected(position: Int) {
        for (i in chipList.indices) {
            if (i != position) chipList[i].isSelected = false else {
                chipList[i].isSelected = true
                // The chip title becomes the meal type sent with the planner request and later
                // with saveOrder.
                mealType = chipList[i].title
            }
        }
        // The planner is requested for whichever title ended up in mealType after the loop.
        ordersViewModel.getMealPlanner(mealType)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so viewModelFactory is set before onCreateView
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
