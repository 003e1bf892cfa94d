/*
 * Registers the activity injectors with AppComponent: for each annotated method, dagger.android
 * generates a subcomponent of the app graph and adds its factory to the map that the app's
 * DispatchingAndroidInjector reads when an activity asks to be injected. A DaggerAppCompatActivity
 * such as AddHomeDiary or ConversationsActivity is injected during its super.onCreate, which fills
 * its @Inject fields from that subcomponent, with access to the app's singletons. An activity that
 * asks for injection but has no method here fails at that moment with an exception naming the
 * missing injector factory.
 */
package com.welrolor.carer.di

import com.welrolor.carer.ui.activity.AddHomeDiary
import com.welrolor.carer.ui.activity.AllUserActivity
import com.welrolor.carer.ui.activity.BodyMapActivity
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity
import com.welrolor.carer.ui.activity.ChangePasswordActivity
import com.welrolor.carer.ui.activity.ConversationsActivity
import com.welrolor.carer.ui.activity.FeedbackActivity
import com.welrolor.carer.ui.activity.HomeDiaryActivity
import com.welrolor.carer.ui.activity.IncidentsActivity
import com.welrolor.carer.ui.activity.LogIncidentActivity
import com.welrolor.carer.ui.activity.LoginActivity
import com.welrolor.carer.ui.activity.MainActivity
import com.welrolor.carer.ui.activity.ManageCareHomesActivity
import com.welrolor.carer.ui.activity.MealOfTheDayActivity
import com.welrolor.carer.ui.activity.MessagesActivity
import com.welrolor.carer.ui.activity.MyProfileActivty
import com.welrolor.carer.ui.activity.MyRotaActivity
import com.welrolor.carer.ui.activity.NewObservationActivity
import com.welrolor.carer.ui.activity.NotificationsActivity
import com.welrolor.carer.ui.activity.OfflineStatusActivity
import com.welrolor.carer.ui.activity.OrdersActivity
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity
import com.welrolor.carer.ui.activity.SummaryActivity
import com.welrolor.carer.ui.activity.TasksActivity
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml
import com.welrolor.carer.ui.activity.WebViewActivity
import com.welrolor.carer.ui.activity.WebViewChatBotActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One injector per activity. Each method name is the suffix of its generated
 * ActivitysBindingModule_<Name> class, which DaggerAppComponent names.
 */
@Module
abstract class ActivitysBindingModule {
    /**
     * Dagger keys the injector on the return type MyProfileActivty, not on the method name, so the
     * two need not match; only the generated class name follows the method.
     */
    @ContributesAndroidInjector
    abstract fun MyprofileActivity(): MyProfileActivty

    @ContributesAndroidInjector
    abstract fun ChangepasswordActivity(): ChangePasswordActivity

    /**
     * MainActivity names both the method and the return type, which Kotlin allows for a function
     * and a class.
     */
    @ContributesAndroidInjector
    abstract fun MainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun LoginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun MessagesActivity(): MessagesActivity

    /**
     * Keyed on AllUserActivity; two methods returning the same activity would clash as duplicate
     * map keys when Dagger builds the graph.
     */
    @ContributesAndroidInjector
    abstract fun AllusersActivity(): AllUserActivity

    /**
     * ConversationsActivity gets its ViewModelFactory and Preferences through this injector;
     * MessagesMediaFragment, which it shows, has its own injector in FragmentsBindingModule.
     */
    @ContributesAndroidInjector
    abstract fun ConversationActivity(): ConversationsActivity

    @ContributesAndroidInjector
    abstract fun NotificationsActivity(): NotificationsActivity

    @ContributesAndroidInjector
    abstract fun WebViewACtivity(): WebViewActivity

    @ContributesAndroidInjector
    abstract fun WbViewAcitivityHtml(): WbViewAcitivityHtml

    @ContributesAndroidInjector
    abstract fun MealOfTheDayActivity(): MealOfTheDayActivity

    @ContributesAndroidInjector
    abstract fun OrdersActivity(): OrdersActivity

    @ContributesAndroidInjector
    abstract fun FeedbackActivity(): FeedbackActivity

    @ContributesAndroidInjector
    abstract fun SummaryActivity(): SummaryActivity

    @ContributesAndroidInjector
    abstract fun ManageCareHomesActivity(): ManageCareHomesActivity

    @ContributesAndroidInjector
    abstract fun IncidentsActivity(): IncidentsActivity

    @ContributesAndroidInjector
    abstract fun LogIncidentActivity(): LogIncidentActivity

    @ContributesAndroidInjector
    abstract fun TasksActivity(): TasksActivity

    /**
     * The binding is keyed on TasksTimelineViewActivity whatever the method is called.
     */
    @ContributesAndroidInjector
    abstract fun TaskTimelineViewActivity(): TasksTimelineViewActivity

    @ContributesAndroidInjector
    abstract fun NewObservationActivity(): NewObservationActivity

    @ContributesAndroidInjector
    abstract fun OfflineStatusActivity(): OfflineStatusActivity

    @ContributesAndroidInjector
    abstract fun MyRotaActivity(): MyRotaActivity

    @ContributesAndroidInjector
    abstract fun ProfessionalContactsActivity(): ProfessionalContactsActivity

    @ContributesAndroidInjector
    abstract fun HomeDiaryActivity(): HomeDiaryActivity

    /**
     * The activity class is AddHomeDiary; its injected ViewModelFactory yields the
     * HomeDiaryViewModel that its tabs share.
     */
    @ContributesAndroidInjector
    abstract fun AddHomeDiaryActivity(): AddHomeDiary

    @ContributesAndroidInjector
    abstract fun BodyMapActivity(): BodyMapActivity

    @ContributesAndroidInjector
    abstract fun BodyMapWebViewActivity(): BodyMapWebViewActivity

    @ContributesAndroidInjector
    abstract fun WebViewChatBotActivity(): WebViewChatBotActivity
}
