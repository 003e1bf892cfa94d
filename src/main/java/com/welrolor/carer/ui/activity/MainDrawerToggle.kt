/*
 * Binds MainActivity to a DrawerLayout through ActionBarDrawerToggle and supplies the open and
 * close content-description strings. Both drawer callbacks only call the superclass, so the toggle
 * behaves exactly like the base class.
 */
package com.welrolor.carer.ui.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.welrolor.carer.R

class MainDrawerToggle(activity: MainActivity, drawerLayout: DrawerLayout) :
        ActionBarDrawerToggle(
                activity as Activity,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
    }

}
