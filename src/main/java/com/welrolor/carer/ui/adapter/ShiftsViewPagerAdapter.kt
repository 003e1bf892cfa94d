/*
 * Supplies pager pages from a list filled through addFragment, so the page count and order follow
 * that list; clear removes them all.
 */
package com.welrolor.carer.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ShiftsViewPagerAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var fragmentList:MutableList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    // removes all fragments from the manager and clears the list.
    fun clear() {
        val transaction = fm.beginTransaction()
        for (fragment in fragmentList) {
            transaction.remove(fragment)
        }
        fragmentList.clear()
        // All removals share one transaction, and commitAllowingStateLoss lets it commit even
        // after the host's state has been saved.
        transaction.commitAllowingStateLoss()
    }
}
