/*
 * Hosts the incidents screen. On first creation it places a new IncidentsFragment into the
 * frameIncident container, sets the header title and wires the header back button. Both that
 * button and system back close the whole activity.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.fragments.IncidentsFragment
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class IncidentsActivity : DaggerAppCompatActivity() {

    //LinearLayout
    lateinit var llBack: LinearLayout

    @Inject
    lateinit var preferences: Preferences

    lateinit var tvProfileNm: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incidents)
        initView()
        tvProfileNm.text = this.getString(R.string.incidents)

        llBack.setOnClickListener {
            onBackPressed()
        }

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one already in the container.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameIncident, IncidentsFragment.newInstance(), "")
            ft.addToBackStack("")
            ft.commit()
        }
    }

    private fun initView() {
        tvProfileNm = findViewById<TextView>(R.id.tvProfileNm)
        llBack = findViewById<View>(R.id.llBack) as LinearLayout
    }

    /**
     * Finishes directly, so the back-stack entry added in onCreate is never popped on its own.
     */
    override fun onBackPressed() {
        finish()
    }

}
