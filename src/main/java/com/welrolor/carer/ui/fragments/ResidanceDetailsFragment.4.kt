package com.welrolor.carer.ui.fragments

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.Iconsitems
import com.welrolor.carer.model.QuickIconsModel
import com.welrolor.carer.model.Result
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.adapter.QuickIconsAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(),
        NavigateFragment,
        OverDueObservationsAdapter.ItemClickedListner,
        ImagesDisplayView,
        ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner,
        BodyMapTimeLine,
        BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
        ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
        ParentObservationAdapter.OnItemClickListener {

    private lateinit var homeViewModel: HomeViewModel

    private lateinit var  residantid: String

    private lateinit var tvdementia: AppCompatTextView
    private lateinit var rv_observationIcons: RecyclerView
    private lateinit var  img_residanceDetails_DNAR: AppCompatImageView

    private val iconsList = arrayListOf<QuickIconsModel>()

    private fun onIconsResponse(list: List<Iconsitems>?) {
        // A null list leaves the current icons, text and adapter untouched, which is also what
        // happens on the cleared value set at the end of this method.
        if (list != null) {
            // The list is refilled from scratch on each response, so icons from an earlier
            // resident or an earlier load never pile up.
            iconsList.clear()
            for (iconsitems in list) {
                if (!iconsitems.careNeed.isNullOrEmpty()) {
                    // tvdementia and the DNAR image are set once per item, so with several items
                    // the last item decides what they show; an empty careNeed hides the text and
                    // nothing here makes it visible again.
                    tvdementia.text = iconsitems.careNeed
                } else {
                    tvdementia.visibility = View.GONE
                }
                img_residanceDetails_DNAR.visibility =
                    if (iconsitems.dnar == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                /*=============Assitance is Yes===========*/
                if (iconsitems.assistance == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_wheelchair)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==============Receive Call Appropirately is Yes============*/
                if (iconsitems.callBellAppropriatelyYes == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_hotel_bell)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                if (iconsitems.callBellAppropriatelyNo == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_no_call_bell)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*=============Diabetic Is yes==========*/
                if (iconsitems.diabetic == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_diabetic)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==========FoodRequirement types, one per line===================*/
                if (iconsitems.foodRequirements== true){
                    // newData holds one food requirement type per line; it stays empty when
                    // foodRequirementType is null or empty, and the icon is still added with no
                    // text.
                    var newData = ""
                    if (iconsitems.foodRequirementType != null) {
                        if (iconsitems.foodRequirementType!!.isNotEmpty()) {
                            // Splits on commas only, so "Soft, Low salt" becomes "Soft" and " Low
                            // salt" on separate lines, the second keeping its leading space; every
                            // entry, the last included, ends with a newline.
                            val textSplit = iconsitems.foodRequirementType!!.split(",".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    Log.v("Testing","Testing"+newData)
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                    iconsList.add(QuickIconsModel(pic, newData, null))
                }
                /*============fluid intake is yes===========*/
                if (iconsitems.fulidIntake == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_fluid_50)
                    // Shown as consumed over limit, e.g. consumed "200" and limit "1500" give "200
                    // ml", a dashed rule, "1500 ml" and "Restricted" on the lines below.
                    val protectiongoals =
                            checkIfNotNull(iconsitems.consumedInTake)+" ml\n------------\n" + checkIfNotNull(iconsitems.fulidIntakeValue)+" ml\nRestricted"
                    iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                }else{
                    // When fluid intake is not flagged, the fluid icon appears only if a target is
                    // set, and shows consumed over target with the word "Target".
                    if (!iconsitems.tagetFluidml.isNullOrEmpty()){
                        val pic: Drawable = resources.getDrawable(R.drawable.ic_fluid_50)
                        val protectiongoals = checkIfNotNull(iconsitems.consumedInTake)+" ml\n------------\n" + checkIfNotNull(iconsitems.tagetFluidml)+" ml\nTarget"
                        iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                    }
                }
                /*============= Thickeed Fluids is yes================*/
                if (iconsitems.thickenedFluids == true) {
                    var newData = ""
                    if (iconsitems.fK_ThickenedFluidsTypeId != null) {
                        if (iconsitems.fK_ThickenedFluidsTypeId!!.isNotEmpty()) {
                            // Splits on every single whitespace character, so each word goes on
                            // its own line; two spaces in a row give an empty entry and so a blank
                            // line.
                            val textSplit = iconsitems.fK_ThickenedFluidsTypeId!!.split("\\s".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    Log.v("Testing","Testing"+newData)
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                    iconsList.add(QuickIconsModel(pic, newData, null))

                    // Only checked when thickened fluids is flagged, so dietary requirements never
                    // show on their own.
                    if (!iconsitems.fK_DietaryRequirementsId.isNullOrEmpty()){
                        val pic: Drawable = resources.getDrawable(R.drawable.ic_special_diet)
                        val protectiongoals =
                                checkIfNotNull(iconsitems.fK_DietaryRequirementsId)
                        iconsList.add(QuickIconsModel(pic, protectiongoals, null))
                    }
                }
                /*===========Incontinence Type is yes===========*/
                if (iconsitems.incontinenceType == true) {
                    var newData = ""
                    if (iconsitems.incontinenceTypeData != null) {
                        if (iconsitems.incontinenceTypeData!!.isNotEmpty()) {
                            val textSplit = iconsitems.incontinenceTypeData!!.split("\\s".toRegex())
                                    .toTypedArray()
                            for (x in 0 until textSplit.size) {
                                newData = "$newData${textSplit[x]}\n"
                            }
                        }
                    }
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_bladder)
                    iconsList.add(QuickIconsModel(pic, newData, null))
                }
                /*============problem with hearing is yes==========*/
                if (iconsitems.problemWithHearing == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_group_661)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*============Problems with vision is yes==========*/
                if (iconsitems.problemWithVision == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_group_660)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*===========I have a birthday is Yes===========*/
                if (iconsitems.birthday == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_birthday)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*==============I have activities is Yes=============*/
                if (iconsitems.likesActiivities == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_activities)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*===========Resposition is yes===========*/
                if (iconsitems.isRepositioning == true) {
                    val repositionInterval = StringBuffer()
                    if (iconsitems.repositioningIntervalId != null) {
                        // The replace takes a literal space, backslash, n, space sequence and
                        // turns it into a real line break; it is not a regex. The detail text is
                        // only read when repositioningIntervalId is non-null, otherwise the
                        // subtitle is empty.
                        repositionInterval.append(iconsitems.repositioningIntervalDtl.toString().replace(" \\n ", "\n"))
                    } else {
                        repositionInterval.append("")
                    }
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_reposition)
                    // The icon's main text is the interval id and the second field holds the
                    // interval detail; the other icons pass null for that second field.
                    val procentage =
                            if (iconsitems.repositioningIntervalId != null) {
                                iconsitems.repositioningIntervalId.toString()
                            } else {
                                ""
                            }
                    iconsList.add(QuickIconsModel(pic, procentage, repositionInterval.toString()))
                }
                /*============ anxiteyAndDepression is yes==========*/
                if (iconsitems.anxietyAndDepressionTypeId == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_mask_group_135)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }
                /*============ Walking And Falling is yes==========*/
                if (iconsitems.walkingAndFalling == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_warning_stroke_icon)
                    // Adds a trailing space after the walking aid description; with no description
                    // the icon has no text.
                    val walkingAids = if (iconsitems.walkingAidDesc!= null) iconsitems.walkingAidDesc+" " else ""
                    iconsList.add(QuickIconsModel(pic, walkingAids, null))
                }
                /*==============Skintact is yes==============*/
                if (iconsitems.isskintact == true) {
                    val pic: Drawable = resources.getDrawable(R.drawable.ic_skin_stroke_icon)
                    iconsList.add(QuickIconsModel(pic, "", null))
                }


            }
            // A new layout manager and adapter are made on every non-null response instead of
            // updating an existing adapter.
            rv_observationIcons.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            rv_observationIcons.setHasFixedSize(true)
            val adapter = QuickIconsAdapter(requireContext(), iconsList)
            rv_observationIcons.adapter = adapter
            // Clears the response after it has been drawn, so a new observer on this LiveData does
            // not get the same list again and rebuild the icons; the null it then gets is ignored
            // by the null check at the top.
            homeViewModel.observationsIconsResponse.value = null
        }
    }

    /**
     * A failed result does nothing. On success the data is reloaded, using the multi-date fetch
     * when obsDates holds more than one entry and the single fetch otherwise; residantid must
     * already be set, or reading it throws because it is lateinit.
     */
    private fun onResultResponse(result: Result) {
        if (result.status) {
            if (homeViewModel.obsDates.size > 1) {
                homeViewModel.fetchInitObsData(residantid)
            } else {
                homeViewModel.fetchInitSingleObsData(residantid)
            }
        }
    }

}
