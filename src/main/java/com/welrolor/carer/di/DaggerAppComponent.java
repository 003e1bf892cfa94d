/*
 * Builds and holds the app's object graph. The Application given to the builder feeds the shared
 * preferences, the database dao and two network chains, and these feed the repositories, view
 * models and background worker creators. The two initialize passes fill the provider fields in
 * dependency order, and the second pass reads fields that only the first one sets. Each activity
 * and fragment is injected through its own subcomponent factory, found by class in a 59-entry map.
 * Each injection sets an Android injector, the one shared ViewModelFactory and, for many screens,
 * a new Preferences. factory() passes a 15-entry map from worker class to creator provider to a
 * new CustomWorkerFactory.
 */
package com.welrolor.carer.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import com.welrolor.carer.MainApplication;
import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.dao.DBHelper_Factory;
import com.welrolor.carer.dao.PredicareDao;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.preferences.Preferences_Factory;
import com.welrolor.carer.repositry.BodyMapRepo;
import com.welrolor.carer.repositry.BodyMapRepo_Factory;
import com.welrolor.carer.repositry.ChangePasswordRepo;
import com.welrolor.carer.repositry.ChangePasswordRepo_Factory;
import com.welrolor.carer.repositry.FeedbackRepo;
import com.welrolor.carer.repositry.FeedbackRepo_Factory;
import com.welrolor.carer.repositry.HomeDiaryRepo;
import com.welrolor.carer.repositry.HomeDiaryRepo_Factory;
import com.welrolor.carer.repositry.IncidentFormRepo;
import com.welrolor.carer.repositry.IncidentFormRepo_Factory;
import com.welrolor.carer.repositry.LoginRepo;
import com.welrolor.carer.repositry.LoginRepo_Factory;
import com.welrolor.carer.repositry.MainActivityRepo;
import com.welrolor.carer.repositry.MainActivityRepo_Factory;
import com.welrolor.carer.repositry.ManageCareHomesRepo;
import com.welrolor.carer.repositry.ManageCareHomesRepo_Factory;
import com.welrolor.carer.repositry.MessagesRepo;
import com.welrolor.carer.repositry.MessagesRepo_Factory;
import com.welrolor.carer.repositry.MyProfileRepo;
import com.welrolor.carer.repositry.MyProfileRepo_Factory;
import com.welrolor.carer.repositry.MyRotaRepo;
import com.welrolor.carer.repositry.MyRotaRepo_Factory;
import com.welrolor.carer.repositry.NotificationsRepo;
import com.welrolor.carer.repositry.NotificationsRepo_Factory;
import com.welrolor.carer.repositry.ObservationsRepo;
import com.welrolor.carer.repositry.ObservationsRepo_Factory;
import com.welrolor.carer.repositry.OfflineStatusRepo;
import com.welrolor.carer.repositry.OfflineStatusRepo_Factory;
import com.welrolor.carer.repositry.OrdersRepo;
import com.welrolor.carer.repositry.OrdersRepo_Factory;
import com.welrolor.carer.repositry.ProfessionalContactsRepo;
import com.welrolor.carer.repositry.ProfessionalContactsRepo_Factory;
import com.welrolor.carer.repositry.ResidentsRepo;
import com.welrolor.carer.repositry.ResidentsRepo_Factory;
import com.welrolor.carer.repositry.ShiftHandOverRepo;
import com.welrolor.carer.repositry.ShiftHandOverRepo_Factory;
import com.welrolor.carer.repositry.SummaryRepo;
import com.welrolor.carer.repositry.SummaryRepo_Factory;
import com.welrolor.carer.repositry.TasksRepo;
import com.welrolor.carer.repositry.TasksRepo_Factory;
import com.welrolor.carer.repositry.UpcomingRepo;
import com.welrolor.carer.repositry.UpcomingRepo_Factory;
import com.welrolor.carer.repositry.VersionRepo;
import com.welrolor.carer.repositry.VersionRepo_Factory;
import com.welrolor.carer.ui.activity.AddHomeDiary;
import com.welrolor.carer.ui.activity.AddHomeDiary_MembersInjector;
import com.welrolor.carer.ui.activity.AllUserActivity;
import com.welrolor.carer.ui.activity.AllUserActivity_MembersInjector;
import com.welrolor.carer.ui.activity.BodyMapActivity;
import com.welrolor.carer.ui.activity.BodyMapActivity_MembersInjector;
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity;
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ChangePasswordActivity;
import com.welrolor.carer.ui.activity.ChangePasswordActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ConversationsActivity;
import com.welrolor.carer.ui.activity.ConversationsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.FeedbackActivity;
import com.welrolor.carer.ui.activity.FeedbackActivity_MembersInjector;
import com.welrolor.carer.ui.activity.HomeDiaryActivity;
import com.welrolor.carer.ui.activity.HomeDiaryActivity_MembersInjector;
import com.welrolor.carer.ui.activity.IncidentsActivity;
import com.welrolor.carer.ui.activity.IncidentsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.LogIncidentActivity;
import com.welrolor.carer.ui.activity.LogIncidentActivity_MembersInjector;
import com.welrolor.carer.ui.activity.LoginActivity;
import com.welrolor.carer.ui.activity.LoginActivity_MembersInjector;
import com.welrolor.carer.ui.activity.MainActivity;
import com.welrolor.carer.ui.activity.MainActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ManageCareHomesActivity;
import com.welrolor.carer.ui.activity.ManageCareHomesActivity_MembersInjector;
import com.welrolor.carer.ui.activity.MealOfTheDayActivity;
import com.welrolor.carer.ui.activity.MealOfTheDayActivity_MembersInjector;
import com.welrolor.carer.ui.activity.MessagesActivity;
import com.welrolor.carer.ui.activity.MessagesActivity_MembersInjector;
import com.welrolor.carer.ui.activity.MyProfileActivty;
import com.welrolor.carer.ui.activity.MyProfileActivty_MembersInjector;
import com.welrolor.carer.ui.activity.MyRotaActivity;
import com.welrolor.carer.ui.activity.MyRotaActivity_MembersInjector;
import com.welrolor.carer.ui.activity.NewObservationActivity;
import com.welrolor.carer.ui.activity.NewObservationActivity_MembersInjector;
import com.welrolor.carer.ui.activity.NotificationsActivity;
import com.welrolor.carer.ui.activity.NotificationsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.OfflineStatusActivity;
import com.welrolor.carer.ui.activity.OfflineStatusActivity_MembersInjector;
import com.welrolor.carer.ui.activity.OrdersActivity;
import com.welrolor.carer.ui.activity.OrdersActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity;
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.SummaryActivity;
import com.welrolor.carer.ui.activity.SummaryActivity_MembersInjector;
import com.welrolor.carer.ui.activity.TasksActivity;
import com.welrolor.carer.ui.activity.TasksActivity_MembersInjector;
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity;
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity_MembersInjector;
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml;
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml_MembersInjector;
import com.welrolor.carer.ui.activity.WebViewActivity;
import com.welrolor.carer.ui.activity.WebViewChatBotActivity;
import com.welrolor.carer.ui.activity.WebViewChatBotActivity_MembersInjector;
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment;
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ActivityFragment;
import com.welrolor.carer.ui.fragments.ActivityFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ActivityObsFragment;
import com.welrolor.carer.ui.fragments.ActivityObsFragment1;
import com.welrolor.carer.ui.fragments.ActivityObsFragment1_MembersInjector;
import com.welrolor.carer.ui.fragments.ActivityObsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment;
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment;
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AlertCreationFragment;
import com.welrolor.carer.ui.fragments.AlertCreationFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment;
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AppointmentFragment;
import com.welrolor.carer.ui.fragments.AppointmentFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarePlanFragment;
import com.welrolor.carer.ui.fragments.CarePlanFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment;
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.HomeFragment;
import com.welrolor.carer.ui.fragments.HomeFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ImageFragment;
import com.welrolor.carer.ui.fragments.IncidentsFragment;
import com.welrolor.carer.ui.fragments.LogIncidentFragment;
import com.welrolor.carer.ui.fragments.LogIncidentFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.MediaViewFragment;
import com.welrolor.carer.ui.fragments.MediaViewFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.MessagesMediaFragment;
import com.welrolor.carer.ui.fragments.MessagesMediaFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ObservationsFragment;
import com.welrolor.carer.ui.fragments.ObservationsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.PlaceOrderFragment;
import com.welrolor.carer.ui.fragments.PlaceOrderFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment;
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment;
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.UpcomingFragment;
import com.welrolor.carer.ui.fragments.UpcomingFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment;
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.VisitorFragment;
import com.welrolor.carer.ui.fragments.VisitorFragment_MembersInjector;
import com.welrolor.carer.ui.viewmodel.BodyMapViewModel;
import com.welrolor.carer.ui.viewmodel.BodyMapViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ChangePasswordViewModel;
import com.welrolor.carer.ui.viewmodel.ChangePasswordViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.FeedbackViewModel;
import com.welrolor.carer.ui.viewmodel.FeedbackViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel;
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.HomeViewModel;
import com.welrolor.carer.ui.viewmodel.HomeViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel;
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.LoginViewModel;
import com.welrolor.carer.ui.viewmodel.LoginViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MainViewModel;
import com.welrolor.carer.ui.viewmodel.MainViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ManageCareHomesViewModel;
import com.welrolor.carer.ui.viewmodel.ManageCareHomesViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MealOftheDayViewModel;
import com.welrolor.carer.ui.viewmodel.MealOftheDayViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MessagesViewModel;
import com.welrolor.carer.ui.viewmodel.MessagesViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MyProfileViewModel;
import com.welrolor.carer.ui.viewmodel.MyProfileViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.MyRotaViewModel;
import com.welrolor.carer.ui.viewmodel.MyRotaViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel;
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel;
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel;
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.OrdersViewModel;
import com.welrolor.carer.ui.viewmodel.OrdersViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel;
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel;
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.SummaryViewModel;
import com.welrolor.carer.ui.viewmodel.SummaryViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.TasksViewModel;
import com.welrolor.carer.ui.viewmodel.TasksViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel;
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel_Factory;
import com.welrolor.carer.workmanager.AutoSyncWorker;
import com.welrolor.carer.workmanager.AutoSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.KitchenPostSyncWorker;
import com.welrolor.carer.workmanager.KitchenPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker;
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.MessagesPostSyncWorker;
import com.welrolor.carer.workmanager.MessagesPostSyncWorker_Creator_Factory;
import com.welrolor.carer.workmanager.MessagesReadPostSyncWorker;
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
import com.welrolor.carer.workmanager.UpcomingWorker;
import com.welrolor.carer.workmanager.UpcomingWorker_Creator_Factory;
import com.welrolor.carer.workmanager.WorkerCreator;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Collections;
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
 * Singleton-scoped bindings are held as DoubleCheck providers, so each is built once per
 * component; unscoped ones are plain factories, which make a new instance on every get().
 *
 * <p>The raw Provider casts in the view model map need both suppressions; narrowing them brings
 * back unchecked and rawtypes warnings.
 */
@SuppressWarnings({
      "unchecked",
      "rawtypes"
    })
public final class DaggerAppComponent implements AppComponent {
  // The Application passed to Builder.create. getSharedPreferences reads this field directly on
  // every call, outside the provider graph, while createProvider wraps the same object for the
  // providers that need it.
  private final Application create;

  // The AppModule made in Builder.build. It is stored, unlike DaoModule and NetworkModule, because
  // getSharedPreferences still calls into it after construction. The other two modules are read
  // only while the initialize passes run.
  private final AppModule appModule;

  // Wrapped in DoubleCheck, so the first get() builds the dao and every later call returns that
  // same object. Every DBHelper that dBHelperProvider makes is handed this one dao.
  private Provider<PredicareDao> providePredicareDaoProvider;

  // Unscoped, so every get() builds a new DBHelper over the single shared dao. Its runtime object
  // is the DBHelper_Factory that initialize casts back into a typed local, and the local and this
  // field are the same object.
  private Provider<DBHelper> dBHelperProvider;

  // Unscoped, so each get() goes back through AppModule for the SharedPreferences. Within the
  // provider graph, preferencesProvider is its only reader.
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // One interceptor per component. Both okHttpClientProvider and loginOkHttpClientProvider are
  // built from this provider, so the main client and the login client receive the same interceptor
  // object.
  private Provider<HttpLoggingInterceptor> provideOkHttpInterceptorsProvider;

  // Always returns the Application passed to the builder. It feeds the dao, the shared preferences
  // and the first argument of most view model factories.
  private Provider<Application> createProvider;

  // Unscoped, so each get() wraps a new Preferences around whatever
  // provideSharedPreferencesProvider returns. Every worker creator, repository and view model
  // built from it therefore holds its own Preferences object.
  private Provider<Preferences> preferencesProvider;

  // The main API service, one per component. It is the last link of the interceptor, client,
  // Retrofit and service chain, which is assigned in one nested statement in initialize. Almost
  // every repository and worker creator takes it.
  private Provider<ApiInterface> provideApiInterface$app_releaseProvider;

  // Unscoped repository provider. MessagesViewModel is its only consumer in this graph.
  private Provider<MessagesRepo> messagesRepoProvider;

  private Provider<MessagesViewModel> messagesViewModelProvider;

  // Feeds two view models, MealOftheDayViewModel and OrdersViewModel. Because it is unscoped, each
  // of them gets its own OrdersRepo.
  private Provider<OrdersRepo> ordersRepoProvider;

  private Provider<OrdersViewModel> ordersViewModelProvider;

  private Provider<ManageCareHomesRepo> manageCareHomesRepoProvider;

  private Provider<ManageCareHomesViewModel> manageCareHomesViewModelProvider;

  // Unscoped. Each LoginRepo it makes takes four inputs: the login API service, preferences, the
  // main API service and a DBHelper. MainViewModel and LoginViewModel are both built with it, and
  // each gets a separate LoginRepo.
  private Provider<LoginRepo> loginRepoProvider;

  // Assigned at the end of initialize but first read in initialize2. The two passes must keep that
  // order, or ChangePasswordViewModel's factory would be handed null.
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

  // The client behind the main Retrofit instance. It is one per component and is built over the
  // shared interceptor.
  private Provider<OkHttpClient> okHttpClientProvider;

  // The main Retrofit instance, one per component, built over okHttpClientProvider. Only the main
  // API service provider reads it.
  private Provider<Retrofit> provideRetrofitInterface$app_releaseProvider;

  // A second API service with its own Retrofit and client. Only LoginRepo receives it, alongside
  // the main service.
  private Provider<ApiInterface> provideLoginApiInterface$app_releaseProvider;

  // A separate OkHttpClient for the login chain. It shares its interceptor with
  // okHttpClientProvider but comes from a different NetworkModule method.
  private Provider<OkHttpClient> loginOkHttpClientProvider;

  // The login Retrofit instance, one per component. Only the login API service provider reads it,
  // so the two Retrofit instances never cross chains.
  private Provider<Retrofit> provideLoginRetrofitInterface$app_releaseProvider;

  // Unscoped and built only from the main API service. Both MainViewModel and LoginViewModel
  // receive it, so it must be set before either of them.
  private Provider<VersionRepo> versionRepoProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  // Read twice. HomeViewModel receives it in initialize through the residentsRepoFactory local,
  // and SummaryViewModel receives it in initialize2 through this field. Both refer to the same
  // factory object.
  private Provider<ResidentsRepo> residentsRepoProvider;

  // Creator for ResidentsSyncWorker. The other creator fields carry numbers 2 to 15 that follow
  // their order in the worker map, while their declaration order here differs. This first one has
  // no number.
  private Provider<ResidentsSyncWorker.Creator> creatorProvider;

  private Provider<MainActivityRepo> mainActivityRepoProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<MealOftheDayViewModel> mealOftheDayViewModelProvider;

  // Creator for AutoSyncWorker. Like SessionWorker's creator below, it is built without a DBHelper
  // provider and takes only the API service and preferences.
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

  // Built from the API service and a DBHelper only, with no preferences. TasksViewModel receives
  // preferences separately.
  private Provider<TasksRepo> tasksRepoProvider;

  private Provider<SummaryRepo> summaryRepoProvider;

  private Provider<SummaryViewModel> summaryViewModelProvider;

  private Provider<MyProfileRepo> myProfileRepoProvider;

  private Provider<MyProfileViewModel> myProfileViewModelProvider;

  private Provider<HomeDiaryRepo> homeDiaryRepoProvider;

  private Provider<HomeDiaryViewModel> homeDiaryViewModelProvider;

  // Takes the API service and preferences but no DBHelper. initialize assigns it through a typed
  // local that refers to the same object.
  private Provider<ShiftHandOverRepo> shiftHandOverRepoProvider;

  // Takes only the API service. IncidentsViewModel pairs it with the application and preferences.
  private Provider<IncidentFormRepo> incidentFormRepoProvider;

  private Provider<IncidentsViewModel> incidentsViewModelProvider;

  private Provider<ShiftHandOverViewModel> shiftHandOverViewModelProvider;

  private Provider<ObservationsRepo> observationsRepoProvider;

  private Provider<ObservationsViewModel> observationsViewModelProvider;

  // Provider of the 22-entry map from view model class to view model provider, built once at the
  // end of initialize2. The values are providers, so building the map creates no view model.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // One ViewModelFactory per component. Every activity and fragment that receives a view model
  // factory gets this same object, and so do all three view model factory members of
  // MediaViewFragment.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Declared after the map field but assigned before the map is built in initialize2. The map's
  // put reads whatever this field holds at that moment, so the assignment must come first.
  private Provider<TasksViewModel> tasksViewModelProvider;

  /**
   * Each subcomponent factory field holds a provider of a subcomponent factory. Calling get on it
   * is what creates the factory. A field that is still unassigned when the maps are built would
   * put null values into them.
   */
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

  // The subcomponent that this factory produces sets no members at all, so a WebViewActivity
  // passed through it keeps every injected member unset.
  private Provider<ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent.Factory> webViewActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent.Factory> logIncidentActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory> webViewChatBotActivitySubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent.Factory> mediaViewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory> carePlanFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent.Factory> shiftHandOverNotesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent.Factory> shiftHandOverMainFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent.Factory> logIncidentFragmentSubcomponentFactoryProvider;

  // IncidentsFragment's subcomponent sets only the Android injector. It sets no view model factory
  // and no preferences.
  private Provider<FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory> incidentsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent.Factory> shiftHandOverSummaryNotesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent.Factory> placeOrderFragmentSubcomponentFactoryProvider;

  // ImageFragment's subcomponent leaves the fragment untouched. The class is still in the injector
  // map, so a lookup for it does find a factory.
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

  // Built from the API service and a DBHelper. initialize assigns it through the
  // upcomingRepoFactory local, which names the same object.
  private Provider<UpcomingRepo> upcomingRepoProvider;

  private Provider<UpcomingViewModel> upcomingViewModelProvider;

  private Provider<FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent.Factory> upcomingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory> addMultiCategoryLogNotesFragmentSubcomponentFactoryProvider;

  // Built in initialize from the application, the residents repository and preferences. It is the
  // third entry of the view model map.
  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory> addNewFeedbackFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory> activityObsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory> activityFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory> alertCreationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory> activityObsFragment1SubcomponentFactoryProvider;

  private Provider<FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent.Factory> viewPagerSupportingFragmentSubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory> bodyMapWebViewActivitySubcomponentFactoryProvider;

  private Provider<ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory> bodyMapActivitySubcomponentFactoryProvider;

  // Takes only the API service. initialize2 assigns it just before BodyMapViewModel, which is its
  // only consumer.
  private Provider<BodyMapRepo> bodyMapRepoProvider;

  private Provider<BodyMapViewModel> bodyMapViewModelProvider;

  // Private, so a component can only come from Builder.build, which supplies new module instances.
  // The two fields are set before the initialize passes even though neither pass reads them.
  // getSharedPreferences needs them later.
  private DaggerAppComponent(AppModule appModuleParam, DaoModule daoModuleParam,
      NetworkModule networkModuleParam, Application createParam) {
    this.create = createParam;
    this.appModule = appModuleParam;
    // initialize must run first. It sets createProvider, preferencesProvider, dBHelperProvider,
    // the main API service, residentsRepoProvider, changePasswordRepoProvider and six view model
    // providers, and initialize2 reads all of them. If the two calls were swapped, those reads
    // would find null fields and the factories built from them would hold null.
    initialize(appModuleParam, daoModuleParam, networkModuleParam, createParam);
    // The second pass builds the remaining repositories and view models, then the view model map
    // and the shared ViewModelFactory. It has to run last because the map takes in every view
    // model provider, including those from the first pass.
    initialize2(appModuleParam, daoModuleParam, networkModuleParam, createParam);
  }

  // The only public way to get a component. A caller must pass a non-null Application to create
  // before calling build, for example builder().create(app).build(), which returns a fully wired
  // component.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new 15-entry map on every call. factory() is its only caller, so each
  // CustomWorkerFactory gets its own map, though all the maps hold the same creator provider
  // fields.
  private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>>
                  getMapOfClassOfAndProviderOfWorkerCreator() {
    // The expected size of 15 matches the number of put calls. Each raw (Provider) cast is needed
    // because Java generics do not treat a Provider of one Creator type as a
    // Provider<WorkerCreator>. The casts move any type mismatch from compile time to the moment a
    // value is read. A second put with the same worker class would replace the first entry.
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

  // Rebuilt on every call. Each member injection calls getDispatchingAndroidInjectorOfObject,
  // which makes a new map of 59 entries: 28 activity classes followed by 31 fragment classes, each
  // mapped to its subcomponent factory provider.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
                  getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // A class missing from this map has no factory, so the Android injector cannot find one for
    // it. A new screen needs both a put here and a provider assigned in initialize. The raw casts
    // are needed because each provider is typed to its own subcomponent factory, not to
    // AndroidInjector.Factory<?>.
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

  // Pairs the class-keyed map with an empty string-keyed map, so every lookup relies on the class
  // keys alone. Each member injection calls this method, so every injected activity or fragment
  // holds its own injector object over the same factory providers.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
            getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
            Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Calls the AppModule static provide method with the stored module and Application, bypassing
  // provideSharedPreferencesProvider. The result is whatever AppModule returns on each call.
  private SharedPreferences getSharedPreferences() {
    return AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(appModule, create);
  }

  // Returns a new Preferences on every call. Each injection that sets preferences calls this once,
  // so no two screens share a Preferences object, though the SharedPreferences behind them come
  // from the same AppModule method.
  private Preferences getPreferences() {
    return new Preferences(getSharedPreferences());
  }

  // Wires subcomponent factories, network, preference, database, worker and view-model providers.
  private void initialize(final AppModule appModuleParam, final DaoModule daoModuleParam,
      final NetworkModule networkModuleParam, final Application createParam) {
    // Each provider in this run is an anonymous class whose get() returns a new factory object.
    // Nothing is cached, so every lookup in the injector map creates a fresh factory. The
    // factories keep no state, so this costs only an allocation.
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
    // get() returns a factory whose subcomponent injects nothing, though it still rejects a null
    // WebViewActivity in create.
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
    // The last of the 28 activity factory providers. The 31 fragment providers that follow use the
    // same pattern.
    webViewChatBotActivitySubcomponentFactoryProvider = new Provider<ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory>() {
      @Override
      public ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory get() {
        return new WebViewChatBotActivitySubcomponentFactory();
      }
    };
    // The first of the 31 fragment factory providers. HomeFragment is also the first fragment key
    // put into the injector map.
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
    // The last subcomponent provider. Once it is assigned, every one of the 59 map values has a
    // non-null field to read.
    imageFragmentSubcomponentFactoryProvider = new Provider<FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory>() {
      @Override
      public FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory get() {
        return new ImageFragmentSubcomponentFactory();
      }
    };
    // Assigns four fields in one statement. Java evaluates each argument before calling the method
    // that takes it, so the interceptor provider is set first, then the client, then Retrofit and
    // finally the API service. Each is wrapped in DoubleCheck, so the chain is built once, on the
    // first get() of the service or of any part of it.
    provideApiInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideApiInterface$app_releaseFactory.create(networkModuleParam,
        provideRetrofitInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitInterface$app_releaseFactory.create(networkModuleParam,
        okHttpClientProvider = DoubleCheck.provider(NetworkModule_OkHttpClientFactory.create(networkModuleParam,
        provideOkHttpInterceptorsProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpInterceptorsFactory.create(networkModuleParam))))))));
    // Sets three fields inside one expression: createProvider first, then
    // provideSharedPreferencesProvider over it, then preferencesProvider over that. The next
    // statement reads createProvider, so this line must stay ahead of it.
    preferencesProvider = Preferences_Factory.create(provideSharedPreferencesProvider = AppModule_ProvideSharedPreferencesFactory.create(appModuleParam,
        createProvider = InstanceFactory.create(createParam)));
    // Assigns the dao provider and then dBHelperProvider, and casts the value of that assignment
    // back to DBHelper_Factory for a typed local. The local and the field are the same object. The
    // dao is scoped with DoubleCheck, but the helper factory is not.
    DBHelper_Factory dBHelperFactory = (DBHelper_Factory) (dBHelperProvider = DBHelper_Factory.create(providePredicareDaoProvider = DoubleCheck.provider(DaoModule_ProvidePredicareDaoFactory.create(daoModuleParam,
        createProvider))));
    // The only worker creator built from the local rather than the field. Both name one object, so
    // ResidentsSyncWorker's creator sees the same DBHelper provider as the others.
    creatorProvider = ResidentsSyncWorker_Creator_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperFactory);
    // Thirteen of the fifteen worker creators take the API service, preferences and a DBHelper
    // provider in this order. The creator factories are not wrapped in DoubleCheck, so each get()
    // makes a new creator.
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
    // AutoSyncWorker's creator takes no DBHelper provider, only the API service and preferences.
    // SessionWorker's creator on the next statement is the only other one with two inputs.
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
    // Depends only on the main API service. It is set here because MainViewModel and
    // LoginViewModel, built a few statements below, both need it.
    versionRepoProvider = VersionRepo_Factory.create(provideApiInterface$app_releaseProvider);
    // MainActivityRepo takes the API service, preferences and a DBHelper provider. MainViewModel
    // is its only user.
    mainActivityRepoProvider = MainActivityRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    // Builds the login network chain in one statement, innermost first: the login client over the
    // shared interceptor, then the login Retrofit, then the login API service, each once per
    // component. LoginRepo then takes the login service, preferences, the main service and a
    // DBHelper. The cast gives a typed local that names the same object as loginRepoProvider.
    LoginRepo_Factory loginRepoFactory = (LoginRepo_Factory) (loginRepoProvider = LoginRepo_Factory.create(provideLoginApiInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLoginApiInterface$app_releaseFactory.create(networkModuleParam,
        provideLoginRetrofitInterface$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory.create(networkModuleParam,
        loginOkHttpClientProvider = DoubleCheck.provider(NetworkModule_LoginOkHttpClientFactory.create(networkModuleParam,
        provideOkHttpInterceptorsProvider)))))), preferencesProvider, provideApiInterface$app_releaseProvider,
        dBHelperProvider));
    // Passes the local loginRepoFactory, which is the same object as loginRepoProvider.
    // MainViewModel's five inputs are the application, preferences, the version repository, the
    // main activity repository and the login repository.
    mainViewModelProvider = MainViewModel_Factory.create(createProvider, preferencesProvider, versionRepoProvider,
        mainActivityRepoProvider, loginRepoFactory);
    // The argument order differs from MainViewModel: the login repository comes first and the
    // application third, matching the parameter types of LoginViewModel_Factory.create.
    loginViewModelProvider = LoginViewModel_Factory.create(loginRepoProvider, versionRepoProvider, createProvider,
        preferencesProvider);
    // ResidentsRepo takes the API service, a DBHelper and preferences. The local and
    // residentsRepoProvider are one object; HomeViewModel reads the local and SummaryViewModel
    // reads the field.
    ResidentsRepo_Factory residentsRepoFactory = (ResidentsRepo_Factory) (residentsRepoProvider = ResidentsRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider, preferencesProvider));
    homeViewModelProvider = HomeViewModel_Factory.create(createProvider, residentsRepoFactory, preferencesProvider);
    // Built from the same three inputs in the same order as ResidentsRepo: the API service, a
    // DBHelper and preferences.
    ObservationsRepo_Factory observationsRepoFactory = (ObservationsRepo_Factory) (observationsRepoProvider = ObservationsRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider, preferencesProvider));
    // Uses the typed local for the repository. ObservationsViewModel is the fourth entry of the
    // view model map.
    observationsViewModelProvider = ObservationsViewModel_Factory.create(createProvider, observationsRepoFactory,
        preferencesProvider);
    // UpcomingRepo takes the API service and a DBHelper but no preferences. UpcomingViewModel
    // takes preferences as its own third input.
    UpcomingRepo_Factory upcomingRepoFactory = (UpcomingRepo_Factory) (upcomingRepoProvider = UpcomingRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider));
    upcomingViewModelProvider = UpcomingViewModel_Factory.create(createProvider, upcomingRepoFactory, preferencesProvider);
    // ShiftHandOverRepo takes the API service and preferences, with no DBHelper.
    ShiftHandOverRepo_Factory shiftHandOverRepoFactory = (ShiftHandOverRepo_Factory) (shiftHandOverRepoProvider = ShiftHandOverRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider));
    // The last view model built in the first pass. The remaining sixteen of the 22 are built in
    // initialize2.
    shiftHandOverViewModelProvider = ShiftHandOverViewModel_Factory.create(createProvider, shiftHandOverRepoFactory,
        preferencesProvider);
    // Set at the end of the first pass. ChangePasswordViewModel, which needs it, is the first
    // thing initialize2 builds.
    changePasswordRepoProvider = ChangePasswordRepo_Factory.create(provideApiInterface$app_releaseProvider);
  }

  // None of the four parameters is read here; the pass works only from fields that the first pass
  // set. It builds the rest of the repositories and view models, each repository just before the
  // view models that use it, and ends with the map and the factory.
  private void initialize2(final AppModule appModuleParam, final DaoModule daoModuleParam,
      final NetworkModule networkModuleParam, final Application createParam) {
    // Takes only the application and the repository. Without the first pass,
    // changePasswordRepoProvider would still be null here.
    this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory
        .create(createProvider, changePasswordRepoProvider);
    // MyProfileRepo takes the API service and a DBHelper. Its view model takes preferences between
    // the application and the repository.
    this.myProfileRepoProvider = MyProfileRepo_Factory.create(
        provideApiInterface$app_releaseProvider, dBHelperProvider);
    this.myProfileViewModelProvider = MyProfileViewModel_Factory
        .create(createProvider, preferencesProvider, myProfileRepoProvider);
    // MessagesRepo takes the API service, preferences and a DBHelper, the same inputs as most
    // worker creators.
    this.messagesRepoProvider = MessagesRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    this.messagesViewModelProvider = MessagesViewModel_Factory
        .create(createProvider, messagesRepoProvider, preferencesProvider);
    // NotificationsRepo takes the same three inputs as MessagesRepo, in the same order.
    this.notificationsRepoProvider = NotificationsRepo_Factory
        .create(provideApiInterface$app_releaseProvider, preferencesProvider,
            dBHelperProvider);
    this.notificationsViewModelProvider = NotificationsViewModel_Factory
        .create(createProvider, notificationsRepoProvider, preferencesProvider);
    // The one repository provider in this pass that feeds two view models, the next two
    // statements.
    this.ordersRepoProvider = OrdersRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    // MealOftheDayViewModel reuses the orders repository provider. It and OrdersViewModel take
    // identical inputs, but because the provider is unscoped, each view model gets its own
    // OrdersRepo.
    this.mealOftheDayViewModelProvider = MealOftheDayViewModel_Factory
        .create(createProvider, ordersRepoProvider, preferencesProvider);
    this.ordersViewModelProvider = OrdersViewModel_Factory
        .create(createProvider, ordersRepoProvider, preferencesProvider);
    // FeedbackRepo depends only on the main API service.
    this.feedbackRepoProvider = FeedbackRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.feedbackViewModelProvider = FeedbackViewModel_Factory
        .create(createProvider, feedbackRepoProvider, preferencesProvider);
    // SummaryRepo takes the API service and preferences.
    this.summaryRepoProvider = SummaryRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider);
    // Has four inputs, one of them residentsRepoProvider from the first pass. If the two passes
    // were reordered, this factory would be handed null.
    this.summaryViewModelProvider = SummaryViewModel_Factory
        .create(createProvider, summaryRepoProvider, residentsRepoProvider, preferencesProvider);
    // ManageCareHomesRepo takes the API service, a DBHelper and preferences.
    this.manageCareHomesRepoProvider = ManageCareHomesRepo_Factory.create(
        provideApiInterface$app_releaseProvider, dBHelperProvider,
        preferencesProvider);
    this.manageCareHomesViewModelProvider = ManageCareHomesViewModel_Factory
        .create(createProvider, manageCareHomesRepoProvider, preferencesProvider);
    this.incidentFormRepoProvider = IncidentFormRepo_Factory
        .create(provideApiInterface$app_releaseProvider);
    // Takes preferences before the repository, unlike most view models here.
    this.incidentsViewModelProvider = IncidentsViewModel_Factory
        .create(createProvider, preferencesProvider, incidentFormRepoProvider);
    // TasksRepo takes the API service and a DBHelper.
    this.tasksRepoProvider = TasksRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider);
    this.tasksViewModelProvider = TasksViewModel_Factory
        .create(createProvider, tasksRepoProvider, preferencesProvider);
    // The only repository here with no API service; it reads only a DBHelper provider.
    this.offlineStatusRepoProvider = OfflineStatusRepo_Factory
        .create(dBHelperProvider);
    // Like IncidentsViewModel, this takes preferences before its repository.
    this.offlineStatusViewModelProvider = OfflineStatusViewModel_Factory
        .create(createProvider, preferencesProvider, offlineStatusRepoProvider);
    // MyRotaRepo takes only the API service. Neither it nor MyRotaViewModel takes preferences.
    this.myRotaRepoProvider = MyRotaRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.myRotaViewModelProvider = MyRotaViewModel_Factory
        .create(createProvider, myRotaRepoProvider);
    // Built like MyRotaRepo, from the API service alone; its view model also takes no preferences.
    this.professionalContactsRepoProvider = ProfessionalContactsRepo_Factory
        .create(provideApiInterface$app_releaseProvider);
    this.professionalContactsViewModelProvider = ProfessionalContactsViewModel_Factory
        .create(createProvider, professionalContactsRepoProvider);
    // HomeDiaryRepo takes only the API service. The view model adds preferences.
    this.homeDiaryRepoProvider = HomeDiaryRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.homeDiaryViewModelProvider = HomeDiaryViewModel_Factory
        .create(createProvider, homeDiaryRepoProvider, preferencesProvider);
    // The last repository. BodyMapViewModel on the next statement is also the last view model put
    // into the map.
    this.bodyMapRepoProvider = BodyMapRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.bodyMapViewModelProvider = BodyMapViewModel_Factory
        .create(createProvider, bodyMapRepoProvider, preferencesProvider);
    // builder(22) sizes the map for the 22 puts that follow. Every provider field read here must
    // already be assigned, because a field that is still null would enter the map as a null
    // provider. The raw casts convert each typed provider to Provider<ViewModel>. A view model
    // class left out here cannot be produced through the map.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory
        .<Class<? extends ViewModel>, ViewModel>builder(22)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(ObservationsViewModel.class, (Provider) observationsViewModelProvider)
        .put(UpcomingViewModel.class, (Provider) upcomingViewModelProvider)
        .put(ShiftHandOverViewModel.class, (Provider) shiftHandOverViewModelProvider)
        .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
        .put(MyProfileViewModel.class, (Provider) myProfileViewModelProvider)
        .put(MessagesViewModel.class, (Provider) messagesViewModelProvider)
        .put(NotificationsViewModel.class, (Provider) notificationsViewModelProvider)
        .put(MealOftheDayViewModel.class, (Provider) mealOftheDayViewModelProvider)
        .put(OrdersViewModel.class, (Provider) ordersViewModelProvider)
        .put(FeedbackViewModel.class, (Provider) feedbackViewModelProvider)
        .put(SummaryViewModel.class, (Provider) summaryViewModelProvider)
        .put(ManageCareHomesViewModel.class, (Provider) manageCareHomesViewModelProvider)
        .put(IncidentsViewModel.class, (Provider) incidentsViewModelProvider)
        .put(TasksViewModel.class, (Provider) tasksViewModelProvider)
        .put(OfflineStatusViewModel.class, (Provider) offlineStatusViewModelProvider)
        .put(MyRotaViewModel.class, (Provider) myRotaViewModelProvider)
        .put(ProfessionalContactsViewModel.class, (Provider) professionalContactsViewModelProvider)
        .put(HomeDiaryViewModel.class, (Provider) homeDiaryViewModelProvider)
        .put(BodyMapViewModel.class, (Provider) bodyMapViewModelProvider)
        .build();
    // DoubleCheck makes the factory a single instance per component, built on the first injection
    // that asks for it. It receives the provider of the view model map, not a built map.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory
        .create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Sets the application's Android injector, through which activities and fragments later find
  // their subcomponent factories.
  @Override
  public void inject(MainApplication app) {
    injectMainApplication(app);
  }

  // Has the same effect as the MainApplication overload but accepts any DaggerApplication. Each
  // call builds a new injector.
  @Override
  public void inject(DaggerApplication instance) {
    injectDaggerApplication(instance);
  }

  // Each call returns a new CustomWorkerFactory over a freshly built worker map. The creator
  // providers in that map are the fields set in initialize, so repeated calls share them.
  @Override
  public CustomWorkerFactory factory() {
    return new CustomWorkerFactory(getMapOfClassOfAndProviderOfWorkerCreator());
  }

  // Returns its argument after injecting. The public inject methods ignore the return value.
  private MainApplication injectMainApplication(MainApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Does the same as injectMainApplication for the wider DaggerApplication type.
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Holds the one required input and creates the three modules itself, so a caller cannot supply a
  // module of its own.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Null until create is called. build refuses to continue while it is still null.
     */
    private Application create;

    /**
     * Rejects null at once, and a second call replaces the stored Application. Returns the builder
     * itself so that build can follow in the same expression.
     */
    @Override
    public DaggerAppComponent.Builder create(Application create) {
      this.create = Preconditions.checkNotNull(create);
      return this;
    }

    /**
     * Fails if create was never called. Otherwise each call makes a new component with new
     * AppModule, DaoModule and NetworkModule objects, so two components built this way share no
     * scoped instance.
     */
    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(create, Application.class);
      return new DaggerAppComponent(new AppModule(), new DaoModule(), new NetworkModule(), create);
    }
  }

  // A non-static inner class, like every subcomponent class here, so the subcomponent it creates
  // can reach the component's viewModelFactoryProvider and getPreferences. The anonymous provider
  // in initialize makes a new one on each get().
  private final class ImageFragmentSubcomponentFactory
      implements FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent create(ImageFragment instance) {
      // Rejects a null fragment before any subcomponent exists.
      Preconditions.checkNotNull(instance);
      return new ImageFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps nothing from construction. The fragment comes back to it through inject.
  private final class ImageFragmentSubcomponentImpl
      implements FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent {
    /**
     * The argument is accepted and dropped, as in every subcomponent constructor in this
     * component.
     */
    private ImageFragmentSubcomponentImpl(ImageFragment imageFragment) {

    }

    // ImageFragment has no members to inject.
    @Override
    public void inject(ImageFragment fragment) {

    }
  }

  // Reached through activityFragmentSubcomponentFactoryProvider when the injector map is asked for
  // ActivityFragment.
  private final class ActivityFragmentSubcomponentFactory
      implements FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent create(ActivityFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ActivityFragmentSubcomponentImpl(instance);
    }
  }

  private final class ActivityFragmentSubcomponentImpl
      implements FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent {
    private ActivityFragmentSubcomponentImpl(ActivityFragment activityFragment) {

    }

    /**
     * Delegates to the private helper, which does the member writes.
     */
    @Override
    public void inject(ActivityFragment fragment) {
      injectActivityFragment(fragment);
    }

    /**
     * Sets three members in order: a new Android injector, the shared ViewModelFactory and a new
     * Preferences. As a trace, the dispatching injector finds ActivityFragment in the 59-entry map
     * and calls get on its provider. That yields a new factory, whose create builds this
     * subcomponent, and inject then ends here.
     */
    private ActivityFragment injectActivityFragment(ActivityFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ActivityFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Reached through appointmentFragmentSubcomponentFactoryProvider. AppointmentFragment is the
  // second-to-last fragment key put into the injector map.
  private final class AppointmentFragmentSubcomponentFactory
      implements FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent create(AppointmentFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AppointmentFragmentSubcomponentImpl(instance);
    }
  }

  private final class AppointmentFragmentSubcomponentImpl
      implements FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent {
    private AppointmentFragmentSubcomponentImpl(AppointmentFragment appointmentFragment) {

    }

    @Override
    public void inject(AppointmentFragment fragment) {
      injectAppointmentFragment(fragment);
    }

    /**
     * Sets the same three members as ActivityFragment: the injector, the shared view model factory
     * and a new Preferences.
     */
    private AppointmentFragment injectAppointmentFragment(AppointmentFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AppointmentFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AppointmentFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Reached through visitorFragmentSubcomponentFactoryProvider, which initialize assigns just
  // before the appointment provider.
  private final class VisitorFragmentSubcomponentFactory
      implements FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent create(VisitorFragment instance) {
      Preconditions.checkNotNull(instance);
      return new VisitorFragmentSubcomponentImpl(instance);
    }
  }

  private final class VisitorFragmentSubcomponentImpl
      implements FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent {
    private VisitorFragmentSubcomponentImpl(VisitorFragment visitorFragment) {

    }

    @Override
    public void inject(VisitorFragment fragment) {
      injectVisitorFragment(fragment);
    }

    /**
     * The Android injector is set through DaggerFragment_MembersInjector, then the shared view
     * model factory and a new Preferences.
     */
    private VisitorFragment injectVisitorFragment(VisitorFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      VisitorFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      VisitorFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // AlertCreationFragment's subcomponent. Here the Impl class is declared before its Factory, the
  // reverse of the earlier fragments; the order does not change behaviour.
  private final class AlertCreationFragmentSubcomponentImpl implements FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent {
    private AlertCreationFragmentSubcomponentImpl(AlertCreationFragment arg0) {

    }

    @Override
    public void inject(AlertCreationFragment arg0) {
      injectAlertCreationFragment(arg0);
    }

    /**
     * The injector goes in through AlertCreationFragment_MembersInjector itself rather than
     * DaggerFragment_MembersInjector, and no preferences are set.
     */
    private AlertCreationFragment injectAlertCreationFragment(AlertCreationFragment instance) {
      AlertCreationFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AlertCreationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null fragment, then returns a subcomponent that holds nothing.
  private final class AlertCreationFragmentSubcomponentFactory implements FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent create(AlertCreationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AlertCreationFragmentSubcomponentImpl(arg0);
    }
  }

  // RepositioningListViewFragment's subcomponent. Its injection goes through the dialog base type
  // rather than the plain fragment one.
  private final class RepositioningListViewFragmentSubcomponentImpl implements FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent {
    private RepositioningListViewFragmentSubcomponentImpl(RepositioningListViewFragment arg0) {

    }

    @Override
    public void inject(RepositioningListViewFragment arg0) {
      injectRepositioningListViewFragment(arg0);
    }

    /**
     * Uses DaggerDialogFragment_MembersInjector, which compiles only if
     * RepositioningListViewFragment is a DaggerDialogFragment. Preferences are set here before the
     * view model factory.
     */
    private RepositioningListViewFragment injectRepositioningListViewFragment(RepositioningListViewFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      RepositioningListViewFragment_MembersInjector.injectPreferences(instance, getPreferences());
      RepositioningListViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects null, then builds the subcomponent. Its provider is assigned near the end of the
  // fragment run in initialize.
  private final class RepositioningListViewFragmentSubcomponentFactory implements FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent create(RepositioningListViewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RepositioningListViewFragmentSubcomponentImpl(arg0);
    }
  }

  // AddMultiCategoryLogNotesFragment's subcomponent. Its key is put into the injector map right
  // after the multi-category log fragment.
  private final class AddMultiCategoryLogNotesFragmentSubcomponentImpl implements FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent {
    private AddMultiCategoryLogNotesFragmentSubcomponentImpl(AddMultiCategoryLogNotesFragment arg0) {

    }

    @Override
    public void inject(AddMultiCategoryLogNotesFragment arg0) {
      injectAddMultiCategoryLogNotesFragment(arg0);
    }

    /**
     * Sets the injector, then the shared view model factory, then a new Preferences.
     */
    private AddMultiCategoryLogNotesFragment injectAddMultiCategoryLogNotesFragment(AddMultiCategoryLogNotesFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AddMultiCategoryLogNotesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AddMultiCategoryLogNotesFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class AddMultiCategoryLogNotesFragmentSubcomponentFactory implements FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent create(AddMultiCategoryLogNotesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddMultiCategoryLogNotesFragmentSubcomponentImpl(arg0);
    }
  }

  // AddMultiCategoryLogFragment's subcomponent, paired with the notes fragment above.
  private final class AddMultiCategoryLogFragmentSubcomponentImpl implements FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent {
    private AddMultiCategoryLogFragmentSubcomponentImpl(AddMultiCategoryLogFragment arg0) {

    }

    @Override
    public void inject(AddMultiCategoryLogFragment arg0) {
      injectAddMultiCategoryLogFragment(arg0);
    }

    /**
     * Sets no preferences, unlike the notes fragment above; it sets only the injector and the
     * shared view model factory.
     */
    private AddMultiCategoryLogFragment injectAddMultiCategoryLogFragment(AddMultiCategoryLogFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AddMultiCategoryLogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class AddMultiCategoryLogFragmentSubcomponentFactory implements FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent create(AddMultiCategoryLogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddMultiCategoryLogFragmentSubcomponentImpl(arg0);
    }
  }

  // LogIncidentFragment's subcomponent. It is separate from LogIncidentActivity's, which has its
  // own key and provider.
  private final class LogIncidentFragmentSubcomponentImpl implements FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent {
    private LogIncidentFragmentSubcomponentImpl(LogIncidentFragment arg0) {

    }

    @Override
    public void inject(LogIncidentFragment arg0) {
      injectLogIncidentFragment(arg0);
    }

    /**
     * Preferences are set before the view model factory here. Both values come from the same
     * sources as for every other screen.
     */
    private LogIncidentFragment injectLogIncidentFragment(LogIncidentFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      LogIncidentFragment_MembersInjector.injectPreferences(instance, getPreferences());
      LogIncidentFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class LogIncidentFragmentSubcomponentFactory implements FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent create(LogIncidentFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogIncidentFragmentSubcomponentImpl(arg0);
    }
  }

  // IncidentsFragment's subcomponent, separate from IncidentsActivity's.
  private final class IncidentsFragmentSubcomponentImpl implements FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent {
    private IncidentsFragmentSubcomponentImpl(IncidentsFragment arg0) {

    }

    @Override
    public void inject(IncidentsFragment arg0) {
      injectIncidentsFragment(arg0);
    }

    /**
     * Only the Android injector is set. IncidentsFragment receives no view model factory and no
     * preferences from this component.
     */
    private IncidentsFragment injectIncidentsFragment(IncidentsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class IncidentsFragmentSubcomponentFactory implements FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent create(IncidentsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new IncidentsFragmentSubcomponentImpl(arg0);
    }
  }

  // ViewPagerSupportingFragment's subcomponent.
  private final class ViewPagerSupportingFragmentSubcomponentImpl implements FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent {
    private ViewPagerSupportingFragmentSubcomponentImpl(ViewPagerSupportingFragment arg0) {

    }

    @Override
    public void inject(ViewPagerSupportingFragment arg0) {
      injectViewPagerSupportingFragment(arg0);
    }

    /**
     * Sets the injector and the shared view model factory, but no preferences.
     */
    private ViewPagerSupportingFragment injectViewPagerSupportingFragment(ViewPagerSupportingFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ViewPagerSupportingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ViewPagerSupportingFragmentSubcomponentFactory implements FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent create(ViewPagerSupportingFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ViewPagerSupportingFragmentSubcomponentImpl(arg0);
    }
  }

  // ActivityObsFragment1's subcomponent. It has its own map key and provider, distinct from those
  // of ActivityObsFragment.
  private final class ActivityObsFragment1SubcomponentImpl implements FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent {
    private ActivityObsFragment1SubcomponentImpl(ActivityObsFragment1 arg0) {

    }

    @Override
    public void inject(ActivityObsFragment1 arg0) {
      injectActivityObsFragment1(arg0);
    }

    /**
     * Makes two injector calls, and each builds its own DispatchingAndroidInjector. The first
     * fills the field that DaggerDialogFragment declares, and the second fills the one that
     * ActivityObsFragment1_MembersInjector targets. The two objects are separate but rest on the
     * same factory providers.
     */
    private ActivityObsFragment1 injectActivityObsFragment1(ActivityObsFragment1 instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityObsFragment1_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityObsFragment1_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ActivityObsFragment1_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ActivityObsFragment1SubcomponentFactory implements FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.Factory {
    @Override
    public FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent create(ActivityObsFragment1 arg0) {
      Preconditions.checkNotNull(arg0);
      return new ActivityObsFragment1SubcomponentImpl(arg0);
    }
  }

  // ActivityObsFragment's subcomponent.
  private final class ActivityObsFragmentSubcomponentImpl implements FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent {
    private ActivityObsFragmentSubcomponentImpl(ActivityObsFragment arg0) {

    }

    @Override
    public void inject(ActivityObsFragment arg0) {
      injectActivityObsFragment(arg0);
    }

    /**
     * Mirrors ActivityObsFragment1: two separate injector objects, then the shared view model
     * factory and a new Preferences.
     */
    private ActivityObsFragment injectActivityObsFragment(ActivityObsFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityObsFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityObsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ActivityObsFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ActivityObsFragmentSubcomponentFactory implements FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent create(ActivityObsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ActivityObsFragmentSubcomponentImpl(arg0);
    }
  }

  // AddObservationDialogFragment's subcomponent.
  private final class AddObservationDialogFragmentSubcomponentImpl implements FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent {
    private AddObservationDialogFragmentSubcomponentImpl(AddObservationDialogFragment arg0) {

    }

    @Override
    public void inject(AddObservationDialogFragment arg0) {
      injectAddObservationDialogFragment(arg0);
    }

    /**
     * The injector goes in through the fragment's own members injector, followed by the shared
     * view model factory and a new Preferences.
     */
    private AddObservationDialogFragment injectAddObservationDialogFragment(AddObservationDialogFragment instance) {
      AddObservationDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AddObservationDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AddObservationDialogFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class AddObservationDialogFragmentSubcomponentFactory implements FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent create(AddObservationDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddObservationDialogFragmentSubcomponentImpl(arg0);
    }
  }

  // CarerShiftSummaryNotesFragment's subcomponent.
  private final class CarerShiftSummaryNotesFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent {
    private CarerShiftSummaryNotesFragmentSubcomponentImpl(CarerShiftSummaryNotesFragment arg0) {

    }

    @Override
    public void inject(CarerShiftSummaryNotesFragment arg0) {
      injectCarerShiftSummaryNotesFragment(arg0);
    }

    /**
     * Sets the injector and the shared view model factory only, with no preferences.
     */
    private CarerShiftSummaryNotesFragment injectCarerShiftSummaryNotesFragment(CarerShiftSummaryNotesFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CarerShiftSummaryNotesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CarerShiftSummaryNotesFragmentSubcomponentFactory implements FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent create(CarerShiftSummaryNotesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CarerShiftSummaryNotesFragmentSubcomponentImpl(arg0);
    }
  }

  // CarerShiftHandOverFragment's subcomponent.
  private final class CarerShiftHandOverFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent {
    private CarerShiftHandOverFragmentSubcomponentImpl(CarerShiftHandOverFragment arg0) {

    }

    @Override
    public void inject(CarerShiftHandOverFragment arg0) {
      injectCarerShiftHandOverFragment(arg0);
    }

    /**
     * Sets no preferences, the same as the carer summary notes fragment.
     */
    private CarerShiftHandOverFragment injectCarerShiftHandOverFragment(CarerShiftHandOverFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CarerShiftHandOverFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CarerShiftHandOverFragmentSubcomponentFactory implements FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent create(CarerShiftHandOverFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CarerShiftHandOverFragmentSubcomponentImpl(arg0);
    }
  }

  // ShiftHandOverNotesFragment's subcomponent.
  private final class ShiftHandOverNotesFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent {
    private ShiftHandOverNotesFragmentSubcomponentImpl(ShiftHandOverNotesFragment arg0) {

    }

    @Override
    public void inject(ShiftHandOverNotesFragment arg0) {
      injectShiftHandOverNotesFragment(arg0);
    }

    /**
     * Sets the injector and the shared view model factory, with no preferences.
     */
    private ShiftHandOverNotesFragment injectShiftHandOverNotesFragment(ShiftHandOverNotesFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ShiftHandOverNotesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShiftHandOverNotesFragmentSubcomponentFactory implements FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent create(ShiftHandOverNotesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ShiftHandOverNotesFragmentSubcomponentImpl(arg0);
    }
  }

  // AddNewFeedbackFragment's subcomponent. Its constructor body is empty, like all the others.
  private final class AddNewFeedbackFragmentSubcomponentImpl implements FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent {
    private AddNewFeedbackFragmentSubcomponentImpl(AddNewFeedbackFragment addNewFeedbackFragment) {}

    @Override
    public void inject(AddNewFeedbackFragment fragment) {
      injectAddNewFeedbackFragment(fragment);
    }

    /**
     * The injector goes in through AddNewFeedbackFragment_MembersInjector rather than a base class
     * injector, and no preferences are set.
     */
    private AddNewFeedbackFragment injectAddNewFeedbackFragment(
        AddNewFeedbackFragment instance) {
      AddNewFeedbackFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AddNewFeedbackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null fragment before building the subcomponent.
  private final class AddNewFeedbackFragmentSubcomponentFactory implements FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent create(AddNewFeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddNewFeedbackFragmentSubcomponentImpl(fragment);
    }
  }

  // PlaceOrderFragment's subcomponent.
  private final class PlaceOrderFragmentSubcomponentImpl implements FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent {
    private PlaceOrderFragmentSubcomponentImpl(PlaceOrderFragment placeOrderFragment) {}

    @Override
    public void inject(PlaceOrderFragment fragment) {
      injectPlaceOrderFragment(fragment);
    }

    /**
     * Like AddNewFeedbackFragment, it sets the injector through its own members injector, and it
     * sets no preferences.
     */
    private PlaceOrderFragment injectPlaceOrderFragment(PlaceOrderFragment instance) {
      PlaceOrderFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlaceOrderFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class PlaceOrderFragmentSubcomponentFactory implements FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent create(PlaceOrderFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PlaceOrderFragmentSubcomponentImpl(fragment);
    }
  }

  // CarePlanFragment's subcomponent.
  private final class CarePlanFragmentSubcomponentImpl implements FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent {
    private CarePlanFragmentSubcomponentImpl(CarePlanFragment carePlanFragment) {}

    @Override
    public void inject(CarePlanFragment fragment) {
      injectCarePlanFragment(fragment);
    }

    /**
     * Sets the injector, the shared view model factory and a new Preferences.
     */
    private CarePlanFragment injectCarePlanFragment(CarePlanFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CarePlanFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CarePlanFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class CarePlanFragmentSubcomponentFactory implements FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent create(CarePlanFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CarePlanFragmentSubcomponentImpl(fragment);
    }
  }

  // MessagesMediaFragment's subcomponent.
  private final class MessagesMediaFragmentSubcomponentImpl implements FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent {
    private MessagesMediaFragmentSubcomponentImpl(MessagesMediaFragment messagesMediaFragment) {}

    @Override
    public void inject(MessagesMediaFragment fragment) {
      injectMessagesMediaFragment(fragment);
    }

    /**
     * Sets the dialog base injector and preferences only. MessagesMediaFragment is one of the few
     * screens here that receives no view model factory.
     */
    private MessagesMediaFragment injectMessagesMediaFragment(
        MessagesMediaFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MessagesMediaFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class MessagesMediaFragmentSubcomponentFactory implements FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent create(MessagesMediaFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessagesMediaFragmentSubcomponentImpl(fragment);
    }
  }

  // MediaViewFragment's subcomponent.
  private final class MediaViewFragmentSubcomponentImpl implements FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent {
    private MediaViewFragmentSubcomponentImpl(MediaViewFragment mediaViewFragment) {}

    @Override
    public void inject(MediaViewFragment fragment) {
      injectMediaViewFragment(fragment);
    }

    /**
     * All three view model factory members receive the same object, since viewModelFactoryProvider
     * is DoubleCheck-scoped. After the first get(), the later calls build nothing new.
     */
    private MediaViewFragment injectMediaViewFragment(MediaViewFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MediaViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MediaViewFragment_MembersInjector.injectViewModelFactoryHome(instance, viewModelFactoryProvider.get());
      MediaViewFragment_MembersInjector.injectViewModelFactorySummary(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class MediaViewFragmentSubcomponentFactory implements FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent create(MediaViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MediaViewFragmentSubcomponentImpl(fragment);
    }
  }

  // CarersShiftHandOverMainFragment's subcomponent, separate from ShiftHandOverMainFragment's.
  private final class CarersShiftHandOverMainFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent {
    private CarersShiftHandOverMainFragmentSubcomponentImpl(CarersShiftHandOverMainFragment carersShiftHandOverMainFragment) {}

    @Override
    public void inject(CarersShiftHandOverMainFragment fragment) {
      injectCarersShiftHandOverMainFragment(fragment);
    }

    /**
     * Sets the injector, the shared view model factory and a new Preferences.
     */
    private CarersShiftHandOverMainFragment injectCarersShiftHandOverMainFragment(
        CarersShiftHandOverMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CarersShiftHandOverMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CarersShiftHandOverMainFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class CarersShiftHandOverMainFragmentSubcomponentFactory implements FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent create(CarersShiftHandOverMainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CarersShiftHandOverMainFragmentSubcomponentImpl(fragment);
    }
  }

  // ShiftHandOverSummaryNotesFragment's subcomponent.
  private final class ShiftHandOverSummaryNotesFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent {
    private ShiftHandOverSummaryNotesFragmentSubcomponentImpl(ShiftHandOverSummaryNotesFragment shiftHandOverSummaryNotesFragment) {}

    @Override
    public void inject(ShiftHandOverSummaryNotesFragment fragment) {
      injectShiftHandOverSummaryNotesFragment(fragment);
    }

    /**
     * Sets the same three members as the carers' main fragment.
     */
    private ShiftHandOverSummaryNotesFragment injectShiftHandOverSummaryNotesFragment(
        ShiftHandOverSummaryNotesFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ShiftHandOverSummaryNotesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ShiftHandOverSummaryNotesFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ShiftHandOverSummaryNotesFragmentSubcomponentFactory implements FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent create(ShiftHandOverSummaryNotesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShiftHandOverSummaryNotesFragmentSubcomponentImpl(fragment);
    }
  }

  // AllocateHandOverFragment's subcomponent.
  private final class AllocateHandOverFragmentSubcomponentImpl implements FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent {
    private AllocateHandOverFragmentSubcomponentImpl(AllocateHandOverFragment allocateHandOverFragment) {}

    @Override
    public void inject(AllocateHandOverFragment fragment) {
      injectAllocateHandOverFragment(fragment);
    }

    /**
     * Sets the injector, the shared view model factory and a new Preferences.
     */
    private AllocateHandOverFragment injectAllocateHandOverFragment(AllocateHandOverFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AllocateHandOverFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AllocateHandOverFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class AllocateHandOverFragmentSubcomponentFactory implements FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent create(AllocateHandOverFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AllocateHandOverFragmentSubcomponentImpl(fragment);
    }
  }

  // AcceptHandoverFragment's subcomponent.
  private final class AcceptHandoverFragmentSubcomponentImpl implements FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent {
    private AcceptHandoverFragmentSubcomponentImpl(AcceptHandoverFragment acceptHandoverFragment) {}

    @Override
    public void inject(AcceptHandoverFragment fragment) {
      injectAcceptHandoverFragment(fragment);
    }

    /**
     * Sets no preferences, unlike AllocateHandOverFragment; only the injector and the shared view
     * model factory are set.
     */
    private AcceptHandoverFragment injectAcceptHandoverFragment(AcceptHandoverFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AcceptHandoverFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class AcceptHandoverFragmentSubcomponentFactory implements FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent create(AcceptHandoverFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AcceptHandoverFragmentSubcomponentImpl(fragment);
    }
  }

  // ShiftHandOverMainFragment's subcomponent.
  private final class ShiftHandOverMainFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent {
    private ShiftHandOverMainFragmentSubcomponentImpl(ShiftHandOverMainFragment shiftHandOverMainFragment) {}

    @Override
    public void inject(ShiftHandOverMainFragment fragment) {
      injectShiftHandOverMainFragment(fragment);
    }

    /**
     * Sets the injector, the shared view model factory and a new Preferences.
     */
    private ShiftHandOverMainFragment injectShiftHandOverMainFragment(
        ShiftHandOverMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ShiftHandOverMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ShiftHandOverMainFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ShiftHandOverMainFragmentSubcomponentFactory implements FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent create(ShiftHandOverMainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShiftHandOverMainFragmentSubcomponentImpl(fragment);
    }
  }

  // UpcomingFragment's subcomponent.
  private final class UpcomingFragmentSubcomponentImpl implements FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent {
    private UpcomingFragmentSubcomponentImpl(UpcomingFragment upcomingFragment) {}

    @Override
    public void inject(UpcomingFragment fragment) {
      injectUpcomingFragment(fragment);
    }

    /**
     * Sets the injector and the shared view model factory only.
     */
    private UpcomingFragment injectUpcomingFragment(UpcomingFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      UpcomingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class UpcomingFragmentSubcomponentFactory implements FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent create(UpcomingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UpcomingFragmentSubcomponentImpl(fragment);
    }
  }

  // ObservationsFragment's subcomponent.
  private final class ObservationsFragmentSubcomponentImpl implements FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent {
    private ObservationsFragmentSubcomponentImpl(ObservationsFragment observationsFragment) {}

    @Override
    public void inject(ObservationsFragment fragment) {
      injectObservationsFragment(fragment);
    }

    /**
     * Sets all three usual members. The Preferences is new, but the view model factory is the
     * component-wide one.
     */
    private ObservationsFragment injectObservationsFragment(ObservationsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ObservationsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ObservationsFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ObservationsFragmentSubcomponentFactory implements FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent create(ObservationsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ObservationsFragmentSubcomponentImpl(fragment);
    }
  }

  // ResidanceDetailsFragment's subcomponent. Its binding module is named
  // FragmentsBindingModule_ResidantFragment.
  private final class ResidanceDetailsFragmentSubcomponentImpl implements FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent {
    private ResidanceDetailsFragmentSubcomponentImpl(ResidanceDetailsFragment residanceDetailsFragment) {}

    @Override
    public void inject(ResidanceDetailsFragment fragment) {
      injectResidanceDetailsFragment(fragment);
    }

    /**
     * Sets the injector, the shared view model factory and a new Preferences.
     */
    private ResidanceDetailsFragment injectResidanceDetailsFragment(
        ResidanceDetailsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ResidanceDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ResidanceDetailsFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ResidanceDetailsFragmentSubcomponentFactory implements FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent create(ResidanceDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ResidanceDetailsFragmentSubcomponentImpl(fragment);
    }
  }

  // HomeFragment's subcomponent. The constructor parameter is named instance, like the one inject
  // takes, and is dropped.
  private final class HomeFragmentSubcomponentImpl implements FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragment instance) {}

    @Override
    public void inject(HomeFragment instance) {
      injectHomeFragment(instance);
    }

    /**
     * The fully qualified name and DaggerAppComponent.this refer to the same class and component
     * as the short forms used elsewhere, so the behaviour matches the other fragments.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      HomeFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects null, then builds the subcomponent.
  private final class HomeFragmentSubcomponentFactory implements FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent create(HomeFragment instance) {
      Preconditions.checkNotNull(instance);
      return new HomeFragmentSubcomponentImpl(instance);
    }
  }

  // WebViewChatBotActivity's subcomponent, separate from the plain web view activity's.
  private final class WebViewChatBotActivitySubcomponentImpl implements ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent {
    private WebViewChatBotActivitySubcomponentImpl(WebViewChatBotActivity instance) {}

    @Override
    public void inject(WebViewChatBotActivity instance) {
      injectWebViewChatBotActivity(instance);
    }

    /**
     * Unlike WebViewActivity, this activity does receive an injector, the shared view model
     * factory and a new Preferences.
     */
    private WebViewChatBotActivity injectWebViewChatBotActivity(WebViewChatBotActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      WebViewChatBotActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      WebViewChatBotActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class WebViewChatBotActivitySubcomponentFactory implements ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent create(WebViewChatBotActivity instance) {
      Preconditions.checkNotNull(instance);
      return new WebViewChatBotActivitySubcomponentImpl(instance);
    }
  }

  // BodyMapWebViewActivity's subcomponent.
  private final class BodyMapWebViewActivitySubcomponentImpl implements ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent {
    private BodyMapWebViewActivitySubcomponentImpl(BodyMapWebViewActivity instance) {}

    @Override
    public void inject(BodyMapWebViewActivity instance) {
      injectBodyMapWebViewActivity(instance);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private BodyMapWebViewActivity injectBodyMapWebViewActivity(BodyMapWebViewActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BodyMapWebViewActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BodyMapWebViewActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class BodyMapWebViewActivitySubcomponentFactory implements ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent create(BodyMapWebViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BodyMapWebViewActivitySubcomponentImpl(instance);
    }
  }

  // BodyMapActivity's subcomponent.
  private final class BodyMapActivitySubcomponentImpl implements ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent {
    private BodyMapActivitySubcomponentImpl(BodyMapActivity instance) {}

    @Override
    public void inject(BodyMapActivity instance) {
      injectBodyMapActivity(instance);
    }

    /**
     * Sets the same three members as the body map web view activity.
     */
    private BodyMapActivity injectBodyMapActivity(BodyMapActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      BodyMapActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BodyMapActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class BodyMapActivitySubcomponentFactory implements ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent create(BodyMapActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BodyMapActivitySubcomponentImpl(instance);
    }
  }

  // AddHomeDiary's subcomponent. Its map key is the AddHomeDiary class, whose name has no Activity
  // suffix.
  private final class AddHomeDiarySubcomponentImpl implements ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent {
    private AddHomeDiarySubcomponentImpl(AddHomeDiary instance) {}

    @Override
    public void inject(AddHomeDiary instance) {
      injectAddHomeDiary(instance);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private AddHomeDiary injectAddHomeDiary(AddHomeDiary instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      AddHomeDiary_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AddHomeDiary_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class AddHomeDiarySubcomponentFactory implements ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent create(AddHomeDiary instance) {
      Preconditions.checkNotNull(instance);
      return new AddHomeDiarySubcomponentImpl(instance);
    }
  }

  // HomeDiaryActivity's subcomponent.
  private final class HomeDiaryActivitySubcomponentImpl implements ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent {
    private HomeDiaryActivitySubcomponentImpl(HomeDiaryActivity instance) {}

    @Override
    public void inject(HomeDiaryActivity instance) {
      injectHomeDiaryActivity(instance);
    }

    /**
     * Sets the same three members as AddHomeDiary.
     */
    private HomeDiaryActivity injectHomeDiaryActivity(HomeDiaryActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      HomeDiaryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      HomeDiaryActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class HomeDiaryActivitySubcomponentFactory implements ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent create(HomeDiaryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HomeDiaryActivitySubcomponentImpl(instance);
    }
  }

  // ProfessionalContactsActivity's subcomponent.
  private final class ProfessionalContactsActivitySubcomponentImpl implements ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent {
    private ProfessionalContactsActivitySubcomponentImpl(ProfessionalContactsActivity instance) {}

    @Override
    public void inject(ProfessionalContactsActivity instance) {
      injectProfessionalContactsActivity(instance);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private ProfessionalContactsActivity injectProfessionalContactsActivity(ProfessionalContactsActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      ProfessionalContactsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ProfessionalContactsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class ProfessionalContactsActivitySubcomponentFactory implements ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent create(ProfessionalContactsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProfessionalContactsActivitySubcomponentImpl(instance);
    }
  }

  // MyRotaActivity's subcomponent.
  private final class MyRotaActivitySubcomponentImpl implements ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent {
    private MyRotaActivitySubcomponentImpl(MyRotaActivity instance) {}

    @Override
    public void inject(MyRotaActivity instance) {
      injectMyRotaActivity(instance);
    }

    /**
     * Preferences go in through injectPrefrence, the method name that
     * MyRotaActivity_MembersInjector uses. The value is a new Preferences, as everywhere else.
     */
    private MyRotaActivity injectMyRotaActivity(MyRotaActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      MyRotaActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MyRotaActivity_MembersInjector.injectPrefrence(instance, getPreferences());
      return instance;
    }
  }

  private final class MyRotaActivitySubcomponentFactory implements ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent create(MyRotaActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MyRotaActivitySubcomponentImpl(instance);
    }
  }

  // OfflineStatusActivity's subcomponent.
  private final class OfflineStatusActivitySubcomponentImpl implements ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent {
    private OfflineStatusActivitySubcomponentImpl(OfflineStatusActivity instance) {}

    @Override
    public void inject(OfflineStatusActivity instance) {
      injectOfflineStatusActivity(instance);
    }

    /**
     * Sets the injector and the shared view model factory, but no preferences.
     */
    private OfflineStatusActivity injectOfflineStatusActivity(OfflineStatusActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      OfflineStatusActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class OfflineStatusActivitySubcomponentFactory implements ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent create(OfflineStatusActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OfflineStatusActivitySubcomponentImpl(instance);
    }
  }

  // NewObservationActivity's subcomponent.
  private final class NewObservationActivitySubcomponentImpl implements ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent {
    private NewObservationActivitySubcomponentImpl(NewObservationActivity instance) {}

    @Override
    public void inject(NewObservationActivity instance) {
      injectNewObservationActivity(instance);
    }

    /**
     * Sets no preferences, like OfflineStatusActivity.
     */
    private NewObservationActivity injectNewObservationActivity(NewObservationActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      NewObservationActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class NewObservationActivitySubcomponentFactory implements ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent create(NewObservationActivity instance) {
      Preconditions.checkNotNull(instance);
      return new NewObservationActivitySubcomponentImpl(instance);
    }
  }

  // TasksTimelineViewActivity's subcomponent. Its binding module is named
  // ActivitysBindingModule_TaskTimelineViewActivity.
  private final class TasksTimelineViewActivitySubcomponentImpl implements ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent {
    private TasksTimelineViewActivitySubcomponentImpl(TasksTimelineViewActivity instance) {}

    @Override
    public void inject(TasksTimelineViewActivity instance) {
      injectTasksTimelineViewActivity(instance);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private TasksTimelineViewActivity injectTasksTimelineViewActivity(TasksTimelineViewActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      TasksTimelineViewActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      TasksTimelineViewActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class TasksTimelineViewActivitySubcomponentFactory implements ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent create(TasksTimelineViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TasksTimelineViewActivitySubcomponentImpl(instance);
    }
  }

  // TasksActivity's subcomponent.
  private final class TasksActivitySubcomponentImpl implements ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent {
    private TasksActivitySubcomponentImpl(TasksActivity instance) {}

    @Override
    public void inject(TasksActivity instance) {
      injectTasksActivity(instance);
    }

    /**
     * Preferences are set before the view model factory here, the reverse of the timeline
     * activity.
     */
    private TasksActivity injectTasksActivity(TasksActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      TasksActivity_MembersInjector.injectPreferences(instance, getPreferences());
      TasksActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class TasksActivitySubcomponentFactory implements ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent create(TasksActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TasksActivitySubcomponentImpl(instance);
    }
  }

  // LogIncidentActivity's subcomponent.
  private final class LogIncidentActivitySubcomponentImpl implements ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent {
    private LogIncidentActivitySubcomponentImpl(LogIncidentActivity instance) {}

    @Override
    public void inject(LogIncidentActivity instance) {
      injectLogIncidentActivity(instance);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private LogIncidentActivity injectLogIncidentActivity(LogIncidentActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      LogIncidentActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LogIncidentActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class LogIncidentActivitySubcomponentFactory implements ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent create(LogIncidentActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LogIncidentActivitySubcomponentImpl(instance);
    }
  }

  // IncidentsActivity's subcomponent.
  private final class IncidentsActivitySubcomponentImpl implements ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent {
    private IncidentsActivitySubcomponentImpl(IncidentsActivity instance) {}

    @Override
    public void inject(IncidentsActivity instance) {
      injectIncidentsActivity(instance);
    }

    /**
     * Sets only the injector and then preferences. IncidentsActivity gets no view model factory,
     * though IncidentsViewModel stays reachable through the shared factory for other screens.
     */
    private IncidentsActivity injectIncidentsActivity(IncidentsActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      IncidentsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  private final class IncidentsActivitySubcomponentFactory implements ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory {
    @Override
    public ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent create(IncidentsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new IncidentsActivitySubcomponentImpl(instance);
    }
  }

  // From here to the end, each activity's Factory is declared before its Impl. It rejects a null
  // ManageCareHomesActivity.
  private final class ManageCareHomesActivitySubcomponentFactory implements ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent create(
      ManageCareHomesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ManageCareHomesActivitySubcomponentImpl(arg0);
    }
  }

  // ManageCareHomesActivity's subcomponent. Its constructor keeps nothing.
  private final class ManageCareHomesActivitySubcomponentImpl implements ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent {
    private ManageCareHomesActivitySubcomponentImpl(ManageCareHomesActivity arg0) {


    }

    @Override
    public void inject(ManageCareHomesActivity arg0) {
      injectManageCareHomesActivity(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private ManageCareHomesActivity injectManageCareHomesActivity(
            ManageCareHomesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ManageCareHomesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ManageCareHomesActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null SummaryActivity before building its subcomponent.
  private final class SummaryActivitySubcomponentFactory implements ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent create(
      SummaryActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SummaryActivitySubcomponentImpl(arg0);
    }
  }

  private final class SummaryActivitySubcomponentImpl implements ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent {
    private SummaryActivitySubcomponentImpl(SummaryActivity arg0) {


    }

    @Override
    public void inject(SummaryActivity arg0) {
      injectSummaryActivity(arg0);
    }

    /**
     * Sets the same three members as ManageCareHomesActivity.
     */
    private SummaryActivity injectSummaryActivity(SummaryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SummaryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SummaryActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null FeedbackActivity before building its subcomponent.
  private final class FeedbackActivitySubcomponentFactory implements ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent create(
      FeedbackActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new FeedbackActivitySubcomponentImpl(arg0);
    }
  }

  private final class FeedbackActivitySubcomponentImpl implements ActivitysBindingModule_FeedbackActivity.FeedbackActivitySubcomponent {
    private FeedbackActivitySubcomponentImpl(FeedbackActivity arg0) {


    }

    @Override
    public void inject(FeedbackActivity arg0) {
      injectFeedbackActivity(arg0);
    }

    /**
     * Sets the injector and the shared view model factory, but no preferences.
     */
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      FeedbackActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null OrdersActivity before building its subcomponent.
  private final class OrdersActivitySubcomponentFactory implements ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent create(
      OrdersActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OrdersActivitySubcomponentImpl(arg0);
    }
  }

  private final class OrdersActivitySubcomponentImpl implements ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent {
    private OrdersActivitySubcomponentImpl(OrdersActivity arg0) {


    }

    @Override
    public void inject(OrdersActivity arg0) {
      injectOrdersActivity(arg0);
    }

    /**
     * Sets no preferences, like FeedbackActivity.
     */
    private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      OrdersActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null MealOfTheDayActivity before building its subcomponent.
  private final class MealOfTheDayActivitySubcomponentFactory implements ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent create(
      MealOfTheDayActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MealOfTheDayActivitySubcomponentImpl(arg0);
    }
  }

  private final class MealOfTheDayActivitySubcomponentImpl implements ActivitysBindingModule_MealOfTheDayActivity.MealOfTheDayActivitySubcomponent {
    private MealOfTheDayActivitySubcomponentImpl(MealOfTheDayActivity arg0) {


    }

    @Override
    public void inject(MealOfTheDayActivity arg0) {
      injectMealOfTheDayActivity(arg0);
    }

    /**
     * Sets the injector and the shared view model factory only.
     */
    private MealOfTheDayActivity injectMealOfTheDayActivity(MealOfTheDayActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MealOfTheDayActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null WbViewAcitivityHtml before building its subcomponent.
  private final class WbViewAcitivityHtmlSubcomponentFactory implements ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent create(
      WbViewAcitivityHtml arg0) {
      Preconditions.checkNotNull(arg0);
      return new WbViewAcitivityHtmlSubcomponentImpl(arg0);
    }
  }

  private final class WbViewAcitivityHtmlSubcomponentImpl implements ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent {
    private WbViewAcitivityHtmlSubcomponentImpl(WbViewAcitivityHtml arg0) {


    }

    @Override
    public void inject(WbViewAcitivityHtml arg0) {
      injectWbViewAcitivityHtml(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private WbViewAcitivityHtml injectWbViewAcitivityHtml(WbViewAcitivityHtml instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      WbViewAcitivityHtml_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      WbViewAcitivityHtml_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null WebViewActivity, even though the subcomponent it returns does nothing with it.
  private final class WebViewActivitySubcomponentFactory implements ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent create(
      WebViewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WebViewActivitySubcomponentImpl(arg0);
    }
  }

  // Holds nothing, and its inject has an empty body.
  private final class WebViewActivitySubcomponentImpl implements ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivity arg0) {


    }

    /**
     * Sets nothing. WebViewActivity gets neither an Android injector nor any other member from
     * this call, although the injector map still resolves the class to this subcomponent.
     */
    @Override
    public void inject(WebViewActivity arg0) {
    }
  }

  // Rejects a null NotificationsActivity before building its subcomponent.
  private final class NotificationsActivitySubcomponentFactory implements ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent create(
      NotificationsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NotificationsActivitySubcomponentImpl(arg0);
    }
  }

  private final class NotificationsActivitySubcomponentImpl implements ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent {
    private NotificationsActivitySubcomponentImpl(NotificationsActivity arg0) {


    }

    @Override
    public void inject(NotificationsActivity arg0) {
      injectNotificationsActivity(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      NotificationsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      NotificationsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null ConversationsActivity before building its subcomponent.
  private final class ConversationsActivitySubcomponentFactory implements ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent create(
      ConversationsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConversationsActivitySubcomponentImpl(arg0);
    }
  }

  private final class ConversationsActivitySubcomponentImpl implements ActivitysBindingModule_ConversationActivity.ConversationsActivitySubcomponent {
    private ConversationsActivitySubcomponentImpl(ConversationsActivity arg0) {


    }

    @Override
    public void inject(ConversationsActivity arg0) {
      injectConversationsActivity(arg0);
    }

    /**
     * Sets the same three members as NotificationsActivity.
     */
    private ConversationsActivity injectConversationsActivity(ConversationsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ConversationsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConversationsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null AllUserActivity before building its subcomponent.
  private final class AllUserActivitySubcomponentFactory implements ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent create(
      AllUserActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AllUserActivitySubcomponentImpl(arg0);
    }
  }

  private final class AllUserActivitySubcomponentImpl implements ActivitysBindingModule_AllusersActivity.AllUserActivitySubcomponent {
    private AllUserActivitySubcomponentImpl(AllUserActivity arg0) {


    }

    @Override
    public void inject(AllUserActivity arg0) {
      injectAllUserActivity(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private AllUserActivity injectAllUserActivity(AllUserActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AllUserActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AllUserActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null MessagesActivity before building its subcomponent.
  private final class MessagesActivitySubcomponentFactory implements ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent create(
      MessagesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MessagesActivitySubcomponentImpl(arg0);
    }
  }

  private final class MessagesActivitySubcomponentImpl implements ActivitysBindingModule_MessagesActivity.MessagesActivitySubcomponent {
    private MessagesActivitySubcomponentImpl(MessagesActivity arg0) {


    }

    @Override
    public void inject(MessagesActivity arg0) {
      injectMessagesActivity(arg0);
    }

    /**
     * Preferences are set before the view model factory here.
     */
    private MessagesActivity injectMessagesActivity(MessagesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MessagesActivity_MembersInjector.injectPreferences(instance, getPreferences());
      MessagesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null LoginActivity. Its provider is the field that the class's existing field
  // comment is attached to.
  private final class LoginActivitySubcomponentFactory implements ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent create(LoginActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginActivitySubcomponentImpl(arg0);
    }
  }

  private final class LoginActivitySubcomponentImpl implements ActivitysBindingModule_LoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity arg0) {


    }

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      LoginActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null MainActivity before building its subcomponent.
  private final class MainActivitySubcomponentFactory implements ActivitysBindingModule_MainActivity.MainActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_MainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements ActivitysBindingModule_MainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity arg0) {


    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Sets the same three members as LoginActivity.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // Rejects a null ChangePasswordActivity before building its subcomponent.
  private final class ChangePasswordActivitySubcomponentFactory implements ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent create(
      ChangePasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangePasswordActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChangePasswordActivitySubcomponentImpl implements ActivitysBindingModule_ChangepasswordActivity.ChangePasswordActivitySubcomponent {
    private ChangePasswordActivitySubcomponentImpl(ChangePasswordActivity arg0) {


    }

    @Override
    public void inject(ChangePasswordActivity arg0) {
      injectChangePasswordActivity(arg0);
    }

    /**
     * Preferences are set before the view model factory, as in MessagesActivity.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ChangePasswordActivity_MembersInjector.injectPreferences(instance, getPreferences());
      ChangePasswordActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Rejects a null MyProfileActivty. Its provider is the first one that initialize assigns.
  private final class MyProfileActivtySubcomponentFactory implements ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent create(
      MyProfileActivty arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyProfileActivtySubcomponentImpl(arg0);
    }
  }

  private final class MyProfileActivtySubcomponentImpl implements ActivitysBindingModule_MyprofileActivity.MyProfileActivtySubcomponent {
    private MyProfileActivtySubcomponentImpl(MyProfileActivty arg0) {


    }

    @Override
    public void inject(MyProfileActivty arg0) {
      injectMyProfileActivty(arg0);
    }

    /**
     * Sets the activity injector, the shared view model factory and a new Preferences, like most
     * activities here.
     */
    private MyProfileActivty injectMyProfileActivty(MyProfileActivty instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MyProfileActivty_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MyProfileActivty_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }
}
