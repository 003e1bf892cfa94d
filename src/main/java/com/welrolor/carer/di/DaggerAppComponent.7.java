package com.welrolor.carer.di;

import android.app.Application;
import com.welrolor.carer.ui.activity.AddHomeDiary;
import com.welrolor.carer.ui.activity.AddHomeDiary_MembersInjector;
import com.welrolor.carer.ui.activity.BodyMapActivity;
import com.welrolor.carer.ui.activity.BodyMapActivity_MembersInjector;
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity;
import com.welrolor.carer.ui.activity.BodyMapWebViewActivity_MembersInjector;
import com.welrolor.carer.ui.activity.HomeDiaryActivity;
import com.welrolor.carer.ui.activity.HomeDiaryActivity_MembersInjector;
import com.welrolor.carer.ui.activity.IncidentsActivity;
import com.welrolor.carer.ui.activity.IncidentsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.LogIncidentActivity;
import com.welrolor.carer.ui.activity.LogIncidentActivity_MembersInjector;
import com.welrolor.carer.ui.activity.MyRotaActivity;
import com.welrolor.carer.ui.activity.MyRotaActivity_MembersInjector;
import com.welrolor.carer.ui.activity.NewObservationActivity;
import com.welrolor.carer.ui.activity.NewObservationActivity_MembersInjector;
import com.welrolor.carer.ui.activity.OfflineStatusActivity;
import com.welrolor.carer.ui.activity.OfflineStatusActivity_MembersInjector;
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity;
import com.welrolor.carer.ui.activity.ProfessionalContactsActivity_MembersInjector;
import com.welrolor.carer.ui.activity.TasksActivity;
import com.welrolor.carer.ui.activity.TasksActivity_MembersInjector;
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity;
import com.welrolor.carer.ui.activity.TasksTimelineViewActivity_MembersInjector;
import com.welrolor.carer.ui.activity.WebViewChatBotActivity;
import com.welrolor.carer.ui.activity.WebViewChatBotActivity_MembersInjector;
import com.welrolor.carer.ui.fragments.HomeFragment;
import com.welrolor.carer.ui.fragments.HomeFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that wires field injection for the app's activities and for HomeFragment. Each screen
 * type has a factory that rejects a null instance and an implementation whose inject method fills
 * the screen's fields before returning.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * A single shared provider; every inject method below takes its view-model factory from it, so
     * all screens obtain that dependency the same way.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Application create;

    /**
     * Injects HomeFragment with the dispatching injector, the view-model factory and preferences.
     * The constructor ignores its argument; the instance that matters is the one passed to inject.
     */
    private final class HomeFragmentSubcomponentImpl implements FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent {
        private HomeFragmentSubcomponentImpl(HomeFragment instance) {}

        @Override
        public void inject(HomeFragment instance) {
            injectHomeFragment(instance);
        }

        /**
         * The dispatching injector goes first, so the fragment's own Android injector is in place
         * before the feature fields are set. Returns the same instance it was given.
         */
        private HomeFragment injectHomeFragment(HomeFragment instance) {
            // The fragment form of the base injector is used here; the activities below use the
            // DaggerAppCompatActivity form instead.
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
            HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            HomeFragment_MembersInjector.injectPreferences(instance, getPreferences());
            return instance;
        }
    }

    /**
     * Checks the fragment for null before building the subcomponent, so a null fails here with a
     * NullPointerException instead of later inside inject.
     */
    private final class HomeFragmentSubcomponentFactory implements FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent.Factory {
        @Override
        public FragmentsBindingModule_HomeFragment.HomeFragmentSubcomponent create(HomeFragment instance) {
            Preconditions.checkNotNull(instance);
            return new HomeFragmentSubcomponentImpl(instance);
        }
    }

    /**
     * Injects WebViewChatBotActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class WebViewChatBotActivitySubcomponentImpl implements ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent {
        private WebViewChatBotActivitySubcomponentImpl(WebViewChatBotActivity instance) {}

        @Override
        public void inject(WebViewChatBotActivity instance) {
            injectWebViewChatBotActivity(instance);
        }

        /**
         * Order: the base Android injector first, then the view-model factory, then preferences.
         * The instance comes back unchanged.
         */
        private WebViewChatBotActivity injectWebViewChatBotActivity(WebViewChatBotActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
            WebViewChatBotActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            WebViewChatBotActivity_MembersInjector.injectPreferences(instance, getPreferences());
            return instance;
        }
    }

    /**
     * A null activity is rejected here with a NullPointerException before any subcomponent is
     * created.
     */
    private final class WebViewChatBotActivitySubcomponentFactory implements ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.Factory {
        @Override
        public ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent create(WebViewChatBotActivity instance) {
            Preconditions.checkNotNull(instance);
            return new WebViewChatBotActivitySubcomponentImpl(instance);
        }
    }

    /**
     * Injects BodyMapWebViewActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class BodyMapWebViewActivitySubcomponentImpl implements ActivitysBindingModule_BodyMapWebViewActivity.BodyMapWebViewActivitySubcomponent {
        private BodyMapWebViewActivitySubcomponentImpl(BodyMapWebViewActivity instance) {}

        @Override
        public void inject(BodyMapWebViewActivity instance) {
            injectBodyMapWebViewActivity(instance);
        }

        /**
         * The dispatching injector is set first, so fragments hosted by this activity can resolve
         * their own injectors.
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

    /**
     * Injects BodyMapActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class BodyMapActivitySubcomponentImpl implements ActivitysBindingModule_BodyMapActivity.BodyMapActivitySubcomponent {
        private BodyMapActivitySubcomponentImpl(BodyMapActivity instance) {}

        @Override
        public void inject(BodyMapActivity instance) {
            injectBodyMapActivity(instance);
        }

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

    /**
     * Injects AddHomeDiary. The binding module is named after AddHomeDiaryActivity, but the
     * injected class is AddHomeDiary.
     */
    private final class AddHomeDiarySubcomponentImpl implements ActivitysBindingModule_AddHomeDiaryActivity.AddHomeDiarySubcomponent {
        private AddHomeDiarySubcomponentImpl(AddHomeDiary instance) {}

        @Override
        public void inject(AddHomeDiary instance) {
            injectAddHomeDiary(instance);
        }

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

    /**
     * Injects HomeDiaryActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class HomeDiaryActivitySubcomponentImpl implements ActivitysBindingModule_HomeDiaryActivity.HomeDiaryActivitySubcomponent {
        private HomeDiaryActivitySubcomponentImpl(HomeDiaryActivity instance) {}

        @Override
        public void inject(HomeDiaryActivity instance) {
            injectHomeDiaryActivity(instance);
        }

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

    /**
     * Injects ProfessionalContactsActivity with the dispatching injector, the view-model factory
     * and preferences.
     */
    private final class ProfessionalContactsActivitySubcomponentImpl implements ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent {
        private ProfessionalContactsActivitySubcomponentImpl(ProfessionalContactsActivity instance) {}

        @Override
        public void inject(ProfessionalContactsActivity instance) {
            injectProfessionalContactsActivity(instance);
        }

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

    /**
     * Injects MyRotaActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class MyRotaActivitySubcomponentImpl implements ActivitysBindingModule_MyRotaActivity.MyRotaActivitySubcomponent {
        private MyRotaActivitySubcomponentImpl(MyRotaActivity instance) {}

        @Override
        public void inject(MyRotaActivity instance) {
            injectMyRotaActivity(instance);
        }

        private MyRotaActivity injectMyRotaActivity(MyRotaActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
            MyRotaActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            // This activity's preferences setter is injectPrefrence, spelled differently from the
            // other screens. A rename on the activity side must match it.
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

    /**
     * Injects OfflineStatusActivity with only the dispatching injector and the view-model factory;
     * no preferences are set on this screen.
     */
    private final class OfflineStatusActivitySubcomponentImpl implements ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent {
        private OfflineStatusActivitySubcomponentImpl(OfflineStatusActivity instance) {}

        @Override
        public void inject(OfflineStatusActivity instance) {
            injectOfflineStatusActivity(instance);
        }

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

    /**
     * Injects NewObservationActivity with only the dispatching injector and the view-model
     * factory; preferences are not injected here.
     */
    private final class NewObservationActivitySubcomponentImpl implements ActivitysBindingModule_NewObservationActivity.NewObservationActivitySubcomponent {
        private NewObservationActivitySubcomponentImpl(NewObservationActivity instance) {}

        @Override
        public void inject(NewObservationActivity instance) {
            injectNewObservationActivity(instance);
        }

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

    /**
     * Injects TasksTimelineViewActivity. Its binding module is
     * ActivitysBindingModule_TaskTimelineViewActivity, singular "Task", while the subcomponent and
     * activity use "Tasks".
     */
    private final class TasksTimelineViewActivitySubcomponentImpl implements ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent {
        private TasksTimelineViewActivitySubcomponentImpl(TasksTimelineViewActivity instance) {}

        @Override
        public void inject(TasksTimelineViewActivity instance) {
            injectTasksTimelineViewActivity(instance);
        }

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

    /**
     * Injects TasksActivity with the dispatching injector, preferences and the view-model factory.
     */
    private final class TasksActivitySubcomponentImpl implements ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent {
        private TasksActivitySubcomponentImpl(TasksActivity instance) {}

        @Override
        public void inject(TasksActivity instance) {
            injectTasksActivity(instance);
        }

        private TasksActivity injectTasksActivity(TasksActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
            // Here preferences are set before the view-model factory, the reverse of the other
            // screens. Both are assigned before inject returns, so either field is set once the
            // activity resumes its own setup.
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

    /**
     * Injects LogIncidentActivity with the dispatching injector, the view-model factory and
     * preferences.
     */
    private final class LogIncidentActivitySubcomponentImpl implements ActivitysBindingModule_LogIncidentActivity.LogIncidentActivitySubcomponent {
        private LogIncidentActivitySubcomponentImpl(LogIncidentActivity instance) {}

        @Override
        public void inject(LogIncidentActivity instance) {
            injectLogIncidentActivity(instance);
        }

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

    /**
     * Injects IncidentsActivity with only the dispatching injector and preferences. This activity
     * receives no view-model factory from this component.
     */
    private final class IncidentsActivitySubcomponentImpl implements ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent {
        private IncidentsActivitySubcomponentImpl(IncidentsActivity instance) {}

        @Override
        public void inject(IncidentsActivity instance) {
            injectIncidentsActivity(instance);
        }

        private IncidentsActivity injectIncidentsActivity(IncidentsActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
            IncidentsActivity_MembersInjector.injectPreferences(instance, getPreferences());
            return instance;
        }
    }

    /**
     * A null IncidentsActivity fails here with a NullPointerException.
     */
    private final class IncidentsActivitySubcomponentFactory implements ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent.Factory {
        @Override
        public ActivitysBindingModule_IncidentsActivity.IncidentsActivitySubcomponent create(IncidentsActivity instance) {
            Preconditions.checkNotNull(instance);
            return new IncidentsActivitySubcomponentImpl(instance);
        }
    }
}
