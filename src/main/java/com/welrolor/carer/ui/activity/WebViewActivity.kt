/*
 * Opens one of two fixed web pages in a WebView, chosen by the "From" int extra, with a matching
 * title and a back arrow that just finishes the activity. The inner WebViewClient keeps link
 * navigation inside the WebView and shows the progress bar until the page finishes or fails.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welrolor.carer.R

class WebViewActivity : AppCompatActivity() {

    lateinit var progressBar: ProgressBar
    lateinit var ivBack: ImageView
    var url: String = ""
    lateinit var tvProfileNm: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        progressBar = findViewById(R.id.progressBar)
        ivBack = findViewById(R.id.ivBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        val myWebView: WebView = findViewById(R.id.Webview)
        val extras = intent.extras
        // A missing From key counts as 66, so From=66 or no key opens the contact page titled Get
        // Started, while From=1 or any other value opens the about page titled Learn More; extras
        // itself must be non-null or the !! throws.
        val from = extras!!.getInt("From", 66)
        if (from == 66) {
            url = "https://carer-app.example/contact/"
            tvProfileNm.setText("Get Started")
        } else {
            url = "https://carer-app.example/about/"
            tvProfileNm.setText("Learn More")
        }

        myWebView.webViewClient = myWebClient()
        myWebView.loadUrl(url)
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.setSupportZoom(true)

        ivBack.setOnClickListener {
            finish()
        }
    }

    inner class myWebClient : WebViewClient() {

        /**
         * Only navigations started from within the page reach this method, so the first loadUrl in
         * onCreate does not turn the bar on.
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
