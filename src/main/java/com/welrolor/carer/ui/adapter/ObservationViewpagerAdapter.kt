/*
 * Holds an ordered list of fragments for a ViewPager, added one by one and removed all together by
 * clear.
 */
package com.welrolor.carer.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ObservationViewpagerAdapter(val fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    var fragmentList: MutableList<Fragment> = ArrayList()
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    /**
     * The fragments are removed from the FragmentManager in one transaction before the list is
     * emptied. The commit is allowed even after the state has been saved.
     */
    fun clear() {
        val ft = fm.beginTransaction()
        for (f in fragmentList) {
            ft.remove(f)
        }
        fragmentList.clear()
        ft.commitAllowingStateLoss()
    }
}
