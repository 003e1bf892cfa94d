/*
 * Shows a care plan's HTML, passed in through the launching intent, inside a WebView and lets the
 * user mark that plan as read. onCreate reads the intent extras into fields, wires the mark button
 * to HomeViewModel when the user's permission allows reading, then loads the HTML. markBtnClicked
 * and position are shared between the click listener and the two exit paths, which return them to
 * the caller as result extras under result code 200. The inner WebViewClient keeps in-page
 * navigation inside this WebView and toggles the progress bar around each load.
 */
package com.welrolor.carer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class WbViewAcitivityHtml : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    lateinit var progressBar: ProgressBar
    lateinit var ivBack: ImageView
    /**
     * Stays empty if the intent lacks the carePlan extra, in which case an empty page is loaded.
     */
    var html: String = ""
    lateinit var tvProfileNm: TextView
    lateinit var markBtn: TextView

    /**
     * Set to -1 when the carePlan extra is present but the ID extras are missing; the click
     * listener treats -1 in either ID as invalid and only shows an error toast.
     */
    var eventID: Int = 0
    var readID: Int = 0
    /**
     * Becomes true once the mark-as-read request is sent and is returned to the caller as
     * clickedRead together with position.
     */
    var markBtnClicked = false
    var position = -1

    lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wb_view_acitivity_html)
        homeViewModel =
            ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)

        progressBar = findViewById(R.id.progressBar)
        ivBack = findViewById(R.id.ivBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        markBtn = findViewById(R.id.markBtn)
        val myWebView: WebView = findViewById(R.id.Webview)

        // Extras are read only when carePlan is present; otherwise the fields keep their defaults:
        // empty html, both IDs 0 and position -1.
        if (intent!!.hasExtra("carePlan")) {
            html = intent.getStringExtra("carePlan").toString()
            tvProfileNm.setText(intent.getStringExtra("carePlanName").toString())
            eventID = intent.getIntExtra("careEventID", -1)
            readID = intent.getIntExtra("careReadID", -1)
            val flag = intent.getBooleanExtra("careReadBtn", false)
            position = intent.getIntExtra("position", -1)
            // careReadBtn defaults to false, so the button stays hidden unless the caller asks for
            // it; the permission check below can also hide it but never shows it again.
            if (flag.not()) {
                markBtn.visibility = View.GONE
            }
        }

        // Marking as read is only offered when permission 33 allows reading
        if (preferences.getUserPermissions(33).canRead) {
            markBtn.setOnClickListener {
                if (eventID != -1 && readID != -1) {
                    homeViewModel.markCarePlanAsRead(eventID, readID)
                    // Hiding the button right after the request stops the same plan from being
                    // marked a second time from this screen.
                    markBtn.visibility = View.GONE
                    Toast.makeText(this, "CarePlan Marked as Read", Toast.LENGTH_LONG).show()
                    markBtnClicked = true
                } else
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        } else
            markBtn.visibility = View.GONE

        myWebView.webViewClient = myWebClient()
        myWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        myWebView.settings.setSupportZoom(true)

        // The back arrow and the system back key finish with the same result, so the caller gets
        // clickedRead and position whichever way the user leaves.
        ivBack.setOnClickListener {
            val intent = Intent()
            intent.putExtra("clickedRead", markBtnClicked)
            intent.putExtra("position", position)
            setResult(200, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("clickedRead", markBtnClicked)
        intent.putExtra("position", position)
        setResult(200, intent)
        finish()
    }

    inner class myWebClient : WebViewClient() {

        /**
         * Loading the URL here and returning true keeps followed links in this WebView; the bar
         * shown here is hidden again by onPageFinished or onReceivedError.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            progressBar.visibility = View.VISIBLE
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            progressBar.visibility = View.GONE
        }
    }
}
