/*
 * Shows the day's meal planner entries grouped by meal type, one group per page in a horizontal
 * list that snaps to one page at a time. The view model's LiveData drives the screen: an error
 * only stops the refresh spinner, while each response rebuilds mealsMap, installs a new
 * SessionMealAdapter over it and shows or hides the empty-state text. Swipe-to-refresh clears the
 * map and asks the view model to reload. The adapter's left and right arrow callbacks scroll the
 * list by one position.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.GetMealPlannerResponse
import com.welrolor.carer.ui.adapter.SessionMealAdapter
import com.welrolor.carer.ui.viewmodel.MealOftheDayViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class MealOfTheDayActivity : DaggerAppCompatActivity(), SessionMealAdapter.itemClicked {
    /**
     * Keyed by mealType, with "" for null; the LinkedHashMap keeps groups in the order each type
     * first appears, which is the page order. Example: entries typed Breakfast, Lunch, Breakfast
     * give two keys, Breakfast with 2 entries and Lunch with 1.
     */
    private val mealsMap: MutableMap<String?, ArrayList<GetMealPlannerResponse>> = LinkedHashMap()

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var mealOftheDayViewModel: MealOftheDayViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    //VIEWS
    lateinit var llBack: LinearLayout
    lateinit var tvProfileNm: TextView
    lateinit var tvNoData: TextView
    lateinit var swipeRefreshMeals: SwipeRefreshLayout
    lateinit var rvMealSessions: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meal_of_the_day)

        // The factory is injected by the Dagger base class during super.onCreate, so it is ready
        // here.
        mealOftheDayViewModel = ViewModelProvider(this, viewModelFactory).get(MealOftheDayViewModel::class.java)

        // INITIALIZING VIEWS
        viewsInitialization()

        tvProfileNm.text = resources.getString(R.string.mealOfTheDay)

        llBack.setOnClickListener {
            onBackPressed()
        }

        // loading state is not shown on this screen
        mealOftheDayViewModel.loadingVisibility.observe(this, Observer {

        })

        // The list and the empty-state text are left as they were.
        mealOftheDayViewModel.errorMessage.observe(this, Observer {
            swipeRefreshMeals.isRefreshing = false
        })

        mealOftheDayViewModel.mealPlannerResponse.observe(this, Observer {
            swipeRefreshMeals.isRefreshing = false

            // Cleared so a new response replaces the old groups instead of adding to them.
            if (mealsMap.size > 0) {
                mealsMap.clear()
            }

            // Groups entries by mealType. A null mealType is stored under the "" key.
            for (i in it.indices) {
                if (mealsMap.containsKey(it[i].mealType ?: "")) {
                    val temp = mealsMap[it[i].mealType ?: ""]
                    temp?.add(it[i])
                    mealsMap[it[i].mealType ?: ""] = temp ?: arrayListOf()
                } else {
                    val tempList = ArrayList<GetMealPlannerResponse>()
                    tempList.add(it[i])
                    mealsMap[it[i].mealType ?: ""] = tempList
                }
            }
            // A new adapter is built on every response over the same map instance; the activity
            // serves as both context and arrow-click listener.
            rvMealSessions.adapter = SessionMealAdapter(this, mealsMap, this)

            if (mealsMap.size > 0) {
                tvNoData.visibility = View.GONE
            } else {
                tvNoData.visibility = View.VISIBLE
            }
        })

        swipeRefreshMeals.setOnRefreshListener {
            // Emptied before the reload request; the response observer refills it.
            mealsMap.clear()
            mealOftheDayViewModel.getMealPlanner()
        }

    }

    private fun viewsInitialization() {
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        tvNoData = findViewById(R.id.tvNoData)
        swipeRefreshMeals = findViewById(R.id.swipeRefreshMeals)
        rvMealSessions = findViewById(R.id.rvMealSessions)
        linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMealSessions.layoutManager = linearLayoutManager

        // Each fling settles on a single item, so one meal-type group fills the view at a time.
        val mSnapHelper: SnapHelper = PagerSnapHelper()
        mSnapHelper.attachToRecyclerView(rvMealSessions)

    }

    override fun leftClicked() {
        // Steps back one from the first visible item and never goes below 0. Example: first
        // visible 3 scrolls to 2, first visible 0 stays at 0.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
            rvMealSessions.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() - 1)
        } else {
            rvMealSessions.smoothScrollToPosition(0)
        }
    }

    override fun rightClicked() {
        // Example: last visible 2 scrolls to 3.
        rvMealSessions.smoothScrollToPosition(linearLayoutManager.findLastVisibleItemPosition() + 1)
    }
}
