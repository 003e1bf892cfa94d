package com.welrolor.carer.di;
import android.content.SharedPreferences;
import androidx.work.ListenableWorker;
import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.ui.activity.AddHomeDiary;
import com.welrolor.carer.ui.activity.AllUserActivity;
import com.welrolor.carer.ui.activity.BodyMapActivity;
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity;
import com.welrolor.carer.ui.activity.ChangePasswordActivity;
import com.welrolor.carer.ui.activity.ConversationsActivity;
import com.welrolor.carer.ui.activity.FeedbackActivity;
import com.welrolor.carer.ui.activity.HomeDiaryActivity;
import com.welrolor.carer.ui.activity.IncidentsActivity;
import com.welrolor.carer.ui.activity.LogIncidentActivity;
import com.welrolor.carer.ui.activity.LoginActivity;
import com.welrolor.carer.ui.activity.MainActivity;
import com.welrolor.carer.ui.activity.ManageCareHomesActivity;
import com.welrolor.carer.ui.activity.MealOfTheDayActivity;
import com.welrolor.carer.ui.activity.MessagesActivity;
import com.welrolor.carer.ui.activity.MyProfileActivty;
import com.welrolor.carer.ui.activity.MyRotaActivity;
import com.welrolor.carer.ui.activity.NewObservationActivity;
import com.welrolor.carer.ui.activity.NotificationsActivity;
import com.welrolor.carer.ui.activity.OfflineStatusActivity;
import com.welrolor.carer.ui.activity.OrdersActivity;
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity;
import com.welrolor.carer.ui.activity.SummaryActivity;
import com.welrolor.carer.ui.activity.TasksActivity;
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity;
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml;
import com.welrolor.carer.ui.activity.WebViewActivity;
import com.welrolor.carer.ui.activity.WebViewChatBotActivity;
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment;
import com.welrolor.carer.ui.fragments.ActivityFragment;
import com.welrolor.carer.ui.fragments.ActivityObsFragment;
import com.welrolor.carer.ui.fragments.ActivityObsFragment1;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment;
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment;
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment;
import com.welrolor.carer.ui.fragments.AlertCreationFragment;
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment;
import com.welrolor.carer.ui.fragments.AppointmentFragment;
import com.welrolor.carer.ui.fragments.CarePlanFragment;
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment;
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.HomeFragment;
import com.welrolor.carer.ui.fragments.ImageFragment;
import com.welrolor.carer.ui.fragments.IncidentsFragment;
import com.welrolor.carer.ui.fragments.LogIncidentFragment;
import com.welrolor.carer.ui.fragments.MediaViewFragment;
import com.welrolor.carer.ui.fragments.MessagesMediaFragment;
import com.welrolor.carer.ui.fragments.ObservationsFragment;
import com.welrolor.carer.ui.fragments.PlaceOrderFragment;
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment;
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.UpcomingFragment;
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment;
import com.welrolor.carer.ui.fragments.VisitorFragment;
import com.welrolor.carer.workmanager.AutoSyncWorker;
import com.welrolor.carer.workmanager.KitchenPostSyncWorker;
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker;
import com.welrolor.carer.workmanager.MessagesPostSyncWorker;
import com.welrolor.carer.workmanager.MessagesReadPostSyncWorker;
import com.welrolor.carer.workmanager.MessagesSyncWorker;
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker;
import com.welrolor.carer.workmanager.NotificationsSyncWorker;
import com.welrolor.carer.workmanager.ObservationCategoryWorker;
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker;
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker;
import com.welrolor.carer.workmanager.ResidentsSyncWorker;
import com.welrolor.carer.workmanager.SessionWorker;
import com.welrolor.carer.workmanager.TasksSyncWorker;
import com.welrolor.carer.workmanager.UpcomingWorker;
import com.welrolor.carer.workmanager.WorkerCreator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

// Generated dependency-injection component. Links activities, fragments and workers to their
// injectors and creators, and provides the shared preferences.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a provider of a subcomponent factory. Calling get on it is what creates the
   * factory. A field that is still unassigned when the maps are built would put null values into
   * them.
   */
  private Provider<FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.Factory> acceptHandoverFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory> activityFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory> activityObsFragment1SubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory> activityObsFragmentSubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent.Factory> addHomeDiarySubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.Factory> addMultiCategoryLogFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory> addMultiCategoryLogNotesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory> addNewFeedbackFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.Factory> addObservationDialogFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory> alertCreationFragmentSubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent.Factory> allUserActivitySubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent.Factory> allocateHandOverFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory> appointmentFragmentSubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory> bodyMapActivitySubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory> bodyMapWebViewActivitySubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory> carePlanFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent.Factory> carerShiftHandOverFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent.Factory> carerShiftSummaryNotesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent.Factory> carersShiftHandOverMainFragmentSubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent.Factory> conversationsActivitySubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent.Factory> feedbackActivitySubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent.Factory> homeDiaryActivitySubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory> imageFragmentSubcomponentFactoryProvider;
  private Provider<ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory> incidentsActivitySubcomponentFactoryProvider;
  private Provider<FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory> incidentsFragmentSubcomponentFactoryProvider;

  /**
   * Builds the lookup from each worker class to the provider of its WorkerCreator. The map is
   * rebuilt on every call, so each caller gets its own instance. A worker class left out of this
   * map has no creator here, so it cannot be built through this component.
   */
  private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>>
                  getMapOfClassOfAndProviderOfWorkerCreator() {
    // The value 15 is only a sizing hint for the backing map. It equals the fifteen entries below,
    // so adding a worker means adding a put and raising this number together.
    return MapBuilder
            .<Class<? extends ListenableWorker>, Provider<WorkerCreator>>newMapBuilder(15)
            .put(ResidentsSyncWorker.class, (Provider) creatorProvider)
            .put(NotificationsSyncWorker.class, (Provider) creatorProvider2)
            .put(NotificationsPostSyncWorker.class, (Provider) creatorProvider3)
            .put(MessagesSyncWorker.class, (Provider) creatorProvider4)
            .put(MessagesPostSyncWorker.class, (Provider) creatorProvider5)
            .put(MessagesReadPostSyncWorker.class, (Provider) creatorProvider6)
            .put(UpcomingWorker.class, (Provider) creatorProvider7)
            .put(KitchenRecordsSyncWorker.class, (Provider) creatorProvider8)
            .put(KitchenPostSyncWorker.class, (Provider) creatorProvider9)
            .put(AutoSyncWorker.class, (Provider) creatorProvider10)
            .put(SessionWorker.class, (Provider) creatorProvider11)
            .put(ObservationCategoryWorker.class, (Provider) creatorProvider12)
            .put(ObservationsSingleLogPostWorker.class, (Provider) creatorProvider13)
            .put(ObservationsMultiLogPostWorker.class, (Provider) creatorProvider14)
            .put(TasksSyncWorker.class, (Provider) creatorProvider15)
            .build();
  }

  /**
   * Maps every activity and fragment class that can be injected to the provider of its
   * subcomponent factory. Like the worker map, it is built fresh on each call. Keys are exact
   * classes, so a subclass of a listed activity or fragment does not match its parent's entry.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
                  getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The value 59 is the sizing hint for the entries below: 28 activities followed by 31
    // fragments. Keep it in step when an injectable screen is added or removed.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(59)
            .put(
                    MyProfileActivty.class,
                    (Provider) myProfileActivtySubcomponentFactoryProvider)
            .put(
                    ChangePasswordActivity.class,
                    (Provider) changePasswordActivitySubcomponentFactoryProvider)
            .put(
                    MainActivity.class,
                    (Provider) mainActivitySubcomponentFactoryProvider)
            .put(
                    LoginActivity.class,
                    (Provider) loginActivitySubcomponentFactoryProvider)
            .put(
                    MessagesActivity.class,
                    (Provider) messagesActivitySubcomponentFactoryProvider)
            .put(
                    AllUserActivity.class,
                    (Provider) allUserActivitySubcomponentFactoryProvider)
            .put(
                    ConversationsActivity.class,
                    (Provider) conversationsActivitySubcomponentFactoryProvider)
            .put(
                    NotificationsActivity.class,
                    (Provider) notificationsActivitySubcomponentFactoryProvider)
            .put(
                    WebViewActivity.class,
                    (Provider) webViewActivitySubcomponentFactoryProvider)
            .put(
                    WbViewAcitivityHtml.class,
                    (Provider) wbViewAcitivityHtmlSubcomponentFactoryProvider)
            .put(
                    MealOfTheDayActivity.class,
                    (Provider) mealOfTheDayActivitySubcomponentFactoryProvider)
            .put(
                    OrdersActivity.class,
                    (Provider) ordersActivitySubcomponentFactoryProvider)
            .put(
                    FeedbackActivity.class,
                    (Provider) feedbackActivitySubcomponentFactoryProvider)
            .put(
                    SummaryActivity.class,
                    (Provider) summaryActivitySubcomponentFactoryProvider)
            .put(
                    ManageCareHomesActivity.class,
                    (Provider) manageCareHomesActivitySubcomponentFactoryProvider)
            .put(
                    IncidentsActivity.class,
                    (Provider) incidentsActivitySubcomponentFactoryProvider)
            .put(
                    LogIncidentActivity.class,
                    (Provider) logIncidentActivitySubcomponentFactoryProvider)
            .put(
                    TasksActivity.class,
                    (Provider) tasksActivitySubcomponentFactoryProvider)
            .put(
                    TasksTimelineViewActivity.class,
                    (Provider) tasksTimelineViewActivitySubcomponentFactoryProvider)
            .put(
                    NewObservationActivity.class,
                    (Provider) newObservationActivitySubcomponentFactoryProvider)
            .put(
                    OfflineStatusActivity.class,
                    (Provider) offlineStatusActivitySubcomponentFactoryProvider)
            .put(
                    MyRotaActivity.class,
                    (Provider) myRotaActivitySubcomponentFactoryProvider)
            .put(
                    ProfessionalContactsActivity.class,
                    (Provider) professionalContactsActivitySubcomponentFactoryProvider)
            .put(
                    HomeDiaryActivity.class,
                    (Provider) homeDiaryActivitySubcomponentFactoryProvider)
            .put(
                    AddHomeDiary.class,
                    (Provider) addHomeDiarySubcomponentFactoryProvider)
            .put(
                    BodyMapActivity.class,
                    (Provider) bodyMapActivitySubcomponentFactoryProvider)
            .put(
                    BodyMapWebViewActivity.class,
                    (Provider) bodyMapWebViewActivitySubcomponentFactoryProvider)
            .put(
                    WebViewChatBotActivity.class,
                    (Provider) webViewChatBotActivitySubcomponentFactoryProvider)
            .put(
                    HomeFragment.class,
                    (Provider) homeFragmentSubcomponentFactoryProvider)
            .put(
                    ResidanceDetailsFragment.class,
                    (Provider) residanceDetailsFragmentSubcomponentFactoryProvider)
            .put(
                    ObservationsFragment.class,
                    (Provider) observationsFragmentSubcomponentFactoryProvider)
            .put(
                    UpcomingFragment.class,
                    (Provider) upcomingFragmentSubcomponentFactoryProvider)
            .put(
                    ShiftHandOverMainFragment.class,
                    (Provider) shiftHandOverMainFragmentSubcomponentFactoryProvider)
            .put(
                    AcceptHandoverFragment.class,
                    (Provider) acceptHandoverFragmentSubcomponentFactoryProvider)
            .put(
                    AllocateHandOverFragment.class,
                    (Provider) allocateHandOverFragmentSubcomponentFactoryProvider)
            .put(
                    ShiftHandOverSummaryNotesFragment.class,
                    (Provider) shiftHandOverSummaryNotesFragmentSubcomponentFactoryProvider)
            .put(
                    CarersShiftHandOverMainFragment.class,
                    (Provider) carersShiftHandOverMainFragmentSubcomponentFactoryProvider)
            .put(
                    MediaViewFragment.class,
                    (Provider) mediaViewFragmentSubcomponentFactoryProvider)
            .put(
                    MessagesMediaFragment.class,
                    (Provider) messagesMediaFragmentSubcomponentFactoryProvider)
            .put(
                    CarePlanFragment.class,
                    (Provider) carePlanFragmentSubcomponentFactoryProvider)
            .put(
                    PlaceOrderFragment.class,
                    (Provider) placeOrderFragmentSubcomponentFactoryProvider)
            .put(
                    AddNewFeedbackFragment.class,
                    (Provider) addNewFeedbackFragmentSubcomponentFactoryProvider)
            .put(
                    ShiftHandOverNotesFragment.class,
                    (Provider) shiftHandOverNotesFragmentSubcomponentFactoryProvider)
            .put(
                    CarerShiftHandOverFragment.class,
                    (Provider) carerShiftHandOverFragmentSubcomponentFactoryProvider)
            .put(
                    CarerShiftSummaryNotesFragment.class,
                    (Provider) carerShiftSummaryNotesFragmentSubcomponentFactoryProvider)
            .put(
                    AddObservationDialogFragment.class,
                    (Provider) addObservationDialogFragmentSubcomponentFactoryProvider)
            .put(
                    ActivityObsFragment.class,
                    (Provider) activityObsFragmentSubcomponentFactoryProvider)
            .put(
                    ActivityObsFragment1.class,
                    (Provider) activityObsFragment1SubcomponentFactoryProvider)
            .put(
                    ViewPagerSupportingFragment.class,
                    (Provider) viewPagerSupportingFragmentSubcomponentFactoryProvider)
            .put(
                    IncidentsFragment.class,
                    (Provider) incidentsFragmentSubcomponentFactoryProvider)
            .put(
                    LogIncidentFragment.class,
                    (Provider) logIncidentFragmentSubcomponentFactoryProvider)
            .put(
                    AddMultiCategoryLogFragment.class,
                    (Provider) addMultiCategoryLogFragmentSubcomponentFactoryProvider)
            .put(
                    AddMultiCategoryLogNotesFragment.class,
                    (Provider) addMultiCategoryLogNotesFragmentSubcomponentFactoryProvider)
            .put(
                    RepositioningListViewFragment.class,
                    (Provider) repositioningListViewFragmentSubcomponentFactoryProvider)
            .put(
                    AlertCreationFragment.class,
                    (Provider) alertCreationFragmentSubcomponentFactoryProvider)
            .put(
                    VisitorFragment.class,
                    (Provider) visitorFragmentSubcomponentFactoryProvider)
            .put(
                    AppointmentFragment.class,
                    (Provider) appointmentFragmentSubcomponentFactoryProvider)
            .put(
                    ActivityFragment.class,
                    (Provider) activityFragmentSubcomponentFactoryProvider)
            .put(
                    ImageFragment.class,
                    (Provider) imageFragmentSubcomponentFactoryProvider)
            .build();
  }

  /**
   * The dispatcher looks up the runtime class of the object being injected in the class-keyed map.
   * Dagger's DispatchingAndroidInjector throws when inject is asked for a class that has no entry.
   * So a new activity or fragment that calls its injector must have a binding here, or it fails at
   * runtime rather than at compile time.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second map is keyed by class name strings rather than Class objects. Passing an empty
    // map means only the class-keyed entries above can ever match.
    return DispatchingAndroidInjector_Factory.newInstance(
            getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
            Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * The module is asked for the SharedPreferences on each call, with appModule and create passed
   * through as they stand. Nothing in this component caches the result.
   */
  private SharedPreferences getSharedPreferences() {
    return AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(appModule, create);
  }

  /**
   * Each call wraps the SharedPreferences in a new Preferences object, so two injection sites
   * never share one Preferences instance. Any state kept in its fields is not visible between
   * them. Only what is written through to the SharedPreferences is shared.
   */
  private Preferences getPreferences() {
    return new Preferences(getSharedPreferences());
  }
}
