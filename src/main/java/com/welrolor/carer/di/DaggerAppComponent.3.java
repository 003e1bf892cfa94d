package com.welrolor.carer.di;

import android.app.Application;
import com.welrolor.carer.dao.DBHelper_Factory;
import com.welrolor.carer.preferences.Preferences_Factory;
import com.welrolor.carer.repositry.ChangePasswordRepo;
import com.welrolor.carer.repositry.ChangePasswordRepo_Factory;
import com.welrolor.carer.repositry.LoginRepo_Factory;
import com.welrolor.carer.repositry.MainActivityRepo_Factory;
import com.welrolor.carer.repositry.ObservationsRepo_Factory;
import com.welrolor.carer.repositry.ResidentsRepo_Factory;
import com.welrolor.carer.repositry.ShiftHandOverRepo_Factory;
import com.welrolor.carer.repositry.UpcomingRepo_Factory;
import com.welrolor.carer.repositry.VersionRepo_Factory;
import com.welrolor.carer.ui.viewmodel.HomeViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.LoginViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MainViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel_Factory;
import com.welrolor.carer.workmanager.AutoSyncWorker;
import com.welrolor.carer.workmanager.AutoSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.KitchenPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.MessagesPostSyncWorker;
import com.welrolor.carer.workmanager.MessagesPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.MessagesReadPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.MessagesSyncWorker;
import com.welrolor.carer.workmanager.MessagesSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker;
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.NotificationsSyncWorker;
import com.welrolor.carer.workmanager.NotificationsSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.ObservationCategoryWorker;
import com.welrolor.carer.workmanager.ObservationCategoryWorker_Creator_Factory;
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker;
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker_Creator_Factory;
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker;
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker_Creator_Factory;
import com.welrolor.carer.workmanager.ResidentsSyncWorker;
import com.welrolor.carer.workmanager.ResidentsSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.SessionWorker;
import com.welrolor.carer.workmanager.SessionWorker_Creator_Factory;
import com.welrolor.carer.workmanager.TasksSyncWorker;
import com.welrolor.carer.workmanager.TasksSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.UpcomingWorker_Creator_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Dagger component for the whole app. Singleton-scoped bindings are held as DoubleCheck providers,
 * so each is built once per component. Unscoped ones are plain factories, which make a new
 * instance on every get().
 */
public final class DaggerAppComponent implements AppComponent {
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
  private Provider<ChangePasswordRepo> changePasswordRepoProvider;
  private Provider<ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent.Factory> conversationsActivitySubcomponentFactoryProvider;
  /**
   * Wraps the Application passed into initialize as an InstanceFactory. Every get() returns that
   * same object, so consumers share one Application instance.
   */
  private Provider<Application> createProvider;
  /**
   * The creatorProvider fields are numbered by the order they are assigned in initialize, not by
   * worker name. When adding a worker, look up its number here instead of inferring it.
   */
  private Provider<ResidentsSyncWorker.Creator> creatorProvider;
  private Provider<AutoSyncWorker.Creator> creatorProvider10;
  private Provider<SessionWorker.Creator> creatorProvider11;
  private Provider<ObservationCategoryWorker.Creator> creatorProvider12;
  private Provider<ObservationsSingleLogPostWorker.Creator> creatorProvider13;
  private Provider<ObservationsMultiLogPostWorker.Creator> creatorProvider14;
  private Provider<TasksSyncWorker.Creator> creatorProvider15;
  private Provider<NotificationsSyncWorker.Creator> creatorProvider2;
  private Provider<NotificationsPostSyncWorker.Creator> creatorProvider3;
  private Provider<MessagesSyncWorker.Creator> creatorProvider4;
  private Provider<MessagesPostSyncWorker.Creator> creatorProvider5;

  // Wires subcomponent factories, network, preference, database, worker and view-model providers.
  private void initialize(final AppModule appModuleParam, final DaoModule daoModuleParam,
      final NetworkModule networkModuleParam, final Application createParam) {
    // Each subcomponent factory provider returns a new factory object on every get(). These are
    // not scoped, so callers must not expect the same factory twice.
    myProfileActivtySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent.Factory get() {
        return new MyProfileActivtySubcomponentFactory();
      }
    };
    changePasswordActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent.Factory get() {
        return new ChangePasswordActivitySubcomponentFactory();
      }
    };
    mainActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_MainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_MainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    loginActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    messagesActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent.Factory get() {
        return new MessagesActivitySubcomponentFactory();
      }
    };
    allUserActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent.Factory get() {
        return new AllUserActivitySubcomponentFactory();
      }
    };
    conversationsActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent.Factory get() {
        return new ConversationsActivitySubcomponentFactory();
      }
    };
    notificationsActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent.Factory get() {
        return new NotificationsActivitySubcomponentFactory();
      }
    };
    webViewActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent.Factory get() {
        return new WebViewActivitySubcomponentFactory();
      }
    };
    wbViewAcitivityHtmlSubcomponentFactoryProvider = new Provider<ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent.Factory get() {
        return new WbViewAcitivityHtmlSubcomponentFactory();
      }
    };
    mealOfTheDayActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent.Factory get() {
        return new MealOfTheDayActivitySubcomponentFactory();
      }
    };
    ordersActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent.Factory get() {
        return new OrdersActivitySubcomponentFactory();
      }
    };
    feedbackActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent.Factory get() {
        return new FeedbackActivitySubcomponentFactory();
      }
    };
    summaryActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent.Factory get() {
        return new SummaryActivitySubcomponentFactory();
      }
    };
    manageCareHomesActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent.Factory get() {
        return new ManageCareHomesActivitySubcomponentFactory();
      }
    };
    incidentsActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory get() {
        return new IncidentsActivitySubcomponentFactory();
      }
    };
    logIncidentActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent.Factory get() {
        return new LogIncidentActivitySubcomponentFactory();
      }
    };
    tasksActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent.Factory get() {
        return new TasksActivitySubcomponentFactory();
      }
    };
    tasksTimelineViewActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent.Factory get() {
        return new TasksTimelineViewActivitySubcomponentFactory();
      }
    };
    newObservationActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent.Factory get() {
        return new NewObservationActivitySubcomponentFactory();
      }
    };
    offlineStatusActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent.Factory get() {
        return new OfflineStatusActivitySubcomponentFactory();
      }
    };
    myRotaActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent.Factory get() {
        return new MyRotaActivitySubcomponentFactory();
      }
    };
    professionalContactsActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent.Factory get() {
        return new ProfessionalContactsActivitySubcomponentFactory();
      }
    };
    homeDiaryActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent.Factory get() {
        return new HomeDiaryActivitySubcomponentFactory();
      }
    };
    addHomeDiarySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent.Factory get() {
        return new AddHomeDiarySubcomponentFactory();
      }
    };
    bodyMapActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory get() {
        return new BodyMapActivitySubcomponentFactory();
      }
    };
    bodyMapWebViewActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory get() {
        return new BodyMapWebViewActivitySubcomponentFactory();
      }
    };
    webViewChatBotActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory get() {
        return new WebViewChatBotActivitySubcomponentFactory();
      }
    };
    // Fragment subcomponent factories follow the same pattern as the activity ones above. Each
    // get() builds a fresh factory, and no state is kept between calls.
    homeFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory get() {
        return new HomeFragmentSubcomponentFactory();
      }
    };
    residanceDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent.Factory get() {
        return new ResidanceDetailsFragmentSubcomponentFactory();
      }
    };
    observationsFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent.Factory get() {
        return new ObservationsFragmentSubcomponentFactory();
      }
    };
    upcomingFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent.Factory get() {
        return new UpcomingFragmentSubcomponentFactory();
      }
    };
    shiftHandOverMainFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent.Factory get() {
        return new ShiftHandOverMainFragmentSubcomponentFactory();
      }
    };
    acceptHandoverFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.Factory get() {
        return new AcceptHandoverFragmentSubcomponentFactory();
      }
    };
    allocateHandOverFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent.Factory get() {
        return new AllocateHandOverFragmentSubcomponentFactory();
      }
    };
    shiftHandOverSummaryNotesFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent.Factory get() {
        return new ShiftHandOverSummaryNotesFragmentSubcomponentFactory();
      }
    };
    carersShiftHandOverMainFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent.Factory get() {
        return new CarersShiftHandOverMainFragmentSubcomponentFactory();
      }
    };
    mediaViewFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent.Factory get() {
        return new MediaViewFragmentSubcomponentFactory();
      }
    };
    messagesMediaFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent.Factory get() {
        return new MessagesMediaFragmentSubcomponentFactory();
      }
    };
    carePlanFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory get() {
        return new CarePlanFragmentSubcomponentFactory();
      }
    };
    placeOrderFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent.Factory get() {
        return new PlaceOrderFragmentSubcomponentFactory();
      }
    };
    addNewFeedbackFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory get() {
        return new AddNewFeedbackFragmentSubcomponentFactory();
      }
    };
    shiftHandOverNotesFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent.Factory get() {
        return new ShiftHandOverNotesFragmentSubcomponentFactory();
      }
    };
    carerShiftHandOverFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent.Factory get() {
        return new CarerShiftHandOverFragmentSubcomponentFactory();
      }
    };
    carerShiftSummaryNotesFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent.Factory get() {
        return new CarerShiftSummaryNotesFragmentSubcomponentFactory();
      }
    };
    addObservationDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.Factory get() {
        return new AddObservationDialogFragmentSubcomponentFactory();
      }
    };
    activityObsFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory get() {
        return new ActivityObsFragmentSubcomponentFactory();
      }
    };
    activityObsFragment1SubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory get() {
        return new ActivityObsFragment1SubcomponentFactory();
      }
    };
    viewPagerSupportingFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent.Factory get() {
        return new ViewPagerSupportingFragmentSubcomponentFactory();
      }
    };
    incidentsFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory get() {
        return new IncidentsFragmentSubcomponentFactory();
      }
    };
    logIncidentFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent.Factory get() {
        return new LogIncidentFragmentSubcomponentFactory();
      }
    };
    addMultiCategoryLogFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.Factory get() {
        return new AddMultiCategoryLogFragmentSubcomponentFactory();
      }
    };
    addMultiCategoryLogNotesFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory get() {
        return new AddMultiCategoryLogNotesFragmentSubcomponentFactory();
      }
    };
    repositioningListViewFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent.Factory get() {
        return new RepositioningListViewFragmentSubcomponentFactory();
      }
    };
    alertCreationFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory get() {
        return new AlertCreationFragmentSubcomponentFactory();
      }
    };
    visitorFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.Factory get() {
        return new VisitorFragmentSubcomponentFactory();
      }
    };
    appointmentFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory get() {
        return new AppointmentFragmentSubcomponentFactory();
      }
    };
    activityFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory get() {
        return new ActivityFragmentSubcomponentFactory();
      }
    };
    imageFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory get() {
        return new ImageFragmentSubcomponentFactory();
      }
    };
    // The API, Retrofit, OkHttp client and interceptor providers are built inside-out in one
    // expression. Each inner assignment runs first and feeds the next layer, so the interceptor
    // provider exists before the client that uses it. All four are DoubleCheck-wrapped, so one
    // shared instance backs every repo and worker that takes the API interface.
    provideApiInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideApiInterface$app_releaseFactory.create(networkModuleParam,
        provideRetrofitInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitInterface$app_releaseFactory.create(networkModuleParam,
        okHttpClientProvider = DoubleCheck.provider(NetworkModule_OkHttpClientFactory.create(networkModuleParam,
        provideOkHttpInterceptorsProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpInterceptorsFactory.create(networkModuleParam))))))));
    // createProvider is assigned inside this call, so it is set before any later line reads it.
    // Moving this statement below the DAO or view-model wiring would pass a null provider there.
    // Preferences itself is an unscoped factory, so each injection gets a new Preferences built
    // over the shared-preferences provider.
    preferencesProvider = Preferences_Factory.create(provideSharedPreferencesProvider = AppModule_ProvideSharedPreferencesFactory.create(appModuleParam,
        createProvider = InstanceFactory.create(createParam)));
    // The DAO provider is DoubleCheck-wrapped and so shared. DBHelper is an unscoped factory, so
    // each consumer gets its own DBHelper over that one DAO. The cast only exposes the concrete
    // factory type, and the same object is stored in dBHelperProvider.
    DBHelper_Factory dBHelperFactory = (DBHelper_Factory) (dBHelperProvider = DBHelper_Factory.create(providePredicareDaoProvider = DoubleCheck.provider(DaoModule_ProvidePredicareDaoFactory.create(daoModuleParam,
        createProvider))));
    // Worker creator providers all take the shared API provider and a Preferences factory. Most
    // also take the DBHelper factory. They depend on the network, preference and DAO wiring above,
    // so they must stay after it.
    creatorProvider = ResidentsSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperFactory);
    creatorProvider2 = NotificationsSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider3 = NotificationsPostSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider4 = MessagesSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider5 = MessagesPostSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider6 = MessagesReadPostSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider7 = UpcomingWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider8 = KitchenRecordsSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider9 = KitchenPostSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    // The AutoSyncWorker and SessionWorker creators take no DBHelper. Only the API and preferences
    // are passed to them.
    creatorProvider10 = AutoSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider);
    creatorProvider11 = SessionWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider);
    creatorProvider12 = ObservationCategoryWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider13 = ObservationsSingleLogPostWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider14 = ObservationsMultiLogPostWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    creatorProvider15 = TasksSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    // Repository providers are unscoped factories. Each view model that asks for one gets its own
    // repo instance, backed by the shared API and DAO singletons.
    versionRepoProvider = VersionRepo_Factory.create(provideApiInterface$app_releaseProvider);
    mainActivityRepoProvider = MainActivityRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    // The login chain has its own Retrofit, API and OkHttp client singletons, separate from the
    // main API chain. It reuses the same interceptor provider built at the top. LoginRepo receives
    // both the login API and the main API provider. loginRepoFactory is the same object stored in
    // loginRepoProvider and is passed to MainViewModel below.
    LoginRepo_Factory loginRepoFactory = (LoginRepo_Factory) (loginRepoProvider = LoginRepo_Factory.create(provideLoginApiInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLoginApiInterface$app_releaseFactory.create(networkModuleParam,
        provideLoginRetrofitInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory.create(networkModuleParam,
        loginOkHttpClientProvider = DoubleCheck.provider(NetworkModule_LoginOkHttpClientFactory.create(networkModuleParam,
        provideOkHttpInterceptorsProvider)))))), preferencesProvider, provideApiInterface$app_releaseProvider,
        dBHelperProvider));
    // View-model providers are unscoped. Each get() builds a new view model with fresh repo
    // instances, so any lifetime beyond one call must come from the caller.
    mainViewModelProvider = MainViewModel_Factory.create(createProvider, preferencesProvider, versionRepoProvider,
        mainActivityRepoProvider, loginRepoFactory);
    loginViewModelProvider = LoginViewModel_Factory.create(loginRepoProvider, versionRepoProvider, createProvider,
        preferencesProvider);
    // The repo factory is captured in a local at the same time as it is assigned to the field.
    // Both the field and HomeViewModel's factory refer to one factory object.
    ResidentsRepo_Factory residentsRepoFactory = (ResidentsRepo_Factory) (residentsRepoProvider = ResidentsRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider, preferencesProvider));
    homeViewModelProvider = HomeViewModel_Factory.create(createProvider, residentsRepoFactory, preferencesProvider);
    ObservationsRepo_Factory observationsRepoFactory = (ObservationsRepo_Factory) (observationsRepoProvider = ObservationsRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider, preferencesProvider));
    observationsViewModelProvider = ObservationsViewModel_Factory.create(createProvider, observationsRepoFactory,
        preferencesProvider);
    UpcomingRepo_Factory upcomingRepoFactory = (UpcomingRepo_Factory) (upcomingRepoProvider = UpcomingRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider));
    upcomingViewModelProvider = UpcomingViewModel_Factory.create(createProvider, upcomingRepoFactory, preferencesProvider);
    // ShiftHandOverRepo gets no DBHelper. It is wired with only the API and preferences.
    ShiftHandOverRepo_Factory shiftHandOverRepoFactory = (ShiftHandOverRepo_Factory) (shiftHandOverRepoProvider = ShiftHandOverRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider));
    shiftHandOverViewModelProvider = ShiftHandOverViewModel_Factory.create(createProvider, shiftHandOverRepoFactory,
        preferencesProvider);
    // ChangePasswordRepo depends only on the shared API provider. It is wired last because nothing
    // else in initialize reads it.
    changePasswordRepoProvider = ChangePasswordRepo_Factory.create(provideApiInterface$app_releaseProvider);
  }
}
