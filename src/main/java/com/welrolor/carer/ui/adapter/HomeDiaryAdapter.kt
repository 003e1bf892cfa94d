/*
 * Supplies the diary tabs through FragmentPagerAdapter. Positions 0, 1 and 2 map to the visitor,
 * appointment and activity fragments, and getPageTitle gives them matching fixed English titles.
 */
package com.welrolor.carer.ui.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welrolor.carer.ui.fragments.ActivityFragment
import com.welrolor.carer.ui.fragments.AppointmentFragment
import com.welrolor.carer.ui.fragments.VisitorFragment
import dagger.android.support.DaggerFragment

class HomeDiaryAdapter (var context: Context, var totalTabs: Int, manager: FragmentManager):
    FragmentPagerAdapter(manager) {

    /**
     * The page count comes only from totalTabs; the adapter has three distinct pages.
     */
    override fun getCount(): Int {
        return totalTabs
    }

    /**
     * FragmentPagerAdapter calls this only to create a page's fragment. Any position beyond 2
     * falls back to a new VisitorFragment.
     */
    override fun getItem(position: Int): DaggerFragment {
        return when (position) {
            0 -> {
                VisitorFragment()

            }
            1 -> {
                AppointmentFragment()
            }
            2-> {
                ActivityFragment()
            }
            else -> VisitorFragment()
        }
    }
    /**
     * Positions outside 0 to 2 return a null title, unlike getItem, which still returns a fragment
     * for them.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        var title: String? = null
        when (position) {
            0 -> {
                title =  "Visitor"

            }
            1 -> {
                title =  "Appointment"
            }
            2-> {
                title =  "Activity"
            }
        }
        return title
    }
}
