package com.welrolor.carer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrolor.carer.stubs.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host would (README: "Start"): the API stand-in on 127.0.0.1, the app's base-URL and
 * update-check settings pointed at it, then the manifest's launcher activity in MainApplication under Robolectric. It writes the
 * screen's visible text and a screenshot to target/start/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = ApiServer()
        System.setProperty("carer.baseUrl", server.start())
        System.setProperty("carer.updateBaseUrl", System.getProperty("carer.baseUrl"))
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // Resolves the launcher activity from the manifest; the !! fails the test if the
            // package declares none.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // setup takes the activity through create, start and resume until it is visible.
            val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className)
                .asSubclass(android.app.Activity::class.java), launch).setup().get()
            // Runs the main-thread work queued during startup, so the recorded screen reflects it.
            shadowOf(Looper.getMainLooper()).idle()
            // The carer.outputDir property chooses the root folder, which is target when the
            // property is unset.
            val out = File(System.getProperty("carer.outputDir", "target"), "start").apply { mkdirs() }
            val root = activity.window.decorView
            File(out, "screen.txt").writeText(visibleText(root).joinToString("\n", postfix = "\n"))
            // Sized to the decor view after layout; the NATIVE graphics mode on the class is what
            // makes draw produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("start: ${activity.javaClass.simpleName}; text and screenshot in $out")
        } finally {
            server.shutdown()
        }
    }

    /**
     * A hidden view drops its whole subtree, and groups collect their children's texts in layout
     * order.
     */
    private fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Blank text falls back to the hint, so an empty field with the hint "Password" records
        // "Password"; a view with neither adds nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
