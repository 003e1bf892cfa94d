package com.welrolor.carer.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.welrolor.carer.MainApplication;
import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.BodyMapRepo;
import com.welrolor.carer.repositry.BodyMapRepo_Factory;
import com.welrolor.carer.repositry.ChangePasswordRepo;
import com.welrolor.carer.repositry.FeedbackRepo;
import com.welrolor.carer.repositry.FeedbackRepo_Factory;
import com.welrolor.carer.repositry.HomeDiaryRepo;
import com.welrolor.carer.repositry.HomeDiaryRepo_Factory;
import com.welrolor.carer.repositry.IncidentFormRepo;
import com.welrolor.carer.repositry.IncidentFormRepo_Factory;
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
import com.welrolor.carer.repositry.OfflineStatusRepo;
import com.welrolor.carer.repositry.OfflineStatusRepo_Factory;
import com.welrolor.carer.repositry.OrdersRepo;
import com.welrolor.carer.repositry.OrdersRepo_Factory;
import com.welrolor.carer.repositry.ProfessionalContactsRepo;
import com.welrolor.carer.repositry.ProfessionalContactsRepo_Factory;
import com.welrolor.carer.repositry.ResidentsRepo;
import com.welrolor.carer.repositry.SummaryRepo;
import com.welrolor.carer.repositry.SummaryRepo_Factory;
import com.welrolor.carer.repositry.TasksRepo;
import com.welrolor.carer.repositry.TasksRepo_Factory;
import com.welrolor.carer.ui.fragments.ActivityFragment;
import com.welrolor.carer.ui.fragments.ActivityFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AppointmentFragment;
import com.welrolor.carer.ui.fragments.AppointmentFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ImageFragment;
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
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel;
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.LoginViewModel;
import com.welrolor.carer.ui.viewmodel.MainViewModel;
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
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel;
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.OrdersViewModel;
import com.welrolor.carer.ui.viewmodel.OrdersViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel;
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel;
import com.welrolor.carer.ui.viewmodel.SummaryViewModel;
import com.welrolor.carer.ui.viewmodel.SummaryViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.TasksViewModel;
import com.welrolor.carer.ui.viewmodel.TasksViewModel_Factory;
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

/**
 * The raw Provider casts in the view model map need both suppressions; narrowing them brings back
 * unchecked and rawtypes warnings.
 */
@SuppressWarnings({
      "unchecked",
      "rawtypes"
    })
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> createProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ObservationsViewModel> observationsViewModelProvider;

  private Provider<UpcomingViewModel> upcomingViewModelProvider;

  private Provider<ShiftHandOverViewModel> shiftHandOverViewModelProvider;

  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private Provider<MyProfileViewModel> myProfileViewModelProvider;

  private Provider<MessagesViewModel> messagesViewModelProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private Provider<MealOftheDayViewModel> mealOftheDayViewModelProvider;

  private Provider<OrdersViewModel> ordersViewModelProvider;

  private Provider<FeedbackViewModel> feedbackViewModelProvider;

  private Provider<SummaryViewModel> summaryViewModelProvider;

  private Provider<ManageCareHomesViewModel> manageCareHomesViewModelProvider;

  private Provider<IncidentsViewModel> incidentsViewModelProvider;

  private Provider<TasksViewModel> tasksViewModelProvider;

  private Provider<OfflineStatusViewModel> offlineStatusViewModelProvider;

  private Provider<MyRotaViewModel> myRotaViewModelProvider;

  private Provider<ProfessionalContactsViewModel> professionalContactsViewModelProvider;

  private Provider<HomeDiaryViewModel> homeDiaryViewModelProvider;

  private Provider<BodyMapViewModel> bodyMapViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<BodyMapRepo> bodyMapRepoProvider;

  private Provider<ChangePasswordRepo> changePasswordRepoProvider;

  private Provider<DBHelper> dBHelperProvider;

  private Provider<FeedbackRepo> feedbackRepoProvider;

  private Provider<HomeDiaryRepo> homeDiaryRepoProvider;

  private Provider<IncidentFormRepo> incidentFormRepoProvider;

  private Provider<ManageCareHomesRepo> manageCareHomesRepoProvider;

  private Provider<MessagesRepo> messagesRepoProvider;

  private Provider<MyProfileRepo> myProfileRepoProvider;

  private Provider<MyRotaRepo> myRotaRepoProvider;

  private Provider<NotificationsRepo> notificationsRepoProvider;

  private Provider<OfflineStatusRepo> offlineStatusRepoProvider;

  private Provider<OrdersRepo> ordersRepoProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<ProfessionalContactsRepo> professionalContactsRepoProvider;

  private Provider<ApiInterface> provideApiInterface$app_releaseProvider;

  private Provider<ResidentsRepo> residentsRepoProvider;

  private Provider<SummaryRepo> summaryRepoProvider;

  private Provider<TasksRepo> tasksRepoProvider;

  private final Application create;

  // Each repository provider is assigned before any view model provider that reads it, because the
  // factory's create call captures the field's value at that moment. Moving a view model line
  // above its repository line would capture null, and the failure would only show when that view
  // model is first requested. Fields read here but not assigned here, such as createProvider,
  // preferencesProvider, dBHelperProvider, residentsRepoProvider, changePasswordRepoProvider and
  // provideApiInterface$app_releaseProvider, must already be set when this runs.
  private void initialize2(final AppModule appModuleParam, final DaoModule daoModuleParam,
      final NetworkModule networkModuleParam, final Application createParam) {
    this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory
        .create(createProvider, changePasswordRepoProvider);
    this.myProfileRepoProvider = MyProfileRepo_Factory.create(
        provideApiInterface$app_releaseProvider, dBHelperProvider);
    this.myProfileViewModelProvider = MyProfileViewModel_Factory
        .create(createProvider, preferencesProvider, myProfileRepoProvider);
    this.messagesRepoProvider = MessagesRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    this.messagesViewModelProvider = MessagesViewModel_Factory
        .create(createProvider, messagesRepoProvider, preferencesProvider);
    this.notificationsRepoProvider = NotificationsRepo_Factory
        .create(provideApiInterface$app_releaseProvider, preferencesProvider,
            dBHelperProvider);
    this.notificationsViewModelProvider = NotificationsViewModel_Factory
        .create(createProvider, notificationsRepoProvider, preferencesProvider);
    // The meal of the day and orders view models share this provider. Its binding is not wrapped
    // in DoubleCheck, so each get() builds a separate OrdersRepo rather than sharing one.
    this.ordersRepoProvider = OrdersRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider, dBHelperProvider);
    this.mealOftheDayViewModelProvider = MealOftheDayViewModel_Factory
        .create(createProvider, ordersRepoProvider, preferencesProvider);
    this.ordersViewModelProvider = OrdersViewModel_Factory
        .create(createProvider, ordersRepoProvider, preferencesProvider);
    // Feedback, incident form, rota, professional contacts, home diary and body map repositories
    // take only the API interface, so they never touch the local DBHelper.
    this.feedbackRepoProvider = FeedbackRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.feedbackViewModelProvider = FeedbackViewModel_Factory
        .create(createProvider, feedbackRepoProvider, preferencesProvider);
    this.summaryRepoProvider = SummaryRepo_Factory.create(provideApiInterface$app_releaseProvider,
        preferencesProvider);
    this.summaryViewModelProvider = SummaryViewModel_Factory
        .create(createProvider, summaryRepoProvider, residentsRepoProvider, preferencesProvider);
    this.manageCareHomesRepoProvider = ManageCareHomesRepo_Factory.create(
        provideApiInterface$app_releaseProvider, dBHelperProvider,
        preferencesProvider);
    this.manageCareHomesViewModelProvider = ManageCareHomesViewModel_Factory
        .create(createProvider, manageCareHomesRepoProvider, preferencesProvider);
    this.incidentFormRepoProvider = IncidentFormRepo_Factory
        .create(provideApiInterface$app_releaseProvider);
    this.incidentsViewModelProvider = IncidentsViewModel_Factory
        .create(createProvider, preferencesProvider, incidentFormRepoProvider);
    this.tasksRepoProvider = TasksRepo_Factory.create(provideApiInterface$app_releaseProvider,
        dBHelperProvider);
    this.tasksViewModelProvider = TasksViewModel_Factory
        .create(createProvider, tasksRepoProvider, preferencesProvider);
    this.offlineStatusRepoProvider = OfflineStatusRepo_Factory
        .create(dBHelperProvider);
    this.offlineStatusViewModelProvider = OfflineStatusViewModel_Factory
        .create(createProvider, preferencesProvider, offlineStatusRepoProvider);
    this.myRotaRepoProvider = MyRotaRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.myRotaViewModelProvider = MyRotaViewModel_Factory
        .create(createProvider, myRotaRepoProvider);
    this.professionalContactsRepoProvider = ProfessionalContactsRepo_Factory
        .create(provideApiInterface$app_releaseProvider);
    this.professionalContactsViewModelProvider = ProfessionalContactsViewModel_Factory
        .create(createProvider, professionalContactsRepoProvider);
    this.homeDiaryRepoProvider = HomeDiaryRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.homeDiaryViewModelProvider = HomeDiaryViewModel_Factory
        .create(createProvider, homeDiaryRepoProvider, preferencesProvider);
    this.bodyMapRepoProvider = BodyMapRepo_Factory.create(provideApiInterface$app_releaseProvider);
    this.bodyMapViewModelProvider = BodyMapViewModel_Factory
        .create(createProvider, bodyMapRepoProvider, preferencesProvider);
    // The builder's size hint of 22 matches the 22 put calls below. Keep them in step when adding
    // or removing a view model. Each key is the class that ViewModelFactory looks up, so a view
    // model left out of this map cannot be produced by the factory.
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
    // DoubleCheck makes this a single lazily created ViewModelFactory for the life of the
    // component, so every fragment receives the same factory. The view model providers inside the
    // map are unscoped, so each lookup through them yields a new view model instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory
        .create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(MainApplication app) {
    injectMainApplication(app);
  }

  @Override
  public void inject(DaggerApplication instance) {
    injectDaggerApplication(instance);
  }

  // Returns a new CustomWorkerFactory on every call. The worker creator map is fetched fresh each
  // time rather than cached here.
  @Override
  public CustomWorkerFactory factory() {
    return new CustomWorkerFactory(getMapOfClassOfAndProviderOfWorkerCreator());
  }

  // Only the Android injector is set. MainApplication receives nothing else from this component.
  private MainApplication injectMainApplication(MainApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Same injection as for MainApplication, so either entry point ends up with the same dispatching
  // injector.
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Both create and build must run before the component exists. The modules are constructed fresh
  // in build, so they carry no state set by callers.
  private static final class Builder implements AppComponent.Builder {
    private Application create;

    /**
     * A null Application fails immediately here with a NullPointerException, instead of later
     * during build.
     */
    @Override
    public DaggerAppComponent.Builder create(Application param) {
      this.create = Preconditions.checkNotNull(param);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if create was never called, so a component cannot be built
      // without an Application.
      Preconditions.checkBuilderRequirement(create, Application.class);
      return new DaggerAppComponent(new AppModule(), new DaoModule(), new NetworkModule(), create);
    }
  }

  // A null fragment is rejected before a subcomponent is built. The fragment itself is not kept.
  private final class ImageFragmentSubcomponentFactory
      implements FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent create(ImageFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ImageFragmentSubcomponentImpl(instance);
    }
  }

  // The constructor ignores its argument and inject does nothing, so creating or injecting this
  // subcomponent has no effect on the fragment.
  private final class ImageFragmentSubcomponentImpl
      implements FragmentsBindingModule_ImageFragment.ImageFragmentSubcomponent {
    private ImageFragmentSubcomponentImpl(ImageFragment imageFragment) {

    }

    // ImageFragment has no members to inject.
    @Override
    public void inject(ImageFragment fragment) {

    }
  }

  // A null fragment causes a NullPointerException here. Otherwise a new subcomponent is returned
  // on every call.
  private final class ActivityFragmentSubcomponentFactory
      implements FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent create(ActivityFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ActivityFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state. All injected values come from the enclosing component.
  private final class ActivityFragmentSubcomponentImpl
      implements FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent {
    private ActivityFragmentSubcomponentImpl(ActivityFragment activityFragment) {

    }

    @Override
    public void inject(ActivityFragment fragment) {
      injectActivityFragment(fragment);
    }

    /**
     * The Android injector is set first, followed by the shared view model factory and then
     * Preferences. Every call to this method overwrites all three fields on the fragment.
     */
    private ActivityFragment injectActivityFragment(ActivityFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ActivityFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ActivityFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // A null fragment causes a NullPointerException here. Otherwise a new subcomponent is returned
  // on every call.
  private final class AppointmentFragmentSubcomponentFactory
      implements FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent create(AppointmentFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AppointmentFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state. All injected values come from the enclosing component.
  private final class AppointmentFragmentSubcomponentImpl
      implements FragmentsBindingModule_AppointmentFragment.AppointmentFragmentSubcomponent {
    private AppointmentFragmentSubcomponentImpl(AppointmentFragment appointmentFragment) {

    }

    @Override
    public void inject(AppointmentFragment fragment) {
      injectAppointmentFragment(fragment);
    }

    /**
     * Follows the same order as ActivityFragment. The factory instance is the one held by
     * DoubleCheck, so it matches what the other fragments receive.
     */
    private AppointmentFragment injectAppointmentFragment(AppointmentFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AppointmentFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AppointmentFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  // A null fragment causes a NullPointerException here. Otherwise a new subcomponent is returned
  // on every call.
  private final class VisitorFragmentSubcomponentFactory
      implements FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent create(VisitorFragment instance) {
      Preconditions.checkNotNull(instance);
      return new VisitorFragmentSubcomponentImpl(instance);
    }
  }

  // Holds no state. All injected values come from the enclosing component.
  private final class VisitorFragmentSubcomponentImpl
      implements FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent {
    private VisitorFragmentSubcomponentImpl(VisitorFragment visitorFragment) {

    }

    @Override
    public void inject(VisitorFragment fragment) {
      injectVisitorFragment(fragment);
    }

    /**
     * Same three injections as the other fragments. The view model factory comes from the
     * component-wide single instance, and Preferences comes from getPreferences on each call.
     */
    private VisitorFragment injectVisitorFragment(VisitorFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      VisitorFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      VisitorFragment_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }
}
