/*
 * Shows a web page with a 3D body map and lets the user pick a location on it. After each page
 * load, the colour, gender, existing data and read-only flag from the starting intent are pushed
 * into the page's initData. Save asks the page's returnLocation for a value and hands it back to
 * the caller with result code 301. readOnly is read once in onCreate, and it drives the save
 * button, the back handler and the data sent to the page. The intent must carry extras, since
 * every read of them is asserted non-null.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences

import dagger.android.support.DaggerAppCompatActivity

import org.json.JSONObject

import javax.inject.Inject

class BodyMapWebViewActivity : DaggerAppCompatActivity() {
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * getBoolean gives false when the extra is absent, so the screen then allows editing.
     */
    var readOnly:Boolean =false

    lateinit var progressBar: ProgressBar
    lateinit var ivBack: ImageView
    lateinit var bodyMapButton: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_map_web_view)
        progressBar = findViewById(R.id.progressBar)
        ivBack = findViewById(R.id.ivBack)
        bodyMapButton = findViewById(R.id.saveBtn)
        val webView: WebView = findViewById(R.id.webView)
        readOnly= intent.extras!!.getBoolean("bodyMapReadyOnly")
        webView.loadUrl("https://app.body-map.example/glb/webgl_decals.html")
        // Enable Javascript
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Stop local links and redirects from opening in browser instead of WebView
        webView.webViewClient = myWebClient()
    // When read-only, hiding save leaves back as the only exit, so no result is returned.
    if (readOnly){
        bodyMapButton.visibility=View.GONE
    }else{
        bodyMapButton.visibility=View.VISIBLE
    }
        // Each tap evaluates returnLocation and finishes from inside the callback. The buffer only
        // feeds a log line.
        bodyMapButton.setOnClickListener {
           val buffer = StringBuffer()
            buffer.append("")
            // The callback runs on the main thread with the script value JSON-encoded, so a string
            // result arrives wrapped in double quotes and an undefined result arrives as the text
            // null. Code 301 must match the value BodyMapActivity checks.
            webView.evaluateJavascript("javascript: returnLocation()") { requestSource  ->

                Log.d("BodyMap", requestSource)
                buffer.append(requestSource)
                Log.d("BodyMap", buffer.toString())
                val resultIntent = Intent()
                resultIntent.putExtra("bodymapdata", requestSource )
                setResult(301,resultIntent)
                finish()
            }
        }
        // A read-only screen has nothing to lose, so it closes at once; an editable one asks
        // first.
        ivBack.setOnClickListener({

                if (readOnly) {
                    finish()
                } else {
                    showExitIncidentsConfirmation()
                }

        })


    }


    /**
     * The dialog cannot be cancelled, so only its three controls close it. Close and no only
     * dismiss it. Yes dismisses and finishes without setting a result, so the caller sees a
     * cancelled code.
     */
    private fun showExitIncidentsConfirmation() {
        val builder = AlertDialog.Builder(this).setCancelable(false)

        val viewDialog: View = LayoutInflater.from(this)
            .inflate(R.layout.dialog_cancel_changes, null, false)
        builder.setView(viewDialog)
        val dialog = builder.create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
        val textTitle: TextView = viewDialog.findViewById(R.id.text_dialog_name)
        val close: ImageView = viewDialog.findViewById(R.id.img_CancelChangesDialog_close)
        val yes: AppCompatButton = viewDialog.findViewById(R.id.btnYes)
        val no: AppCompatButton = viewDialog.findViewById(R.id.btnNo)

        textTitle.text = "Do you want exit without saving?"


        close.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        no.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        yes.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            finish()
        })



    }

    /**
     * Inner, so it can reach the activity's progressBar and intent.
     */
    inner class myWebClient : WebViewClient() {
        /**
         * Every navigation is loaded in this same WebView, and returning true stops the default
         * handling. The bar shown here is hidden again by onPageFinished or onReceivedError.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            progressBar.visibility = View.VISIBLE
            view.loadUrl(url)
            return true
        }

        /**
         * initData is sent after every finished page, including pages reached by later navigation.
         * Gender goes as a quoted digit such as '2', which is '0' when the extra is missing.
         * Existing data defaults to an empty string, and read-only goes as '1' or '0'.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE

            // The page is told its colour, gender, existing data and read-only flag only after it
            // has loaded, so its functions are defined by then. The colour and data are passed as
            // escaped string literals, so quotes inside them stay part of the text. A
            // missing colour is inserted as the text null.
            view.evaluateJavascript(
                "javascript: initData(${JSONObject.quote(intent.extras!!.getString("bodyMapColorIntent").toString())}," +
                        "'${intent.extras!!.getInt("bodyMapGenderIntent")}',${JSONObject.quote(intent.extras!!.getString("bodyMapIntent",""))}," +
                        "'${if(readOnly){
                            1
                        }else{
                            0
                        }}');",
            ) { message: String ->
                intent.extras!!.getString("bodyMapColorIntent")?.let { Log.d("BodyMap", it) }
                Log.d("BodyMap", "${intent.extras!!.getInt("bodyMapGenderIntent")}")
                // message is initData's JSON-encoded return value and is only logged.
                Log.d("BodyMap", message)

            }
        }

        /**
         * Hides the bar so it does not stay visible after a failed load.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            progressBar.visibility = View.GONE
        }
    }
}
