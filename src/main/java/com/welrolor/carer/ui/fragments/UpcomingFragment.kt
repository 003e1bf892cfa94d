/*
 * Shows a screen with three tabs (upcoming observations, upcoming events and meal orders), fed by
 * three LiveData streams from UpcomingViewModel. Each emission stores its raw list in a field and
 * redraws: the observation and event streams call loadItemsAndData, which rebuilds the display
 * models and reapplies the active tab, while the orders stream updates the meal-type grid. The
 * active tab is not stored anywhere; it is read back from which RecyclerView is VISIBLE, so the
 * order of visibility checks and assignments decides which tab survives a refresh.
 * Swipe-to-refresh, the orders tab and a local "New Observation" broadcast trigger refetches; the
 * receiver is registered only between onResume and onPause.
 */
package com.welrolor.carer.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.Order
import com.welrolor.carer.model.UpcomingEventsModel
import com.welrolor.carer.model.UpcomingEventsReponse
import com.welrolor.carer.model.UpcomingObservationModel
import com.welrolor.carer.model.UpcomingObservationsResponseData
import com.welrolor.carer.ui.adapter.MealTypeAdapter
import com.welrolor.carer.ui.adapter.MealTypeClickListener
import com.welrolor.carer.ui.adapter.UpcomingEventsAdapter
import com.welrolor.carer.ui.adapter.UpcomingObservationAdapter
import com.welrolor.carer.ui.adapter.UpcomingOrdersAdapter
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel
import com.welrolor.carer.utils.checkIfNotNull

import dagger.android.support.DaggerFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Acts as the click target for its own adapters: observation rows call clickPosition and meal-type
 * cells call onMealTypeClick, each with an index into this fragment's lists.
 */
class UpcomingFragment : DaggerFragment(), UpcomingObservationAdapter.ItemClicked, NavigateFragment,MealTypeClickListener {
    lateinit var manager: LocalBroadcastManager
    /**
     * A single receiver instance is kept so that the same object registered in onResume can be
     * unregistered in onPause.
     */
    private val listener: MyBroadcastReceiver = MyBroadcastReceiver()
    private lateinit var upcomingViewModel: UpcomingViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var navigate: NavigateFragment
    private lateinit var tv_upcomingEvents: TextView
    private lateinit var mealTypeRecyclerView: RecyclerView
    private lateinit var tv_upcomingObservation: TextView
    private lateinit var upcomingObservationRecyclerview: RecyclerView
    private lateinit var upcomingEventsRecylerview: RecyclerView
    private lateinit var swipeToRefresh_Upcoming: SwipeRefreshLayout
    private lateinit var tv_noobservations:TextView
    private lateinit var tv_noevents:TextView
    private lateinit var tv_noOrders:TextView

    /**
     * Raw server lists; they may be null, and loadItemsAndData reads them through orEmpty, so null
     * draws as an empty tab.
     */
    var upcomingObervationItems: List<UpcomingObservationsResponseData>? = ArrayList()
    var upcomingEventItems: List<UpcomingEventsReponse>? = ArrayList()
    /**
     * Display models rebuilt from the raw lists on every loadItemsAndData call; clickPosition
     * indexes into upcomingData, so positions match the last rebuild.
     */
    var upcomingData: MutableList<UpcomingObservationModel> = ArrayList()
    var upcomingEventsData: ArrayList<UpcomingEventsModel> = ArrayList()
    private lateinit var upcomingProgressDialogue: ProgressBar
    /**
     * Replaced whole by the orders observer; onMealTypeClick indexes into it by the grid position.
     */
    private var upcomingOrders:MutableList<Order> = mutableListOf()
    private lateinit var upcomingOrdersRecyclerView:RecyclerView
    private lateinit var tv_upcomingOrders:TextView
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_upcoming, container, false)
        initViews(view)
        // The host activity must implement NavigateFragment, otherwise this cast throws a
        // ClassCastException when the view is created.
        navigate = activity as NavigateFragment
        // Both providers use this fragment as owner, so the view models are scoped to the
        // fragment, not shared with the activity.
        upcomingViewModel = ViewModelProvider(this, viewModelFactory)[UpcomingViewModel::class.java]
        mainViewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]
        manager = LocalBroadcastManager.getInstance(requireContext())
        // Runs before any LiveData emission, so it builds from empty lists and picks a tab from
        // the visibilities the layout starts with.
        loadItemsAndData()
        // A null observation result keeps the previous items and still redraws; an empty or
        // non-empty result replaces them.
        upcomingViewModel.upcomingObservationsResponse.observe(viewLifecycleOwner) {
            it?.also {
                if (it.isNotEmpty()) {
                    upcomingObervationItems = it as MutableList<UpcomingObservationsResponseData>
                } else {
                    upcomingObervationItems = it
                }
            }
            loadItemsAndData()
        }
        // Unlike observations, a null events result neither replaces the items nor triggers a
        // redraw.
        upcomingViewModel.upcomingEventsResponse.observe(viewLifecycleOwner) {
            it?.also {
                if (it.isNotEmpty()) {
                    upcomingEventItems = it
                    loadItemsAndData()
                } else {
                    upcomingEventItems = it
                    loadItemsAndData()
                }
            }
        }
        // Orders do not go through loadItemsAndData; this observer redraws the grid itself and
        // decides the order-detail and empty-state visibility.
        upcomingViewModel.upcomingOrdersResponse.observe(viewLifecycleOwner){
            if(it.isNotEmpty()) {
                tv_noOrders.visibility = View.GONE
                upcomingOrders = it as MutableList<Order>
                // Both other lists being INVISIBLE means the orders tab is active, so the first
                // meal type is opened automatically; upcomingOrders is already replaced above, so
                // index 0 refers to the new list.
                if (upcomingObservationRecyclerview.visibility == View.INVISIBLE) {
                    if (upcomingEventsRecylerview.visibility == View.INVISIBLE) {
                        onMealTypeClick(0)
                    }
                }
                loadUpcomingOrders(upcomingOrders)
            }
            else{
                // An empty result still rebuilds the grid so that stale meal types disappear; the
                // no-orders text is shown only if the orders tab is the active one.
                upcomingOrders = mutableListOf()
                loadUpcomingOrders(upcomingOrders)
                upcomingOrdersRecyclerView.visibility = View.GONE
                mealTypeRecyclerView.visibility = View.GONE
                if (upcomingObservationRecyclerview.visibility == View.INVISIBLE && upcomingEventsRecylerview.visibility == View.INVISIBLE) {
                    tv_noOrders.visibility = View.VISIBLE
                }
            }
        }
        return view
    }

    /**
     * Rebuilds both display lists, then redraws whichever tab is active: events are checked first,
     * then observations, and anything else falls to orders. It also reattaches the observation and
     * event tab listeners; the orders tab listener is set once in initViews.
     */
    private fun loadItemsAndData() {
        upcomingData.clear()
        upcomingEventsData.clear()
        for (data in upcomingObervationItems.orEmpty()) {
            // A null FKResidentID becomes "-1". madeby "A" with roleName "B" becomes "A (B)", and
            // a null madeby gives null without looking at roleName. The recorded time is re-laid
            // out as day/month/year with hours and minutes, and seconds are dropped.
            upcomingData.add(UpcomingObservationModel(
                checkIfNotNull(data.residentName),
                ConvertDate(data.lastObservationRecorded,"dd/MM/yyyy, HH:mm"),
                checkIfNotNull(data.observationCategoryName),
                checkIfNotNull(data.timeLeft),
                data.FKResidentID ?: "-1",
                    checkIfNotNull(data.observationID),
                    checkIfNotNull(data.profilePic),
                    if (data.madeby!=null) checkIfNotNull(data.madeby)+" ("+checkIfNotNull(data.roleName)+")" else null,
                    checkIfNotNull(data.actualTime),
                    data.notes
            ))
        }
        for (reponse in upcomingEventItems.orEmpty()) {
            upcomingEventsData.add(
                UpcomingEventsModel(


                    checkIfNotNull(reponse.residentName),
                    ConvertDate1(reponse.eventDate),
                    checkIfNotNull(reponse.eventName),
                    checkIfNotNull(reponse.timeleft),
                )
            )
        }

        // showUpcomingObservationsAndEvents(0) sets the same visibilities, so the lines after it
        // only change the orders list from GONE to INVISIBLE; tab button styling is left as it
        // was.
        if (upcomingEventsRecylerview.visibility == View.VISIBLE) {
            showUpcomingObservationsAndEvents(0)
            upcomingEventsRecylerview.visibility = View.VISIBLE
            upcomingObservationRecyclerview.visibility = View.INVISIBLE
            mealTypeRecyclerView.visibility=View.INVISIBLE
            upcomingOrdersRecyclerView.visibility = View.INVISIBLE
        }
        else if (upcomingObservationRecyclerview.visibility == View.VISIBLE) {
            showUpcomingObservationsAndEvents(1)
            tv_upcomingObservation.setBackgroundResource(R.drawable.button_background_pink)
            tv_upcomingObservation.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            tv_upcomingEvents.setBackgroundResource(0)
            tv_upcomingEvents.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingOrders.setBackgroundResource(0)
            tv_upcomingOrders.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            upcomingEventsRecylerview.visibility = View.INVISIBLE
            upcomingObservationRecyclerview.visibility = View.VISIBLE
            mealTypeRecyclerView.visibility=View.INVISIBLE
            upcomingOrdersRecyclerView.visibility = View.INVISIBLE
        }
        else{
            showUpcomingObservationsAndEvents(2)
            tv_upcomingObservation.setBackgroundResource(0)
            tv_upcomingObservation.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingEvents.setBackgroundResource(0)
            tv_upcomingEvents.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingOrders.setBackgroundResource(R.drawable.button_background_pink)
            tv_upcomingOrders.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            upcomingEventsRecylerview.visibility = View.INVISIBLE
            upcomingObservationRecyclerview.visibility = View.INVISIBLE
            mealTypeRecyclerView.visibility=View.VISIBLE
            if (upcomingOrders.isEmpty()) upcomingOrdersRecyclerView.visibility = View.INVISIBLE
        }
        // setOnClickListener replaces any earlier listener, so calling loadItemsAndData repeatedly
        // does not stack handlers.
        tv_upcomingObservation.setOnClickListener {
            tv_upcomingObservation.setBackgroundResource(R.drawable.button_background_pink)
            tv_upcomingObservation.setTextColor(ContextCompat.getColor(requireContext(),android.R.color.white))
            tv_upcomingEvents.setBackgroundResource(0)
            tv_upcomingEvents.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingOrders.setBackgroundResource(0)
            tv_upcomingOrders.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            // The same empty-state decision is made again inside
            // showUpcomingObservationsAndEvents(1), so the result is the same either way.
            if(upcomingData.isNotEmpty())
            {
                tv_noobservations.visibility=View.GONE
            }
            else
            {
                tv_noobservations.visibility=View.VISIBLE
            }
            showUpcomingObservationsAndEvents(1)
        }
        tv_upcomingEvents.setOnClickListener {
            tv_upcomingEvents.setBackgroundResource(R.drawable.button_background_pink)
            tv_upcomingEvents.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            tv_upcomingObservation.setBackgroundResource(0)
            tv_upcomingObservation.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingOrders.setBackgroundResource(0)
            tv_upcomingOrders.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            showUpcomingObservationsAndEvents(0)

        }

    }

    // 0 shows the events tab, 1 the observations tab, anything else the orders tab
    private fun showUpcomingObservationsAndEvents(upcomingObservations:Int) {
        // Each branch first hides every other tab's list and empty-state text, then shows its own
        // list and decides its own empty text from the matching data list.
        when(upcomingObservations){
            0->{
                upcomingObservationRecyclerview.visibility = View.INVISIBLE
                upcomingEventsRecylerview.visibility = View.VISIBLE
                mealTypeRecyclerView.visibility = View.INVISIBLE
                upcomingOrdersRecyclerView.visibility = View.GONE
                tv_noevents.visibility=View.GONE
                tv_noobservations.visibility=View.GONE
                tv_noOrders.visibility = View.GONE
                // Events are drawn even when empty, so the list is cleared as the empty-state text
                // appears.
                if(upcomingEventsData.isNotEmpty())
                {
                    tv_noevents.visibility=View.GONE
                }
                else
                {
                    tv_noevents.visibility=View.VISIBLE
                }
                loadUpcomingEvents()
                  }
            1->{
                upcomingObservationRecyclerview.visibility = View.VISIBLE
                upcomingEventsRecylerview.visibility = View.INVISIBLE
                mealTypeRecyclerView.visibility = View.INVISIBLE
                upcomingOrdersRecyclerView.visibility = View.GONE
                tv_noevents.visibility=View.GONE
                tv_noOrders.visibility = View.GONE
                if(upcomingData.isNotEmpty())
                {
                    tv_noobservations.visibility=View.GONE
                }
                else
                {
                    tv_noobservations.visibility=View.VISIBLE
                }
                // Only branches 0 and 1 rebuild an adapter; the orders branch leaves the grid as
                // last set by loadUpcomingOrders.
                loadUpcomingObservations()
            }
            else -> {
                upcomingObservationRecyclerview.visibility = View.INVISIBLE
                upcomingEventsRecylerview.visibility = View.INVISIBLE
                mealTypeRecyclerView.visibility = View.VISIBLE
                tv_noevents.visibility=View.GONE
                tv_noobservations.visibility=View.GONE
                tv_noOrders.visibility = View.GONE
                if(upcomingOrders.isNotEmpty())
                {
                    tv_noOrders.visibility = View.GONE
                }
                else
                {
                    tv_noOrders.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Creates a new adapter and layout manager on every call, replacing the previous ones;
     * context!! throws if the fragment is no longer attached.
     */
    private fun loadUpcomingEvents() {
        upcomingEventsRecylerview.adapter =
            UpcomingEventsAdapter(upcomingEventsData)
        upcomingEventsRecylerview.layoutManager =
            LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
    }

    /**
     * Passes this as the ItemClicked target, so row taps arrive in clickPosition with an index
     * into upcomingData.
     */
    private fun loadUpcomingObservations() {
        upcomingObservationRecyclerview.adapter =
            UpcomingObservationAdapter(upcomingData, this,requireContext())
        upcomingObservationRecyclerview.layoutManager =
            LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
    }
    /**
     * Lays meal types out three per row; MealTypeAdapter gets this as its listener, so cell taps
     * reach onMealTypeClick with a position in orders.
     */
    private fun loadUpcomingOrders(orders:List<Order>){
        mealTypeRecyclerView.setLayoutManager(GridLayoutManager(context!!, 3, RecyclerView.VERTICAL, false))
        mealTypeRecyclerView.setAdapter(MealTypeAdapter(orders,this))
    }

    /**
     * Parses a timestamp with date, time and seconds and no zone, and re-formats it with the given
     * pattern; null or empty input returns "". SimpleDateFormat.parse ignores text after the
     * seconds, such as a fraction, and throws ParseException on input that does not match.
     */
    private fun ConvertDate(date: String?, time: String): String {
        if (!date.isNullOrEmpty()) {
            val old_date: Date?
            val new_date: String
            old_date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date)
            new_date = SimpleDateFormat(time, Locale.ENGLISH).format(old_date)
            return new_date
        } else {
            return ""
        }
    }
    /**
     * Converts year-month-day to day-month-year; because trailing text is ignored, a full
     * timestamp also parses and its time part is dropped.
     */
    private fun ConvertDate1(date: String?): String {
        if (!date.isNullOrEmpty()) {
            val old_date: Date?
            val new_date: String
            old_date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
            new_date = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(old_date)
            return new_date
        } else {
            return ""
        }
    }


    /**
     * tv_upcomingEvents is bound to R.id.tv_Family and tv_upcomingObservation to R.id.tv_Staff.
     * The swipe listener uses upcomingViewModel, which is set after this call in onCreateView;
     * that works because the lambda runs only on a later gesture.
     */
    private fun initViews(view: View) {
        upcomingObservationRecyclerview = view.findViewById(R.id.rv_UpcomingObservation)
        upcomingEventsRecylerview = view.findViewById(R.id.rv_UpcomingEvents)
        mealTypeRecyclerView = view.findViewById(R.id.rv_meal_type)
        upcomingOrdersRecyclerView = view.findViewById(R.id.rv_upcoming_orders)
        tv_upcomingEvents = view.findViewById(R.id.tv_Family)
        tv_upcomingObservation = view.findViewById(R.id.tv_Staff)
        tv_upcomingOrders = view.findViewById(R.id.tv_upcoming_orders)
        upcomingProgressDialogue =
            view.findViewById(R.id.UpcomingObservationsProgressDialogue)
        tv_noobservations=view.findViewById(R.id.tvnoobservationfound)
        tv_noevents=view.findViewById(R.id.tvnoeventsfound)
        tv_noOrders = view.findViewById(R.id.tv_no_orders_found)
        swipeToRefresh_Upcoming = view.findViewById(R.id.swipeToRefresh_Upcoming)

        tv_noobservations.visibility=View.GONE
        tv_noevents.visibility=View.GONE
        swipeToRefresh_Upcoming.setOnRefreshListener {
            // The spinner is cleared at once rather than when results arrive; the observers redraw
            // whenever the fetches deliver.
            swipeToRefresh_Upcoming.isRefreshing = false
            upcomingViewModel.fetchUpcomingEvents()
            // Passes false here, while the broadcast receiver passes true for the same fetch.
            upcomingViewModel.fetchUpcomingObservation(false)
            upcomingViewModel.fetchUpcomingOrders()
        }
        // Switches to the orders tab by setting visibilities directly and refetching; when the
        // orders observer fires, both other lists are INVISIBLE, so it opens the first meal type.
        tv_upcomingOrders.setOnClickListener{
            tv_upcomingOrders.setBackgroundResource(R.drawable.button_background_pink)
            tv_upcomingOrders.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            tv_upcomingObservation.setBackgroundResource(0)
            tv_upcomingObservation.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            tv_upcomingEvents.setBackgroundResource(0)
            tv_upcomingEvents.setTextColor(ContextCompat.getColor(requireContext(),R.color.textcolor))
            upcomingEventsRecylerview.visibility = View.INVISIBLE
            upcomingObservationRecyclerview.visibility = View.INVISIBLE
            mealTypeRecyclerView.visibility=View.VISIBLE
            tv_noevents.visibility=View.GONE
            tv_noobservations.visibility=View.GONE
            upcomingViewModel.fetchUpcomingOrders()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance() = UpcomingFragment()
    }

    /**
     * Forwards the tapped observation's resident id, category id and name to the host activity,
     * with age fixed to "0" and order details to -1. Any exception, such as an index that is stale
     * after a rebuild, is caught and the tap does nothing.
     */
    override fun clickPosition(position: Int) {
        try {
        navigate.onNavigateFragments(
            upcomingData[position].residantid,
            upcomingData[position].categoryid.toString(),
            checkIfNotNull(upcomingData[position].name),
            checkIfNotNull("0"),
            upcomingData[position].profilePic,
        -1
        )
    } catch (e: Exception) {
    }
    }

    override fun onNavigateFragments(data: String, data1: String, residentName: String, residentAge: String, profilePic: String,orderdetails:Int) {
    }

    override fun onNavigateToShiftFragments(data: String, data1: String) {
    }


    /**
     * Registration is paired with onPause, so broadcasts sent while the fragment is paused are not
     * received and do not trigger a refetch.
     */
    override fun onResume() {
        super.onResume()
        manager.registerReceiver(listener, IntentFilter("New Observation"))
    }

    override fun onPause() {
        super.onPause()
        manager.unregisterReceiver(listener)
    }

    /**
     * position must be a valid index into upcomingOrders. An order with null or empty details
     * shows the no-orders text; otherwise a new vertical adapter lists that order's details.
     */
    override fun onMealTypeClick(position: Int) {
        var orderDetailsList = upcomingOrders[position].orderDetails
        if(orderDetailsList.isNullOrEmpty()) {
            tv_noOrders.visibility = View.VISIBLE
            upcomingOrdersRecyclerView.visibility = View.GONE
        }
        else{
            tv_noOrders.visibility = View.GONE
            upcomingOrdersRecyclerView.visibility = View.VISIBLE
        upcomingOrdersRecyclerView.layoutManager = LinearLayoutManager(context!!,LinearLayoutManager.VERTICAL,false)
        upcomingOrdersRecyclerView.adapter = UpcomingOrdersAdapter(upcomingOrders[position].orderDetails!!,context!!)}
    }

    /**
     * Inner so it can reach upcomingViewModel; with the filter used in onResume, only the "New
     * Observation" action is delivered, and that action refetches observations, which redraws
     * through the observer.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "New Observation") {
                upcomingViewModel.fetchUpcomingObservation(true)
            } else {
                Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
            }
        }
    }

}
