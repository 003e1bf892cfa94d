/*
 * Shows the incidents screen, whose log button opens LogIncidentActivity. Dagger injects the
 * fragment through DaggerFragment.
 */
package com.welrolor.carer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.LogIncidentActivity
import dagger.android.support.DaggerFragment

class IncidentsFragment : DaggerFragment() {

   /**
    * Set in viewsInitialization, which has to run before the click listener is attached below.
    */
   lateinit var llLogResident: LinearLayoutCompat

    companion object {
        @JvmStatic
        fun newInstance() = IncidentsFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_incidents, container, false)

        viewsInitialization(view)

        llLogResident.setOnClickListener {

            // Starts a new activity each time the button is tapped, with no extras.
            val i = Intent(requireActivity(), LogIncidentActivity::class.java)
            startActivity(i)

        }

        return view
    }

    private fun viewsInitialization(view: View) {


        llLogResident = view.findViewById(R.id.llLogResident)


    }
}
