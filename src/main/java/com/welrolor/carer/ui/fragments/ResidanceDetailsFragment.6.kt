package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.BodyMapObsHistoryModel
import com.welrolor.carer.model.IncidentLookupsResponse
import com.welrolor.carer.model.ObsCategoryModel
import com.welrolor.carer.model.ObsChildItem
import com.welrolor.carer.model.ObsParentItem
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel

import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment, OverDueObservationsAdapter.ItemClickedListner,ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,BodyMapTimeLine,BodyMapSkinTimeLine1,BodyMapSkinTimeLine2,BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,ParentObservationAdapter.OnItemClickListener {
    var incidentLookUp:IncidentLookupsResponse?=null
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var obsCatCard:MaterialCardView
    private lateinit var clearFilter:Button
    private var woundDefaultData: WoundTypeModel?=null

    /**
     * Observes observation categories, wound type, wound default, incident lookup and body map history data
     */

    private fun initObserver(fragment: ResidanceDetailsFragment) {
        observationsViewModel.getObsCategories.observe(fragment,{
            fragment.handleObsCategories(fragment,it)
        })

        observationsViewModel.woundTypeModel.observe(fragment,{
            fragment.handleWoundType(fragment,it)
        })

        observationsViewModel.woundTypeModelDefault.observe(fragment,{
            fragment.handleWoundDefault(fragment,it)
        })

        observationsViewModel.incidentsLookUpsResponse.observe(fragment, {
            fragment.handleIncidentLookUp(fragment,it)
        })

        homeViewModel.bodyMapDataObsHistoryModel.observe(fragment,{
            fragment.handleBodyMapHistory(fragment,it)
        })

    }


    private fun handleBodyMapHistory(fragment: ResidanceDetailsFragment, it: BodyMapObsHistoryModel?) {
        it?.let {
            // Cleared before dispatch so the same history value is not replayed when the observer
            // re-attaches, for example after a configuration change.
            homeViewModel.bodyMapDataObsHistoryModel.value = null
            // Only the first entry's screen id picks the timeline; the whole list is passed on. An
            // empty data list throws here.
            val data=it.data[0]
            when(data.bodyMapScreenId){
                1,5 -> fragment.showBodyMapSkinTimeLine(it.data)
                2,9,10 -> fragment.showBodyMapSkinCareTimeLine(it.data)
                3,7 -> fragment.showBodyMapWoundCareTimeLine(it.data)
                4,6 -> fragment.showBodyMapMobilityTimeLine(it.data)
                else -> Toast.makeText(fragment.context,"Something went wrong",Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleWoundType(fragment: ResidanceDetailsFragment, it: WoundTypeModel?) {
        it?.let {
            observationsViewModel.woundTypeModel.value=null
            fragment.showWoundTypeDialog(it)
        }
    }

    private fun handleWoundDefault(fragment: ResidanceDetailsFragment, it: WoundTypeModel?) {
        it?.let {
            observationsViewModel.woundTypeModelDefault.value=null
            fragment.woundDefaultData=it
        }
    }

    private fun handleIncidentLookUp(fragment: ResidanceDetailsFragment, it: IncidentLookupsResponse?) {
        it?.let {
            observationsViewModel.incidentsLookUpsResponse.value=null
            fragment.incidentLookUp=it
        }
    }

    /**
     * Builds a two-level filter tree from the flat report types: entries with parentID 0 are
     * parents, and all others attach to the parent whose numeric id equals their parentID.
     */
    private fun handleObsCategories(fragment: ResidanceDetailsFragment, it: ObsCategoryModel?) {
        it?.let { resblock ->
            val obsFilterData: MutableList<ObsParentItem> = ArrayList()
            val res = resblock.reportType
            val parentList = res.filter {
                it.parentID == 0
            }
            val childList = res.filter {
                it.parentID != 0
            }
            for (item in parentList) {
                val child = childList.filter {
                    // Parent ids are stored as strings but matched against the numeric parentID,
                    // so a non-numeric parent id throws NumberFormatException.
                    it.parentID == item.id!!.toInt()
                }
                obsFilterData.add(
                    ObsParentItem(
                        title = item.name!!,
                        id = item.id!!,
                        children = child.map { childIt ->
                            ObsChildItem(
                                title = childIt.name!!,
                                id = childIt.id!!.split("_").first()
                            )
                        } as MutableList<ObsChildItem>
                    )
                )
            }

            // The selection sets are created fresh each time the card is clicked and are rebuilt
            // from the isChecked flags on the tree items, which persist across dialog openings.
            obsCatCard.setOnClickListener { _ ->
                val selectedCatIds = mutableSetOf<String?>()
                val selectedCatNames = mutableSetOf<String?>()
                val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
                val inflater = LayoutInflater.from(fragment.requireContext())
                val dialogView = inflater.inflate(R.layout.obs_filter_layout, null, false)
                dialogBuilder.setView(dialogView)
                val dialog = dialogBuilder.create()
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                val obsLL = dialogView.findViewById<LinearLayout>(R.id.obsLL)
                val navCross = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
                val btn = dialogView.findViewById<AppCompatButton>(R.id.btnYes)

                val checkBoxList = mutableListOf<CheckBox>()

                obsFilterData.forEachIndexed { _, item ->

                    val parentView = layoutInflater.inflate(R.layout.obs_parent_cat, null)
                    val checkBoxParent =
                        parentView.findViewById<CheckBox>(R.id.checkboxParent)
                    val imageViewArrow = parentView.findViewById<ImageView>(R.id.imageViewArrow)
                    val childLayout = parentView.findViewById<LinearLayout>(R.id.ll1)

                    // Set the checkbox state and title
                    checkBoxParent.isChecked = item.isChecked
                    checkBoxParent.text = item.title

                    // Toggling the parent forces every child checkbox to match. Each child's
                    // change listener then adds or removes its id and title from the selection
                    // sets.
                    val setListner = View.OnClickListener {
                        item.isChecked = !item.isChecked
                        checkBoxParent.isChecked = item.isChecked
                        if (item.isChecked) {
                            item.children!!.forEach { child ->
                                child.isChecked = true

                                // Child checkboxes are found by tag in checkBoxList, which holds
                                // every child across all parents built so far in this dialog.
                                val checkBox =
                                    checkBoxList.firstOrNull { it.tag == child.id }
                                Log.d("CheckBoxTag", checkBox.toString())
                                // When a parent is clicked, its own children have already been
                                // added to checkBoxList, so the lookup normally finds them.
                                checkBox?.isChecked = child.isChecked


                            }
                        } else {
                            item.children!!.forEach { child ->
                                child.isChecked = false
                                val checkBox =
                                    checkBoxList.firstOrNull { it.tag == child.id }
                                Log.d("CheckBoxTagElse", checkBox.toString())
                                checkBox?.isChecked = false
                            }

                        }
                    }

                    checkBoxParent.setOnClickListener(setListner)

                    imageViewArrow.setOnClickListener {
                        item.isExpanded = !item.isExpanded
                        imageViewArrow.setImageResource(if (item.isExpanded)
                            R.drawable.ic_baseline_arrow_drop_down
                        else
                            R.drawable.ic_baseline_arrow_right)
                        // Visibility is flipped from the layout's current state rather than from
                        // isExpanded. Because navCross resets isExpanded, the arrow icon and the
                        // visibility can drift apart on a later open.
                        childLayout.visibility = if (childLayout.visibility==View.GONE)
                            View.VISIBLE
                        else
                            View.GONE
                    }

                    // The parent view is inflated fresh, so the child layout is cleared before
                    // child checkboxes are added programmatically.
                    childLayout.removeAllViews()


                    item.children?.forEach { child ->
                        val checkBoxChild = CheckBox(fragment.context)
                        checkBoxChild.tag = child.id
                        checkBoxChild.text = child.title
                        checkBoxChild.isChecked = child.isChecked

                        checkBoxChild.setOnCheckedChangeListener { _, isChecked ->
                            // Update isChecked value in the data source
                            child.isChecked = isChecked
                            if (isChecked) {
                                selectedCatIds.add(child.id)
                                selectedCatNames.add(child.title)
                            } else {
                                selectedCatIds.remove(child.id)
                                selectedCatNames.remove(child.title)
                                // Unchecking any child also unchecks the parent. The parent's
                                // click listener does not run for this change, so its siblings
                                // stay checked.
                                item.isChecked = false
                                checkBoxParent.isChecked = false
                            }
                        }
                        checkBoxList.add(checkBoxChild)
                        childLayout.addView(checkBoxChild)
                    }
                    // The initial selection is seeded from the persisted flags. A checked parent
                    // selects all of its children even if a child's own flag is false.
                    if (checkBoxParent.isChecked) {
                        item.children!!.forEach { child ->
                            selectedCatIds.add(child.id)
                            selectedCatNames.add(child.title)
                        }
                    } else {
                        item.children!!.forEach { child ->
                            if (child.isChecked) {
                                selectedCatIds.add(child.id)
                                selectedCatNames.add(child.title)
                            }
                        }
                    }


                    obsLL.addView(parentView)

                }

                navCross.setOnClickListener {
                    dialog.dismiss()
                    // Closing only collapses the groups and does not undo check changes. Those
                    // flags live on obsFilterData and carry over to the next opening.
                    obsFilterData.forEach { filteredData ->
                        filteredData.isExpanded = false
                    }
                }



                btn.setOnClickListener {
                    onFilterApplied(selectedCatIds, selectedCatNames, fragment,dialog,it)
                }


            }
            // Clear Filter receives the same tree so it can reset the flags built here. This
            // listener is bound only after the categories have loaded.
            clearFilter.setOnClickListener {
                clearObsFilter(obsFilterData,fragment,it)
            }
        }
    }

}
