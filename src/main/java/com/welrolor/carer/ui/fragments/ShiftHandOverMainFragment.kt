/*
 * Shows four handover pages (Assign, Accept, Allocate and Read) in a ViewPager with a tab strip,
 * and logs an analytics event each time its view is built. onCreateView has to run initView, fetch
 * the view model, build the four page fragments and only then call setupPager, because setupPager
 * and its listeners dereference all of them. Selecting a tab writes a tab ID and a screen name
 * into the activity-scoped view model and asks that page to refresh. The Accept and Read pages
 * report back through the callbacks at the bottom, which reselect tabs and lock or unlock the tab
 * strip while notes are still pending.
 */
package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.ShiftHandoverAcceptInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ShiftsViewPagerAdapter
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

/**
 * The accept and read pages receive this fragment as their ShiftHandoverAcceptInterface, so their
 * results arrive in onAcceptHandoverResponse and onReadHandoverResponse.
 */
class ShiftHandOverMainFragment : DaggerFragment(), ShiftHandoverAcceptInterface {

    lateinit var customPagerAdapter: ShiftsViewPagerAdapter

    var myview: View? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    lateinit var heading: TextView
    lateinit var viewPagerShifts: ViewPager
    /**
     * Nullable, but initView sets it and every later use dereferences it with !!, so nothing that
     * touches the tabs may run before initView.
     */
    var tablayoutShifts: TabLayout? = null

    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel

    /**
     * The page fragments are created in onCreateView and must be non-null before setupPager adds
     * them and before any tab is selected.
     */
    var acceptHandoverFragment: AcceptHandoverFragment? = null

    var allocateHandoverFragment: AllocateHandOverFragment? = null

    var assignHandoverFragment: ShiftHandOverSummaryNotesFragment? = null

    var readHandoverFragment: CarersShiftHandOverMainFragment? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        @JvmStatic
        fun newInstance(): ShiftHandOverMainFragment {
            return ShiftHandOverMainFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_shifthandover_main_frame, container, false)

        firebaseAnalytics = Firebase.analytics

        initView(view)
        // The view model comes from the activity, not this fragment, so tabID, readCount and the
        // screen name outlive this fragment's view.
        shiftHandOverViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(ShiftHandOverViewModel::class.java)

        val shiftHandoverAcceptInterface = this as ShiftHandoverAcceptInterface

        acceptHandoverFragment = AcceptHandoverFragment.newInstance(shiftHandoverAcceptInterface)

        allocateHandoverFragment = AllocateHandOverFragment.newInstance()

        assignHandoverFragment = ShiftHandOverSummaryNotesFragment.newInstance()

        readHandoverFragment = CarersShiftHandOverMainFragment.newInstance(shiftHandoverAcceptInterface)

        setupPager(customPagerAdapter)


    // The event carries the logged-in user ID and the care home ID from preferences and is sent on
    // every view creation, not just the first.
    val bundle = ParametersBuilder().apply {
        param("userId", preferences.loginUserID)
        param("careHomeID", preferences.careHomeID)
    }
    firebaseAnalytics.logEvent("Shift handover", bundle.bundle)
    return view
}

    override fun onResume() {
        super.onResume()
    }

    private fun initView(view: View) {
        heading = view.findViewById(R.id.tvshift)
        viewPagerShifts = view.findViewById(R.id.pager)
        tablayoutShifts = view.findViewById(R.id.tab_layout)
        // The adapter is built on childFragmentManager, so the page fragments belong to this
        // fragment.
        customPagerAdapter = ShiftsViewPagerAdapter(childFragmentManager)
        myview = view
    }

    private fun setupPager(customPagerAdapter: ShiftsViewPagerAdapter) {

        // The pager is emptied before pages are added, so it holds exactly the four pages added
        // below.
        customPagerAdapter.clear()
        viewPagerShifts.removeAllViews()

        // The order of adding fixes the tab positions (0 Assign, 1 Accept, 2 Allocate, 3 Read),
        // which the labels and the tab listener below rely on.
        customPagerAdapter.addFragment(assignHandoverFragment!!)
        customPagerAdapter.addFragment(acceptHandoverFragment!!)
        customPagerAdapter.addFragment(allocateHandoverFragment!!)
        customPagerAdapter.addFragment(readHandoverFragment!!)

        customPagerAdapter.notifyDataSetChanged()
        viewPagerShifts.adapter = customPagerAdapter
        // setupWithViewPager builds one tab per adapter page, so getTabAt(0..3) only returns tabs
        // after this call; their titles are then overwritten.
        tablayoutShifts!!.setupWithViewPager(viewPagerShifts)

        // Matches page 0, which is the one shown first.
        shiftHandOverViewModel.setScreenName("ASSIGN")

        tablayoutShifts!!.getTabAt(0)!!.text = "Assign"
        tablayoutShifts!!.getTabAt(1)!!.text = "Accept"
        tablayoutShifts!!.getTabAt(2)!!.text = "Allocate"
        tablayoutShifts!!.getTabAt(3)!!.text = "Read"


        viewPagerShifts.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {

                tablayoutShifts


            }

            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })


        tablayoutShifts!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {


            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The pager moves to the tapped page before the pending-notes check, so with notes
                // pending it briefly shows that page before being sent back.
                viewPagerShifts.currentItem = tab!!.position

                // Notes still waiting to be accepted keep the user on the Accept tab
                if (acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse != null
                    && acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse!!.size > 0
                ) {

                    Toast.makeText(requireContext(), resources.getText(R.string.plsacceptallnotes), Toast.LENGTH_SHORT)
                        .show()

                    // Posted rather than run directly so the reselection happens after this
                    // callback returns. Example: two notes are pending and the user taps Read;
                    // Accept is reselected, this check fires again and posts another select of tab
                    // 1, which is already selected, so TabLayout reports a reselection and the
                    // loop ends.
                    viewPagerShifts.postDelayed(Runnable { tablayoutShifts!!.getTabAt(1)!!.select() }, 10)
                } else {

                    if (tab.position == 0) {

                        // Tab IDs do not follow positions: 0 gives "3", 1 gives "1", 2 gives "2"
                        // and 3 gives "4".
                        shiftHandOverViewModel.tabID = "3"

                        assignHandoverFragment!!.refreshAPIS()

                        shiftHandOverViewModel.setScreenName("ASSIGN")

                    } else if (tab.position == 1) {

                        shiftHandOverViewModel.tabID = "1"

                        acceptHandoverFragment!!.refreshAPIS()

                        shiftHandOverViewModel.setScreenName("ACCEPT")

                    } else if (tab.position == 2) {

                        shiftHandOverViewModel.tabID = "2"

                        allocateHandoverFragment!!.refreshAPIS()

                        shiftHandOverViewModel.setScreenName("ALLOCATE")

                    } else if (tab.position == 3) {

                        // No screen name is set for the Read tab, so the view model keeps the
                        // previous tab's name.
                        shiftHandOverViewModel.tabID = "4"

                        readHandoverFragment!!.refreshAPIS()
                    }


                }

            }
        })


    }

    /**
     * Position 0: a tab shows its list; 1: a tab shows one resident's notes with its own back
     * button, so the heading and the tab strip are hidden until it returns to the list.
     */
    fun changeHeading(position: Int) {
        // Any position other than 0 hides both views; for example, 1 gives GONE.
        val visibility = if (position == 0) View.VISIBLE else View.GONE
        heading.visibility = visibility
        tablayoutShifts!!.visibility = visibility
    }

    /**
     * The Read tab loaded size handovers; while some are listed and notes are still unread the
     * Read tab is kept selected, as acceptHandoverCompleted does for the Accept tab.
     */
    fun readHandovers(size: Int) {
        // Either count being positive is enough. For example, size 3 with readCount 0 still
        // selects Read when the stored additional note count is above zero.
        if (size > 0 && (shiftHandOverViewModel.readCount > 0 || preferences.additionalNoteCount.toInt() > 0)) {
            viewPagerShifts.postDelayed(Runnable { tablayoutShifts!!.getTabAt(3)!!.select() }, 10)
        }
    }

    /**
     * Called with the number of handovers the Accept page loaded. When that number is positive it
     * stays on Accept; when it is zero it moves on to Allocate if accepted, otherwise to Read when
     * unread notes remain.
     */
    fun acceptHandoverCompleted(size: Int, isAccepted: Boolean) {

        if (size > 0) {

            viewPagerShifts.postDelayed(Runnable { tablayoutShifts!!.getTabAt(1)!!.select() }, 10)

            // The tab strip holding the individual tab views
            val strip = tablayoutShifts!!.getChildAt(0) as LinearLayout

            // Locking disables the strip and makes every tab view unclickable, so the user cannot
            // leave Accept until its notes list is empty.
            if (acceptHandoverFragment != null && acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse != null && acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse!!.isNotEmpty()
            ) {

                Toast.makeText(requireContext(), resources.getText(R.string.plsacceptallnotes), Toast.LENGTH_SHORT)
                    .show()

                strip.isEnabled = false

                for (i in 0 until strip.childCount) {
                    strip.getChildAt(i).isClickable = false
                }

            } else {
                strip.isEnabled = true

                for (i in 0 until strip.childCount) {
                    strip.getChildAt(i).isClickable = true
                }
            }

        } else {

            // With nothing left to accept, a completed acceptance goes on to Allocate.
            if (isAccepted) {

                viewPagerShifts.postDelayed((Runnable {
                    tablayoutShifts!!.getTabAt(2)!!.select()

                }), 10)

            } else {

                if (!isAccepted) {

                    // Uses the same unread test as readHandovers, so Read is selected only when
                    // the view model's read count or the stored additional note count is above
                    // zero.
                    if ((shiftHandOverViewModel != null && shiftHandOverViewModel.readCount > 0) || preferences.additionalNoteCount.toInt() > 0) {

                        viewPagerShifts.postDelayed(Runnable {
                            tablayoutShifts!!.getTabAt(3)!!.select()

                        }, 10)
                    }
                }
            }
        }
    }

    override fun onAcceptHandoverResponse() {

        // Child 0 of the TabLayout is taken to be the layout holding the tab views, and it is cast
        // without a check.
        val strip = tablayoutShifts!!.getChildAt(0) as LinearLayout

        if (acceptHandoverFragment != null && (acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse != null
                    && acceptHandoverFragment!!.shiftHandOverSummaryNotesResponse!!.isNotEmpty())
        ) {

            // The strip is locked only while Accept is the current tab, but an empty or null list
            // unlocks it whichever tab is shown.
            if (tablayoutShifts!!.selectedTabPosition == 1) {
                Toast.makeText(requireContext(), resources.getText(R.string.plsacceptallnotes), Toast.LENGTH_SHORT)
                    .show()

                strip.isEnabled = false

                for (i in 0 until strip.childCount) {
                    strip.getChildAt(i).isClickable = false
                }
            }

        } else {
            strip.isEnabled = true

            for (i in 0 until strip.childCount) {
                strip.getChildAt(i).isClickable = true
            }
        }
    }

    override fun onReadHandoverResponse() {
        // Acts only while the Read tab is current; on any other tab the strip is left as it is.
        if (tablayoutShifts!!.selectedTabPosition == 3) {

            val strip = tablayoutShifts!!.getChildAt(0) as LinearLayout

            if (readHandoverFragment != null && (readHandoverFragment!!.shiftHandOverResponse != null && readHandoverFragment!!.shiftHandOverResponse!!.isNotEmpty())) {

                // True when any handover still has an unread observation
                var readCount = false
                // A null observations list counts as empty. A handover whose observations are
                // [read, unread] sets the flag.
                readHandoverFragment!!.shiftHandOverResponse!!.forEachIndexed { _, response ->
                    if ((response.observations ?: emptyList()).any { !it.isMarkedAsRead }) {
                        readCount = true
                    }
                }

                // True when any handover still has unread additional notes
                var additionalNoteCount = false
                readHandoverFragment!!.shiftHandOverResponse!!.forEachIndexed { _, response ->
                    if ((response.additionalNoteReadCount ?: 0) > 0) {
                        additionalNoteCount = true
                    }
                }

                // Either flag alone locks the strip on the Read tab.
                if (readCount || additionalNoteCount) {

                    Toast.makeText(requireContext(), resources.getText(R.string.plsacceptallnotes), Toast.LENGTH_SHORT)
                        .show()

                    strip.isEnabled = false

                    for (i in 0 until strip.childCount) {
                        strip.getChildAt(i).isClickable = false
                    }
                } else {

                    strip.isEnabled = true

                    for (i in 0 until strip.childCount) {
                        strip.getChildAt(i).isClickable = true
                    }
                }


            } else {
                // A null or empty handover list leaves nothing to read, so the strip is unlocked.
                strip.isEnabled = true

                for (i in 0 until strip.childCount) {
                    strip.getChildAt(i).isClickable = true
                }
            }
        }
    }
}
