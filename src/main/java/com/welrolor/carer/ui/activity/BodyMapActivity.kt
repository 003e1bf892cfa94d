/*
 * Records a body map entry: one spinner switches between two detail panels and sets a numeric map
 * type, and a second spinner sets a cream code and shows a free-text field for its fourth choice.
 * A floating button opens the web view screen, and the location string it returns fills the
 * location field. Views are bound once in initViews, and the spinner listeners write the shared
 * fields bodyMapType and typeOfCream.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.viewmodel.BodyMapViewModel

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

/**
 * Dagger fills the injected fields during super.onCreate, so viewModelFactory can be used from the
 * line after it onward.
 */
class BodyMapActivity : DaggerAppCompatActivity() {

    private lateinit var bodyMapViewModel: BodyMapViewModel
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var bodyMapForSpinner:AppCompatSpinner
    private lateinit var tropicalView:LinearLayout
    private lateinit var locationText:EditText
    /**
     * Holds 1 for the first body map spinner entry and 2 for the second; it starts at 1 because a
     * spinner reports position 0 when it first lays out.
     */
    private var bodyMapType:Int=1
    /**
     * Empty for the first cream entry, otherwise the selected position as a string, for example
     * position 2 gives "2".
     */
    private var typeOfCream:String=""
    private lateinit var typeOfCreamSpinner: AppCompatSpinner
    private lateinit var otherTypeCreamText:TextView
    private lateinit var directionUse:EditText
    private lateinit var residentResponse:EditText
    private lateinit var otherCreamLL:LinearLayout
    private lateinit var fallView:LinearLayout
    private lateinit var typeOfObs:AppCompatSpinner
    private lateinit var areaObsDetails:EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_map)
        bodyMapViewModel = ViewModelProvider(this, viewModelFactory).get(BodyMapViewModel::class.java)
        // Must run before the listeners are attached, because they touch lateinit views and would
        // throw UninitializedPropertyAccessException if those were unbound.
        initViews()
        bodyMapForSpinner.onItemSelectedListener=(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any position other than 0 or 1 leaves the panels and bodyMapType as they were.
                when (position) {
                    0 -> {
                        tropicalView.visibility = View.VISIBLE
                        fallView.visibility = View.GONE
                        bodyMapType = 1

                    }
                    1 -> {
                        tropicalView.visibility = View.GONE
                        fallView.visibility = View.VISIBLE
                        bodyMapType = 2
                    }
                }
            }

        })
        typeOfCreamSpinner.onItemSelectedListener=(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> {
                        // Positions 0 to 2 clear the other-cream text and hide its row. Position 3
                        // keeps any typed text, so it survives only while the fourth choice stays
                        // selected.
                        typeOfCream = ""
                        otherTypeCreamText.text=""
                        otherCreamLL.visibility=View.GONE
                    }
                    1 -> {
                        typeOfCream = "1"
                        otherTypeCreamText.text=""
                        otherCreamLL.visibility=View.GONE
                    }
                    2 -> {
                        typeOfCream = "2"
                        otherTypeCreamText.text=""
                        otherCreamLL.visibility=View.GONE
                    }
                    3 -> {
                        typeOfCream = "3"
                        otherCreamLL.visibility=View.VISIBLE
                    }
                }
            }

        })

        findViewById<FloatingActionButton>(R.id.webView).setOnClickListener {
            // Request code 300 must stay equal to the one checked in onActivityResult, or the
            // picked location is ignored. Only the read-only flag is passed, so the web view screen
            // reads missing values for its colour, gender and existing data.
            startActivityForResult(Intent(applicationContext, BodyMapWebViewActivity::class.java).putExtra("bodyMapReadyOnly", false), 300)

        }
    }

    /**
     * Binds every view field to its layout id. The ids must exist in activity_body_map, or the
     * later typed uses fail.
     */
    private fun initViews() {
        bodyMapForSpinner=findViewById(R.id.bodymap)
        locationText=findViewById(R.id.bodyMapData)
        tropicalView=findViewById(R.id.tropicalView)
        typeOfCreamSpinner=findViewById(R.id.typeOfCream)
        otherCreamLL=findViewById(R.id.otherTypeCream)
        otherTypeCreamText=findViewById(R.id.text_othercream)
        directionUse=findViewById(R.id.directionDetails)
        residentResponse=findViewById(R.id.residentDetails)
        fallView=findViewById(R.id.fallView)
        typeOfObs=findViewById(R.id.typeOfObs)
        areaObsDetails=findViewById(R.id.areaObsDetails)
    }

    /**
     * Accepts only request 300 combined with result 301, the code the web view screen sets when
     * saving. Leaving that screen by back or dialog sets no result, so the default cancelled code
     * arrives and the field keeps its text. A null or empty string also leaves the text unchanged.
     * Otherwise the string is stored exactly as received.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ActivityResult","$requestCode")
        Log.d("ActivityResult","$resultCode")
        if (requestCode == 300 && resultCode== 301) {
            val result = data?.getStringExtra("bodymapdata")
            result?.let { Log.d("ActivityResult", result) }
            if (result != null) {
                if (result.isNotEmpty()){
                   locationText.setText(result)
                }
            }

        }
    }
}
