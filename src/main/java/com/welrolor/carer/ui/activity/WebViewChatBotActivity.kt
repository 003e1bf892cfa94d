package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * The chat-bot page, built like WebViewActivity. The code names no address for the chat bot, so
 * url stays empty and nothing is loaded until one is given.
 */
class WebViewChatBotActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences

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
        tvProfileNm.text = getString(R.string.chat_bot)

        myWebView.webViewClient = myWebClient()
        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.setSupportZoom(true)
        if (url.isNotEmpty()) {
            myWebView.loadUrl(url)
        }

        ivBack.setOnClickListener {
            finish()
        }
    }

    inner class myWebClient : WebViewClient() {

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
