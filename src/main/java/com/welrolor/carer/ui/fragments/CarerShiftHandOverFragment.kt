/*
 * Shows shift handover summary notes in a grid and opens a notes detail screen for a chosen item.
 * onCreateView binds the views, gets the view model through the injected factory, starts the fetch
 * and then observes three streams: loading toggles a progress dialog, internet status shows or
 * hides the offline view, and each notes list rebuilds the grid adapter. The fragment passes
 * itself to that adapter as its callback.
 */
package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ShiftHandOverSummaryNotesResponse
import com.welrolor.carer.ui.adapter.ShiftHandOverAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CarerShiftHandOverFragment : DaggerFragment(),
    ShiftHandOverAdapter.ShiftAdapterInterface {
    lateinit var rv_ObservationRecyclerView: GridView
    /**
     * Latest list from the view model, handed to each new adapter; the cast lets it become null.
     */
    var shiftHandOverResponse: MutableList<ShiftHandOverSummaryNotesResponse>? = ArrayList()
    private lateinit var noInternet: ConstraintLayout
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Lazy, so the dialog is only built when the first loading update arrives.
     */
    private val customProgressDialog: CustomProgressDialog by lazy {
        CustomProgressDialog()
    }
    private lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    /**
     * Replaced with a new summary notes fragment before every navigation.
     */
    var fragment: CarerShiftSummaryNotesFragment? = null;
    companion object {
        @JvmStatic
        fun newInstance(
        ) = CarerShiftHandOverFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_carer_shifthandover, container, false)
        initViews(view)
        fragment = CarerShiftSummaryNotesFragment.newInstance("")
        // Scoped to this fragment, and must be set before the observers below use it.
        shiftHandOverViewModel = ViewModelProvider(this, viewModelFactory).get(ShiftHandOverViewModel::class.java)
        shiftHandOverViewModel.fetchShiftHandOverSummaryNotes( "2","0")

        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        shiftHandOverViewModel.loadingVisibility.observe(viewLifecycleOwner, Observer {
            if (it == ProgressVisibility.VISIBLE) {
                // Throws if the fragment is detached when loading becomes visible.
                customProgressDialog.show(context!!)
            } else {
                customProgressDialog.dismiss()
            }
        })

        shiftHandOverViewModel.internetStatus.observe(viewLifecycleOwner, Observer { status ->

            if (status) {
                noInternet.visibility = View.GONE
            } else {
                noInternet.visibility = View.VISIBLE

            }
        })

        // Each emission replaces the stored list and builds a fresh adapter, so the grid always
        // shows the newest list.
        shiftHandOverViewModel.shiftHandOverSummaryNotesResponse.observe(viewLifecycleOwner, Observer { orderListData ->
            shiftHandOverResponse = orderListData as MutableList<ShiftHandOverSummaryNotesResponse>?
            loadItems()

        })
        return view
    }

    private fun initViews(view: View?){
        rv_ObservationRecyclerView = view!!.findViewById(R.id.rv_ResidanceRecyclerView)
        noInternet = view.findViewById(R.id.noInternet)
    }

    private fun loadItems(
    ) {
        // requireContext throws if called while not attached.
        rv_ObservationRecyclerView.adapter = ShiftHandOverAdapter(requireContext(),shiftHandOverResponse, this)
    }

    override fun navigateToShiftDetails(data: String) {
        fragment = CarerShiftSummaryNotesFragment.newInstance(data)
        // Does nothing without an activity; the swap is not added to the back stack.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frameLaayout,fragment!!)?.commit()
    }
}
