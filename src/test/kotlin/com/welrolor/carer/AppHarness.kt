package com.welrolor.carer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.welrolor.carer.di.DaggerAppComponent
import com.welrolor.carer.model.LoginRequest
import com.welrolor.carer.model.LoginResult
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.stubs.ApiServer
import com.welrolor.carer.utils.currentAuthToken
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * What the job tests share: a fresh API stand-in per test with the app's base-URL and update-check settings pointed at it, the
 * session a login leaves, starting screens, and running the main looper until the app's Rx results have landed.
 */
abstract class AppHarness {
    lateinit var server: ApiServer

    /** Rx tasks running now; [answered] waits for the task that reads an answer to hand it on to the main thread. */
    private val runningRxTasks = AtomicInteger()

    @Before
    fun startStandIn() {
        server = ApiServer()
        // Set before any screen starts or any request is made, so each test's ApiServer gets its
        // own address.
        System.setProperty("carer.baseUrl", server.start())
        // The update check is pointed at the same ApiServer as the API.
        System.setProperty("carer.updateBaseUrl", System.getProperty("carer.baseUrl"))
        // Every scheduled Rx task is wrapped so it is counted while running. The finally keeps the
        // count right when a task throws.
        RxJavaPlugins.setScheduleHandler { task -> Runnable { runningRxTasks.incrementAndGet(); try { task.run() } finally { runningRxTasks.decrementAndGet() } } }
    }

    @After
    fun stopStandIn() {
        // Cleared so the counting wrapper does not carry over into later tests.
        RxJavaPlugins.setScheduleHandler(null)
        server.shutdown()
    }

    val app: MainApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * A new Preferences is built on each access, over the "carer_preferences" shared preferences
     * file.
     */
    val preferences: Preferences get() = Preferences(app.getSharedPreferences("carer_preferences", Context.MODE_PRIVATE))

    /** Logs [login] in at the stand-in and stores what LoginViewModel.loginApiData stores after a login. */
    fun signIn(login: String = "carer", password: String = "Carer#2024"): LoginResult {
        val json = Gson().toJson(LoginRequest(login, password, ""))
        val body = OkHttpClient().newCall(Request.Builder().url(System.getProperty("carer.baseUrl") + "authentication/userLogin")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        val result = Gson().fromJson(body, LoginResult::class.java)
        val user = result.user
        // The token is kept both in currentAuthToken and in the stored preferences below.
        currentAuthToken = "Bearer " + result.accessToken
        preferences.apply {
            auth = currentAuthToken
            isUserLoggedIn = true
            careHomeID = user.fk_carehomeid
            careHomeGroupID = user.carehomeGroup.toString()
            loginUserID = user.id
            loginUserName = user.loginUserName
            userRoleID = user.roleID
            userDesignation = user.designation
            isManual = user.isManualAlert
        }
        return result
    }

    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)
    /** The device's network as the test found it, for [online]. */
    private val network by lazy { Triple(connectivity.activeNetworkInfo, connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!) }

    /** Takes the device off its network, as its network callbacks hear it: checkInternet is false, so the view models take their Room paths. */
    fun offline() {
        // The first use records the network, so offline() has to be called while the device is
        // still on it.
        val (_, net, _) = network
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The callbacks are copied first, because a callback may unregister itself while the list
        // is being walked.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(net) }
    }

    /** Puts the device back on its network; the network callbacks hear of it, as WorkManager's constraint tracker does on a device. */
    fun online() {
        val (info, net, caps) = network
        shadowOf(connectivity).setActiveNetworkInfo(info)
        // onAvailable is followed by onCapabilitiesChanged, so listeners that read capabilities
        // see the network as usable.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(net); it.onCapabilitiesChanged(net, caps) }
    }

    /** Pulls [layout] down as far as its refresh listener. */
    fun pull(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * setClass makes even a passed-in intent target cls. setup() takes the activity through
     * create, start and resume.
     */
    fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /** Runs the main looper until [ok] holds (network and database work runs on other threads). */
    fun waitUntil(what: String, seconds: Long = 20, ok: () -> Boolean) {
        // This is a wall-clock deadline: 20 s with 25 ms sleeps allows roughly 800 passes.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // The looper is run before the check, so results posted to the main thread are
            // delivered before ok() reads them.
            shadowOf(Looper.getMainLooper()).idle()
            if (ok()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Waits until the stand-in has received [count] requests on [path], the app's own HTTP client (NetworkModule's) has no call
     * running and no Rx task is still reading an answer, then runs the main looper: every answer to those requests has then reached
     * the screen, and none can land after the next one.
     */
    fun answered(path: String, count: Int) {
        // The Dagger-generated component has a field named okHttpClientProvider. Renaming that
        // provider breaks this lookup.
        val client = DaggerAppComponent::class.java.getDeclaredField("okHttpClientProvider").apply { isAccessible = true }
            .get((app as TestMainApplication).component).let { (it as Provider<*>).get() as OkHttpClient }
        // An HTTP call can be finished while its Rx task is still mapping the answer, so both
        // counts must be zero.
        waitUntil("$count answers on $path") { server.saved(path).size >= count && client.dispatcher.runningCallsCount() == 0 && runningRxTasks.get() == 0 }
        // A final pass delivers what those Rx tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper for a while, for work that must have happened by then. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        // 300 ms with 20 ms sleeps runs the main looper about 15 times.
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Robolectric removes the intent it returns, so each call gives the next one or null.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The text of the shown TextViews under [view], in layout order. */
    fun shownText(view: View): String = when {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees add
        // nothing.
        !view.isShown -> ""
        // Buttons and EditTexts are TextViews too. Each text ends in a newline, e.g. "Tasks\n3\n".
        view is TextView -> view.text.toString() + "\n"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { shownText(view.getChildAt(it)) }
        else -> ""
    }

    fun shownText(activity: Activity) = shownText(activity.window.decorView)
}
