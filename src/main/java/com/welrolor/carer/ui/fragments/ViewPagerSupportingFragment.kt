/*
 * Shows one page of observation items as a three-column grid, taking the list stored under the
 * "ItemsKey" argument in an activity-scoped ObservationsViewModel. The grid is only built after
 * the root layout's first global layout pass, so the adapter can be given the measured width and a
 * quarter of the measured height. The same listener object also takes the adapter's item clicks
 * and passes them to the host activity, which onAttach requires to implement
 * ObservationsClickReceived.
 */
package com.welrolor.carer.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.ui.adapter.PagerSupportingRecyclerAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class ViewPagerSupportingFragment : DaggerFragment() {
    /**
     * The host activity must implement this, and onAttach enforces it before any view exists.
     */
    interface ObservationsClickReceived {
        fun clickedItem(observationModel: ObservationModel?)
    }

    lateinit var rv_recyclerView: RecyclerView
    lateinit var lay_main: LinearLayout
    lateinit var clickReceived: ObservationsClickReceived
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var observationsViewModel: ObservationsViewModel
    /**
     * Stores itemsKey in the arguments under "ItemsKey", which onCreateView reads back; it is an
     * instance method, so a caller needs an existing fragment to make a new one.
     */
    fun newInstance(itemsKey: Int): ViewPagerSupportingFragment {

        val fragment = ViewPagerSupportingFragment()
        val args = Bundle()
        args.putInt("ItemsKey", itemsKey)
        fragment.setArguments(args)
        return fragment

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_view_pager_supporting, container, false)


        // Scoped to the activity, so every page shares one ObservationsViewModel and its
        // observationItemsMap; the `!!` throws if the fragment is detached.
        observationsViewModel = ViewModelProvider(activity!!, viewModelFactory).get(ObservationsViewModel::class.java)

        rv_recyclerView = view.findViewById(R.id.rv_PagerFragmentRecyclerView)
        lay_main = view.findViewById(R.id.pagerFragmentLayout)

        // Throws when arguments are absent; if the key is missing from the bundle, 0 is used.
        var itemsKey = arguments!!.getInt("ItemsKey")

        // Read once per view creation; a null map or an absent key leaves list null, which becomes
        // an empty list for the adapter.
        var list: List<ObservationModel>? = observationsViewModel.observationItemsMap?.get(itemsKey)

        // Build the grid once the layout is measured, so items can be sized from it
        var viewTreeObserver = lay_main.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener, PagerSupportingRecyclerAdapter.ItemClickedListner {
            override fun onItemClicked(observationModel: ObservationModel) {
                clickReceived.clickedItem(observationModel)
            }

            override fun onGlobalLayout() {
                // Removed first so the grid is built only once; otherwise every later layout pass
                // would make a new adapter.
                lay_main.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Measured sizes are only valid after layout, which is why they are read here; a
                // 900 by 1600 layout passes 900 and 400 to the adapter.
                var itemWidth = lay_main.measuredWidth
                var itemHeight = lay_main.measuredHeight

                rv_recyclerView.setHasFixedSize(true)


                val layoutManager: GridLayoutManager =
                        GridLayoutManager(
                                requireContext(),
                                3,
                                GridLayoutManager.VERTICAL,
                                false)


                rv_recyclerView.layoutManager = layoutManager


                val rvAdp =
                        PagerSupportingRecyclerAdapter(
                                requireActivity().applicationContext,
                                list ?: arrayListOf(),
                                itemWidth,
                                (itemHeight / 4),
                                this
                        )


                rv_recyclerView.adapter = rvAdp
                rvAdp.notifyDataSetChanged()
            }

        })


        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ObservationsClickReceived) {
            clickReceived = context
        } else {
            // Failing at attach means clickReceived is always set before a click can reach it.
            throw RuntimeException("$context must implement FragmentAListener")
        }
    }
}
