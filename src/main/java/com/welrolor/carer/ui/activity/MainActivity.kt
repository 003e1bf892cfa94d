package com.welrolor.carer.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.FragmentNavigation
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.interfaces.TitleChanger
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.HomeFragment
import com.welrolor.carer.ui.fragments.IsAcceptHandoverCompleted
import com.welrolor.carer.ui.fragments.ObservationsFragment
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment
import com.welrolor.carer.ui.fragments.UpcomingFragment
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.utils.IncidentObservationRequestCode
import com.welrolor.carer.utils.IncidentRequestCode
import com.welrolor.carer.utils.MessagesRequestCode
import com.welrolor.carer.utils.MyProfileRequestCode
import com.welrolor.carer.utils.NotificationssRequestCode
import com.welrolor.carer.utils.TasksRequestCode
import dagger.android.support.DaggerAppCompatActivity
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

/**
 * The dashboard after login: a drawer that opens every other screen, the unread badges, and the
 * fragment container (frameLaayout) that starts with HomeFragment and hosts the resident,
 * observation, upcoming and shift handover fragments, which reach back through the interfaces
 * below.
 */
class MainActivity : DaggerAppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    NavigateFragment, FragmentNavigation, TitleChanger, IsAcceptHandoverCompleted,
    CarersShiftHandOverMainFragment.IsReadHandovers, HomeFragment.RefreshingData,
    ViewPagerSupportingFragment.ObservationsClickReceived {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    private lateinit var mainViewModel: MainViewModel
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    private lateinit var manager: LocalBroadcastManager
    private lateinit var drawerToggle: MainDrawerToggle

    private val tvMessagesCount by lazy { findViewById<TextView>(R.id.tvMessagesCount) }
    private val tvNotificationsCount by lazy { findViewById<TextView>(R.id.tvNotificationsCount) }
    private val tvTasksCount by lazy { findViewById<TextView>(R.id.tvTasksCount) }

    // Roles that get the managers' shift handover screen; the others get the carers' one.
    private val managerRoles = intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawerLayout)
        navView = findViewById(R.id.navView)
        drawerToggle = MainDrawerToggle(this, drawerLayout)
        drawerLayout.addDrawerListener(drawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle.syncState()
        navView.setNavigationItemSelectedListener(this)
        showUserDetails()

        mainViewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        observeViewModel()
        mainViewModel.fetchUserPermissions()
        refreshData()

        findViewById<View>(R.id.layMessages).setOnClickListener { onNavigationItemSelected(navView.menu.findItem(R.id.nav_messages)) }
        findViewById<View>(R.id.layNotifications).setOnClickListener { onNavigationItemSelected(navView.menu.findItem(R.id.nav_notifications)) }
        findViewById<View>(R.id.layTasks).setOnClickListener { onNavigationItemSelected(navView.menu.findItem(R.id.nav_tasks)) }

        manager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter()
        listOf("New Message", "New Notification", "Task", "Profile", "ProfileName").forEach { filter.addAction(it) }
        manager.registerReceiver(receiver, filter)

        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance(), getString(R.string.home))
        }
    }

    override fun onDestroy() {
        manager.unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // The update check stays in force here as on the login screen.
        mainViewModel.versionResponse.observe(this) {
            if (it != null && it.updateAvailable == true && it.updateDetails.isNotEmpty()) {
                showVersionCheckDialog(it)
            }
        }
        // Preferences.getUserPermissions throws until the permissions are stored.
        mainViewModel.permissionResponse.observe(this) {
            if (it != null && it.status) preferences.setUserPermissions(it.permissions)
        }
        mainViewModel.unreadMessagesResponse.observe(this) {
            setBadge(tvMessagesCount, it?.TotalMessageCount?.firstOrNull()?.TotalMessageCount)
        }
        mainViewModel.unreadMessagesCountFromDb.observe(this) { setBadge(tvMessagesCount, it) }
        mainViewModel.notificationsResponse.observe(this) { setBadge(tvNotificationsCount, it?.messages?.AlertCount) }
        mainViewModel.unreadAlertsCountFromDb.observe(this) { setBadge(tvNotificationsCount, it) }
        mainViewModel.tasksListUnreadCount.observe(this) {
            setBadge(tvTasksCount, it?.OpenTasksCount?.firstOrNull()?.count?.firstOrNull()?.count)
        }
        mainViewModel.unreadTasksCountFromDb.observe(this) { setBadge(tvTasksCount, it) }

        // Log out: pending offline records are warned about before the server is told.
        mainViewModel.needToSyncLogOutCount.observe(this) { count ->
            count?.let {
                mainViewModel.needToSyncLogOutCount.value = null
                if (it > 0) showLogOutWarning(it) else mainViewModel.logOutApi()
            }
        }
        mainViewModel.logOutResponse.observe(this) { if (it == true) logOut() }
        mainViewModel.forceLogout.observe(this) { if (it == true) logOut() }

        // After an observation is logged the resident's screen is shown again.
        mainViewModel.highlightHomeFromLog.observe(this) {
            if (it == true) {
                mainViewModel.highlightHomeFromLog.value = false
                navView.setCheckedItem(R.id.nav_home)
                showFragment(
                    ResidanceDetailsFragment.newInstance(mainViewModel.residantid, mainViewModel.profilePic ?: "", true),
                    getString(R.string.home)
                )
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "New Message" -> mainViewModel.fetchUnreadedMessages(true)
                "New Notification" -> mainViewModel.fetchUnReadNotifications(true)
                "Task" -> mainViewModel.fetchUnreadTasksCount()
                "Profile" -> {
                    val path = intent.getStringExtra("IMAGE_PATH")
                    preferences.userProfilePic =
                        if (path.isNullOrEmpty()) "" else ("https://storage.example/fileimages/MyProfile/$path").replace(" ", "%20")
                    showUserDetails()
                }
                "ProfileName" -> {
                    intent.getStringExtra("USER_NAME")?.let { preferences.loginUserName = it }
                    showUserDetails()
                }
            }
        }
    }

    private fun showUserDetails() {
        val header = navView.getHeaderView(0)
        header.findViewById<TextView>(R.id.tvNavUserName).text = preferences.loginUserName
        // the care home's name is stored only when the user switches care home ("-1" until then)
        header.findViewById<TextView>(R.id.tvNavCareHome).text = preferences.careHomeName.takeIf { it != "-1" }
        Glide.with(this).load(preferences.userProfilePic).placeholder(R.drawable.ic_profile)
            .error(R.drawable.ic_profile).into(header.findViewById<CircleImageView>(R.id.imgNavProfile))
    }

    private fun setBadge(badge: TextView, count: Int?) {
        if (count != null && count > 0) {
            badge.text = if (count > 99) "99+" else count.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    private fun showFragment(fragment: Fragment, title: String) {
        supportActionBar?.title = title
        supportFragmentManager.beginTransaction().replace(R.id.frameLaayout, fragment).commit()
    }

    private fun currentFragment() = supportFragmentManager.findFragmentById(R.id.frameLaayout)

    /** The toolbar's drawer button comes here as the home item. */
    override fun onOptionsItemSelected(item: MenuItem) =
        drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_home -> showFragment(HomeFragment.newInstance(), item.title.toString())
            R.id.nav_upcoming -> showFragment(UpcomingFragment.newInstance(), item.title.toString())
            R.id.nav_shift_handover -> showFragment(
                if (managerRoles.contains(preferences.userRoleID.toIntOrNull() ?: -1)) ShiftHandOverMainFragment.newInstance()
                else CarerShiftHandOverFragment.newInstance(), item.title.toString()
            )
            R.id.nav_messages -> startActivityForResult(Intent(this, MessagesActivity::class.java), MessagesRequestCode)
            R.id.nav_notifications -> startActivityForResult(Intent(this, NotificationsActivity::class.java), NotificationssRequestCode)
            R.id.nav_tasks -> startActivityForResult(Intent(this, TasksActivity::class.java), TasksRequestCode)
            R.id.nav_incidents -> startActivityForResult(Intent(this, IncidentsActivity::class.java), IncidentRequestCode)
            R.id.nav_orders -> startActivity(Intent(this, OrdersActivity::class.java))
            R.id.nav_meal_of_the_day -> startActivity(Intent(this, MealOfTheDayActivity::class.java))
            R.id.nav_feedback -> startActivity(Intent(this, FeedbackActivity::class.java))
            R.id.nav_handover_summary -> startActivity(Intent(this, SummaryActivity::class.java))
            R.id.nav_home_diary -> startActivity(Intent(this, HomeDiaryActivity::class.java))
            R.id.nav_my_rota -> startActivity(Intent(this, MyRotaActivity::class.java))
            R.id.nav_professional_contacts -> startActivity(Intent(this, ProfessionalContactsActivity::class.java))
            R.id.nav_chat_bot -> startActivity(Intent(this, WebViewChatBotActivity::class.java))
            R.id.nav_offline_status -> startActivity(Intent(this, OfflineStatusActivity::class.java))
            R.id.nav_my_profile -> startActivityForResult(Intent(this, MyProfileActivty::class.java), MyProfileRequestCode)
            R.id.nav_change_password -> startActivity(Intent(this, ChangePasswordActivity::class.java))
            R.id.nav_change_care_home -> startActivity(Intent(this, ManageCareHomesActivity::class.java))
            R.id.nav_log_out -> mainViewModel.getNeedToSyncCount(true)
        }
        // Only the fragment screens stay checked in the drawer.
        return item.itemId in listOf(R.id.nav_home, R.id.nav_upcoming, R.id.nav_shift_handover)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            MyProfileRequestCode -> showUserDetails()
            MessagesRequestCode -> mainViewModel.fetchUnreadedMessages(false)
            NotificationssRequestCode -> mainViewModel.fetchUnReadNotifications(false)
            TasksRequestCode -> mainViewModel.fetchUnreadTasksCount()
            IncidentRequestCode -> refreshData()
            // An incident logged from an observation returns to that resident's screen.
            IncidentObservationRequestCode -> mainViewModel.highlightHomeFromLog.value = true
        }
    }

    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            currentFragment() !is HomeFragment -> {
                navView.setCheckedItem(R.id.nav_home)
                showFragment(HomeFragment.newInstance(), getString(R.string.home))
            }
            else -> super.onBackPressed()
        }
    }

    private fun showLogOutWarning(count: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.cancle_dialog, null, false)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).show()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tv_exitDialog_title).text = getString(R.string.log_out_unsynced, count)
        view.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes).setOnClickListener {
            dialog.dismiss()
            mainViewModel.logOutApi()
        }
        view.findViewById<AppCompatButton>(R.id.btn_exitDialog_no).setOnClickListener { dialog.dismiss() }
        view.findViewById<ImageView>(R.id.img_cancelDialogClose).setOnClickListener { dialog.dismiss() }
    }

    private fun logOut() {
        mainViewModel.clearPreferences()
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /**
     * Same dialog as the login screen's: the release note, Cancel hidden for a mandatory update,
     * and Update opens the store the app came from and closes the app.
     */
    private fun showVersionCheckDialog(appUpdateModel: AppUpdateModel) {
        val details = appUpdateModel.updateDetails.first()
        val view = LayoutInflater.from(this).inflate(R.layout.update_dialog, null, false)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).show()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tvInstructions).text = Html.fromHtml(details.releaseNote)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        btnCancel.visibility = if (details.isMandatory == true) View.GONE else View.VISIBLE
        btnCancel.setOnClickListener { dialog.dismiss() }
        val btnOk = view.findViewById<Button>(R.id.btnOk)
        btnOk.text = "Update"
        btnOk.setOnClickListener {
            val fromPlayStore = try {
                packageManager.getInstallerPackageName(packageName) == "com.android.vending"
            } catch (e: Exception) {
                false
            }
            val link = if (details.predicAireStoreDownloadUrl.isNullOrEmpty() ||
                (!details.playStoreDownloadURL.isNullOrEmpty() && fromPlayStore)
            ) details.playStoreDownloadURL else details.predicAireStoreDownloadUrl
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
            finishAffinity()
        }
    }

    // Pull to refresh on the home screen reloads the badges as well.
    override fun refreshData() {
        mainViewModel.fetchUnreadedMessages(false)
        mainViewModel.fetchUnReadNotifications(false)
        mainViewModel.fetchUnreadTasksCount()
    }

    override fun onNavigateFragments(data: String, data1: String, residentName: String, residentAge: String, profilePic: String, residentGender: Int) {
        showFragment(ObservationsFragment.newInstance(data, data1, residentName, residentAge, profilePic, residentGender), getString(R.string.new_observation))
    }

    override fun onNavigateToShiftFragments(data: String, data1: String) {
        showFragment(ShiftHandOverNotesFragment.newInstance(data, data1), getString(R.string.shift_handover))
    }

    override fun onSpinnerAPICall(transsactionID: String) {
        (currentFragment() as? ObservationsFragment)?.onSpinnerAPICall(transsactionID)
    }

    override fun onChangeFragment() {
        (currentFragment() as? ObservationsFragment)?.onChangeFragment()
    }

    override fun clickedItem(observationModel: ObservationModel?) {
        try {
            (currentFragment() as? ObservationsFragment)?.showGridItemBottomSheetDialog(observationModel!!, false)
        } catch (e: Exception) {
        }
    }

    override fun changeHeading(position: Int) {
        (currentFragment() as? ShiftHandOverMainFragment)?.changeHeading(position)
    }

    override fun IsAcceptHandoverCompleted(size: Int, isAccepted: Boolean) {
        (currentFragment() as? ShiftHandOverMainFragment)?.acceptHandoverCompleted(size, isAccepted)
    }

    override fun IsReadHandover(size: Int) {
        (currentFragment() as? ShiftHandOverMainFragment)?.readHandovers(size)
    }
}
