package com.welrolor.carer.di;

import android.app.Application;
import com.welrolor.carer.ui.activity.AllUserActivity;
import com.welrolor.carer.ui.activity.AllUserActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ChangePasswordActivity;
import com.welrolor.carer.ui.activity.ChangePasswordActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ConversationsActivity;
import com.welrolor.carer.ui.activity.ConversationsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.FeedbackActivity;
import com.welrolor.carer.ui.activity.FeedbackActivity_MembersInjector;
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
import com.welrolor.carer.ui.activity.NotificationsActivity;
import com.welrolor.carer.ui.activity.NotificationsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.OrdersActivity;
import com.welrolor.carer.ui.activity.OrdersActivity_MembersInjector;
import com.welrolor.carer.ui.activity.SummaryActivity;
import com.welrolor.carer.ui.activity.SummaryActivity_MembersInjector;
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml;
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml_MembersInjector;
import com.welrolor.carer.ui.activity.WebViewActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Activity subcomponents and their member injection, which wire activities to the dispatching
// injector, view model factory and preferences.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by every activity subcomponent below. It must be assigned before any inject call, or
   * the get() calls will throw a NullPointerException.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Holds the Application instance the component was built with; no subcomponent in this class
   * reads it.
   */
  private final Application create;

  /**
   * Each activity has a factory/impl pair. The factory rejects a null activity, and the impl
   * performs the member injection for that one activity type.
   */
  private final class ManageCareHomesActivitySubcomponentFactory implements ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent create(
      ManageCareHomesActivity arg0) {
      // Fails fast with a NullPointerException, so a null activity never reaches the subcomponent.
      Preconditions.checkNotNull(arg0);
      return new ManageCareHomesActivitySubcomponentImpl(arg0);
    }
  }

  private final class ManageCareHomesActivitySubcomponentImpl implements ActivitysBindingModule_ManageCareHomesActivity.ManageCareHomesActivitySubcomponent {
    /**
     * The activity argument is not stored. The subcomponent keeps no per-activity state, and every
     * dependency comes from the enclosing component.
     */
    private ManageCareHomesActivitySubcomponentImpl(ManageCareHomesActivity arg0) {


    }

    @Override
    public void inject(ManageCareHomesActivity arg0) {
      // Delegates to the private injector, which returns the same instance. The returned value is
      // discarded here.
      injectManageCareHomesActivity(arg0);
    }

    /**
     * Sets the android injector, the view model factory and the preferences on the given activity,
     * then returns that activity.
     */
    private ManageCareHomesActivity injectManageCareHomesActivity(
            ManageCareHomesActivity instance) {
      // The dispatching android injector is set first so the base DaggerAppCompatActivity can
      // inject its fragments. The activity-specific fields are set after it.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // The factory is fetched through the provider on every injection. Whether each activity gets
      // a shared or a fresh factory depends on how that provider is bound.
      ManageCareHomesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ManageCareHomesActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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
     * Same wiring as the care homes activity: android injector, view model factory, then
     * preferences.
     */
    private SummaryActivity injectSummaryActivity(SummaryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SummaryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SummaryActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // FeedbackActivity gets no preferences, only the android injector and the view model
      // factory. Add a preferences injection here if that activity ever declares the field.
      FeedbackActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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

    private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // OrdersActivity, like FeedbackActivity and MealOfTheDayActivity, receives no preferences.
      OrdersActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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
     * Sets only the android injector and the view model factory; this activity is never given
     * preferences.
     */
    private MealOfTheDayActivity injectMealOfTheDayActivity(MealOfTheDayActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MealOfTheDayActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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
     * The HTML web view activity is fully wired, while WebViewActivity is given nothing at all.
     */
    private WbViewAcitivityHtml injectWbViewAcitivityHtml(WbViewAcitivityHtml instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      WbViewAcitivityHtml_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      WbViewAcitivityHtml_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

  /**
   * Factory for the web view activity's subcomponent. The name of its binding module is spelled
   * WebViewACtivity, and the generated type names depend on that spelling.
   */
  private final class WebViewActivitySubcomponentFactory implements ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent
          .Factory {
    @Override
    public ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent create(
      WebViewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WebViewActivitySubcomponentImpl(arg0);
    }
  }

  private final class WebViewActivitySubcomponentImpl implements ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivity arg0) {


    }

    /**
     * Does nothing, so WebViewActivity gets no android injector, view model factory or
     * preferences. Code in that activity must not expect any injected field to be set.
     */
    @Override
    public void inject(WebViewActivity arg0) {
    }
  }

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
     * Wires the notifications screen with the android injector, the view model factory and
     * preferences.
     */
    private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      NotificationsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      NotificationsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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
     * Wires the conversations screen with the android injector, the view model factory and
     * preferences.
     */
    private ConversationsActivity injectConversationsActivity(ConversationsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ConversationsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConversationsActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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
     * Wires the all-users screen with the android injector, the view model factory and
     * preferences.
     */
    private AllUserActivity injectAllUserActivity(AllUserActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AllUserActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AllUserActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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

    private MessagesActivity injectMessagesActivity(MessagesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // This activity receives preferences before the view model factory, unlike most of the
      // others. The two setters are independent, so the order has no effect on the result.
      MessagesActivity_MembersInjector.injectPreferences(instance, getPreferences());
      MessagesActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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
     * Login gets preferences as well as the view model factory, so it can read and write stored
     * session values through the injected preferences.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      LoginActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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
     * Wires the main screen with the android injector, the view model factory and preferences.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }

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

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // As in MessagesActivity, preferences are injected before the view model factory. Neither
      // setter reads the other's field, so the order is not significant.
      ChangePasswordActivity_MembersInjector.injectPreferences(instance, getPreferences());
      ChangePasswordActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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
     * The class name MyProfileActivty is spelled this way, and the generated injector names follow
     * the same spelling.
     */
    private MyProfileActivty injectMyProfileActivty(MyProfileActivty instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MyProfileActivty_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MyProfileActivty_MembersInjector.injectPreferences(instance, getPreferences());
      return instance;
    }
  }
}
