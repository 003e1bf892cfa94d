package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.preferences.Preferences
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * The chat-bot page, on WebViewActivity's layout. The code names no address for the chat bot, so
 * its page stays empty: the screen shows its title and goes back.
 */
class WebViewChatBotActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity_web_view must hold tvProfileNm and ivBack. Otherwise findViewById returns null
        // and the calls below throw.
        setContentView(R.layout.activity_web_view)

        findViewById<TextView>(R.id.tvProfileNm).text = getString(R.string.chat_bot)
        // This layout's back control is an ImageView, ivBack, and not an llBack row.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
