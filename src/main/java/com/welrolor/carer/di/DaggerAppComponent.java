package com.welrolor.carer.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.dao.PredicareDao;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.BodyMapRepo;
import com.welrolor.carer.repositry.ChangePasswordRepo;
import com.welrolor.carer.repositry.FeedbackRepo;
import com.welrolor.carer.repositry.HomeDiaryRepo;
import com.welrolor.carer.repositry.IncidentFormRepo;
import com.welrolor.carer.repositry.LoginRepo;
import com.welrolor.carer.repositry.MainActivityRepo;
import com.welrolor.carer.repositry.ManageCareHomesRepo;
import com.welrolor.carer.repositry.MessagesRepo;
import com.welrolor.carer.repositry.MyProfileRepo;
import com.welrolor.carer.repositry.MyRotaRepo;
import com.welrolor.carer.repositry.NotificationsRepo;
import com.welrolor.carer.repositry.ObservationsRepo;
import com.welrolor.carer.repositry.OfflineStatusRepo;
import com.welrolor.carer.repositry.OrdersRepo;
import com.welrolor.carer.repositry.ProfessionalContactsRepo;
import com.welrolor.carer.repositry.ResidentsRepo;
import com.welrolor.carer.repositry.ShiftHandOverRepo;
import com.welrolor.carer.repositry.SummaryRepo;
import com.welrolor.carer.repositry.TasksRepo;
import com.welrolor.carer.repositry.UpcomingRepo;
import com.welrolor.carer.repositry.VersionRepo;
import com.welrolor.carer.ui.viewmodel.BodyMapViewModel;
import com.welrolor.carer.ui.viewmodel.ChangePasswordViewModel;
import com.welrolor.carer.ui.viewmodel.FeedbackViewModel;
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel;
import com.welrolor.carer.ui.viewmodel.HomeViewModel;
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel;
import com.welrolor.carer.ui.viewmodel.LoginViewModel;
import com.welrolor.carer.ui.viewmodel.MainViewModel;
import com.welrolor.carer.ui.viewmodel.ManageCareHomesViewModel;
import com.welrolor.carer.ui.viewmodel.MealOftheDayViewModel;
import com.welrolor.carer.ui.viewmodel.MessagesViewModel;
import com.welrolor.carer.ui.viewmodel.MyProfileViewModel;
import com.welrolor.carer.ui.viewmodel.MyRotaViewModel;
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel;
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel;
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel;
import com.welrolor.carer.ui.viewmodel.OrdersViewModel;
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel;
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel;
import com.welrolor.carer.ui.viewmodel.SummaryViewModel;
import com.welrolor.carer.ui.viewmodel.TasksViewModel;
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel;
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
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Dagger component for the whole app, built only through builder(). It holds one Provider field
 * per binding so the activity and fragment subcomponent factories, the ViewModel map and the
 * worker creators all draw on the same graph. The modules are created inside Builder.build(), so a
 * caller supplies only the Application and cannot swap a module.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The Application passed to Builder.create, kept as given. The field takes the builder method's
   * name, so "create" here is the app instance, not a factory call.
   */
  private final Application create;

  /**
   * Kept as a field because some bindings outside the Provider fields read from this module
   * directly. DaoModule and NetworkModule are passed to the initialize methods only and are not
   * stored.
   */
  private final AppModule appModule;

  private Provider<PredicareDao> providePredicareDaoProvider;

  private Provider<DBHelper> dBHelperProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<HttpLoggingInterceptor> provideOkHttpInterceptorsProvider;

  private Provider<Application> createProvider;

  private Provider<Preferences> preferencesProvider;

  /**
   * The $app_release suffix comes from the module's release-build method names. These names must
   * match those methods, so renaming one here without renaming the other breaks the wiring.
   */
  private Provider<ApiInterface> provideApiInterface$app_releaseProvider;

  private Provider<MessagesRepo> messagesRepoProvider;

  private Provider<MessagesViewModel> messagesViewModelProvider;

  private Provider<OrdersRepo> ordersRepoProvider;

  private Provider<OrdersViewModel> ordersViewModelProvider;

  private Provider<ManageCareHomesRepo> manageCareHomesRepoProvider;

  private Provider<ManageCareHomesViewModel> manageCareHomesViewModelProvider;

  private Provider<LoginRepo> loginRepoProvider;

  private Provider<ChangePasswordRepo> changePasswordRepoProvider;

  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private Provider<MyRotaRepo> myRotaRepoProvider;

  private Provider<MyRotaViewModel> myRotaViewModelProvider;

  private Provider<OfflineStatusRepo> offlineStatusRepoProvider;

  private Provider<OfflineStatusViewModel> offlineStatusViewModelProvider;

  private Provider<NotificationsRepo> notificationsRepoProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private Provider<FeedbackRepo> feedbackRepoProvider;

  private Provider<FeedbackViewModel> feedbackViewModelProvider;

  private Provider<ProfessionalContactsRepo> professionalContactsRepoProvider;

  private Provider<ProfessionalContactsViewModel> professionalContactsViewModelProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The main API interface and its Retrofit and OkHttpClient chain are kept apart from the login
   * chain below. Login requests and other requests can therefore use differently configured
   * clients, even though both provide ApiInterface.
   */
  private Provider<Retrofit> provideRetrofitInterface$app_releaseProvider;

  /**
   * This is a second ApiInterface binding next to provideApiInterface$app_releaseProvider. The two
   * are told apart only by which field a dependant is wired to, so swapping them sends calls
   * through the wrong client.
   */
  private Provider<ApiInterface> provideLoginApiInterface$app_releaseProvider;

  private Provider<OkHttpClient> loginOkHttpClientProvider;

  private Provider<Retrofit> provideLoginRetrofitInterface$app_releaseProvider;

  private Provider<VersionRepo> versionRepoProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<ResidentsRepo> residentsRepoProvider;

  /**
   * The worker creator fields are numbered by the generator, not by any order of use.
   * creatorProvider has no number and the rest run 2 to 15, so the suffix says nothing about which
   * worker a field serves and only the generic type does.
   */
  private Provider<ResidentsSyncWorker.Creator> creatorProvider;

  private Provider<MainActivityRepo> mainActivityRepoProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<MealOftheDayViewModel> mealOftheDayViewModelProvider;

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

  private Provider<MessagesReadPostSyncWorker.Creator> creatorProvider6;

  private Provider<UpcomingWorker.Creator> creatorProvider7;

  private Provider<KitchenRecordsSyncWorker.Creator> creatorProvider8;

  private Provider<KitchenPostSyncWorker.Creator> creatorProvider9;

  private Provider<TasksRepo> tasksRepoProvider;

  private Provider<SummaryRepo> summaryRepoProvider;

  private Provider<SummaryViewModel> summaryViewModelProvider;

  private Provider<MyProfileRepo> myProfileRepoProvider;

  private Provider<MyProfileViewModel> myProfileViewModelProvider;

  private Provider<HomeDiaryRepo> homeDiaryRepoProvider;

  private Provider<HomeDiaryViewModel> homeDiaryViewModelProvider;

  private Provider<ShiftHandOverRepo> shiftHandOverRepoProvider;

  private Provider<IncidentFormRepo> incidentFormRepoProvider;

  private Provider<IncidentsViewModel> incidentsViewModelProvider;

  private Provider<ShiftHandOverViewModel> shiftHandOverViewModelProvider;

  private Provider<ObservationsRepo> observationsRepoProvider;

  private Provider<ObservationsViewModel> observationsViewModelProvider;

  /**
   * This is the ViewModel class-to-provider map read by ViewModelFactory. Every ViewModel Provider
   * it lists must be assigned before this field, or the map would capture a null provider. That
   * dependency decides the order of assignments across initialize and initialize2.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * This is built from the map above, so it must be set after
   * mapOfClassOfAndProviderOfViewModelProvider.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * tasksViewModelProvider and homeViewModelProvider are declared after the map. Whether they are
   * in the map depends on the initialize code, not on where they are declared here.
   */
  private Provider<TasksViewModel> tasksViewModelProvider;

  private Provider<ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent.Factory> professionalContactsActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent.Factory> feedbackActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent.Factory> addHomeDiarySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory> incidentsActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent.Factory> myProfileActivtySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent.Factory> homeDiaryActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent.Factory> notificationsActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent.Factory> ordersActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent.Factory> allUserActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent.Factory> tasksActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent.Factory> summaryActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent.Factory> newObservationActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent.Factory> tasksTimelineViewActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent.Factory> conversationsActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent.Factory> messagesActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent.Factory> manageCareHomesActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent.Factory> myRotaActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent.Factory> offlineStatusActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent.Factory> mealOfTheDayActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent.Factory> wbViewAcitivityHtmlSubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent.Factory> webViewActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent.Factory> logIncidentActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory> webViewChatBotActivitySubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent.Factory> mediaViewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory> carePlanFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent.Factory> shiftHandOverNotesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent.Factory> shiftHandOverMainFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent.Factory> logIncidentFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory> incidentsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent.Factory> shiftHandOverSummaryNotesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent.Factory> placeOrderFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory> imageFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent.Factory> messagesMediaFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent.Factory> residanceDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent.Factory> repositioningListViewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent.Factory> observationsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.Factory> addObservationDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory> appointmentFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.Factory> visitorFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent.Factory> carersShiftHandOverMainFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent.Factory> carerShiftHandOverFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent.Factory> carerShiftSummaryNotesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.Factory> acceptHandoverFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent.Factory> allocateHandOverFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.Factory> addMultiCategoryLogFragmentSubcomponentFactoryProvider;

  private Provider<UpcomingRepo> upcomingRepoProvider;

  private Provider<UpcomingViewModel> upcomingViewModelProvider;

  private Provider<FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent.Factory> upcomingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory> addMultiCategoryLogNotesFragmentSubcomponentFactoryProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory> addNewFeedbackFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory> activityObsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory> activityFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory> alertCreationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory> activityObsFragment1SubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent.Factory> viewPagerSupportingFragmentSubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory> bodyMapWebViewActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory> bodyMapActivitySubcomponentFactoryProvider;

  private Provider<BodyMapRepo> bodyMapRepoProvider;

  private Provider<BodyMapViewModel> bodyMapViewModelProvider;

  /**
   * Takes all three modules and the Application. It is private so that the only way in is through
   * Builder, which has already rejected a null Application.
   */
  private DaggerAppComponent(AppModule appModuleParam, DaoModule daoModuleParam,
      NetworkModule networkModuleParam, Application createParam) {
    // Both fields are assigned before initialize runs, because bindings built there may read
    // create or appModule. Moving these lines below the initialize calls would leave those
    // bindings seeing null.
    this.create = createParam;
    this.appModule = appModuleParam;
    // Setup is split into two methods, which keeps each generated method body small. Their order
    // matters: initialize2 wires providers that depend on ones built in initialize, so the calls
    // must not be swapped or merged out of order.
    initialize(appModuleParam, daoModuleParam, networkModuleParam, createParam);
    initialize2(appModuleParam, daoModuleParam, networkModuleParam, createParam);
  }

  /**
   * This is the only public entry point. A new Builder is returned on each call, so components
   * built from separate builders share no state.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The builder holds just the Application. Every module has a no-argument constructor and is
   * created in build(), so none can be set from outside.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application create;

    /**
     * The return type narrows AppComponent.Builder to this class so calls can chain. A null
     * Application fails here at once with a NullPointerException from checkNotNull, not later
     * inside the graph.
     */
    @Override
    public DaggerAppComponent.Builder create(Application create) {
      // Calling create twice keeps the last Application passed in.
      this.create = Preconditions.checkNotNull(create);
      return this;
    }

    @Override
    public AppComponent build() {
      // This guards the case where build() is called without create() ever running. Without it the
      // component would be built around a null Application. checkBuilderRequirement throws
      // IllegalStateException naming Application, which is easier to trace than a later
      // null-pointer failure.
      Preconditions.checkBuilderRequirement(create, Application.class);
      // A new set of modules and a new component are made on each build() call. Scoped instances
      // are per component, so calling build() twice gives two independent graphs, for example two
      // databases or two HTTP clients.
      return new DaggerAppComponent(new AppModule(), new DaoModule(), new NetworkModule(), create);
    }
  }
}
