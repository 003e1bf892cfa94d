package com.welrolor.carer.di;

import android.app.Application;
import com.welrolor.carer.ui.fragments.ActivityObsFragment;
import com.welrolor.carer.ui.fragments.ActivityObsFragment1;
import com.welrolor.carer.ui.fragments.ActivityObsFragment1_MembersInjector;
import com.welrolor.carer.ui.fragments.ActivityObsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment;
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment;
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AlertCreationFragment;
import com.welrolor.carer.ui.fragments.AlertCreationFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment;
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.IncidentsFragment;
import com.welrolor.carer.ui.fragments.LogIncidentFragment;
import com.welrolor.carer.ui.fragments.LogIncidentFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment;
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment;
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Subcomponent implementations and factories for the fragments, and how each fragment
// receives its injected members.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every fragment injection calls get() on this provider at the moment of injection. Whether two
   * fragments share one factory depends on how the provider is bound, not on anything in these
   * subcomponents.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Application create;

  /**
   * Each fragment type has a pair of classes: a factory that rejects null, and a subcomponent
   * whose inject() writes that fragment's members. A new subcomponent is made for every create()
   * call.
   */
  private final class AlertCreationFragmentSubcomponentImpl implements FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent {
    /**
     * The fragment passed to the constructor is not stored. Members are applied only when inject()
     * is called, so a subcomponent that is created but never injected leaves the fragment
     * untouched.
     */
    private AlertCreationFragmentSubcomponentImpl(AlertCreationFragment arg0) {

    }

    /**
     * Delegates to the private helper and discards the returned instance, since the fragment is
     * changed in place.
     */
    @Override
    public void inject(AlertCreationFragment arg0) {
      injectAlertCreationFragment(arg0);
    }

    /**
     * Fills the android injector and then the view model factory. The values are fetched one call
     * at a time, so if a getter throws, the members already set stay set.
     */
    private AlertCreationFragment injectAlertCreationFragment(AlertCreationFragment instance) {
      // No base-class injector runs here. The android injector is set through
      // AlertCreationFragment_MembersInjector alone, so this fragment's own injector class has to
      // cover that member.
      AlertCreationFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AlertCreationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless. Each call to create() returns a fresh subcomponent for the given fragment.
   */
  private final class AlertCreationFragmentSubcomponentFactory implements FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent create(AlertCreationFragment arg0) {
      // Dagger's Preconditions.checkNotNull throws a NullPointerException on a null fragment. The
      // subcomponent is never built for null, so the failure shows up here and not later during
      // injection.
      Preconditions.checkNotNull(arg0);
      return new AlertCreationFragmentSubcomponentImpl(arg0);
    }
  }

  private final class RepositioningListViewFragmentSubcomponentImpl implements FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent {
    private RepositioningListViewFragmentSubcomponentImpl(RepositioningListViewFragment arg0) {

    }

    @Override
    public void inject(RepositioningListViewFragment arg0) {
      injectRepositioningListViewFragment(arg0);
    }

    /**
     * Fills the base android injector, then preferences, then the view model factory, each fetched
     * fresh for this one fragment.
     */
    private RepositioningListViewFragment injectRepositioningListViewFragment(RepositioningListViewFragment instance) {
      // RepositioningListViewFragment is filled through the DaggerDialogFragment base injector.
      // Its own injector only adds the preferences and view model factory.
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      RepositioningListViewFragment_MembersInjector.injectPreferences(instance, getPreferences());
      RepositioningListViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class RepositioningListViewFragmentSubcomponentFactory implements FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_RepositioningListViewFragment.RepositioningListViewFragmentSubcomponent create(RepositioningListViewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RepositioningListViewFragmentSubcomponentImpl(arg0);
    }
  }

  private final class AddMultiCategoryLogNotesFragmentSubcomponentImpl implements FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent {
    private AddMultiCategoryLogNotesFragmentSubcomponentImpl(AddMultiCategoryLogNotesFragment arg0) {

    }

    @Override
    public void inject(AddMultiCategoryLogNotesFragment arg0) {
      injectAddMultiCategoryLogNotesFragment(arg0);
    }

    /**
     * AddMultiCategoryLogNotesFragment gets the base android injector, the view model factory and
     * preferences. Its sibling AddMultiCategoryLogFragment gets no preferences.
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

  private final class AddMultiCategoryLogFragmentSubcomponentImpl implements FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent {
    private AddMultiCategoryLogFragmentSubcomponentImpl(AddMultiCategoryLogFragment arg0) {

    }

    @Override
    public void inject(AddMultiCategoryLogFragment arg0) {
      injectAddMultiCategoryLogFragment(arg0);
    }

    /**
     * Only the base android injector and the view model factory are set. This fragment receives no
     * preferences from this component.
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

  private final class LogIncidentFragmentSubcomponentImpl implements FragmentsBindingModule_LogIncidentFragment.LogIncidentFragmentSubcomponent {
    private LogIncidentFragmentSubcomponentImpl(LogIncidentFragment arg0) {

    }

    @Override
    public void inject(LogIncidentFragment arg0) {
      injectLogIncidentFragment(arg0);
    }

    /**
     * Preferences are set before the view model factory. The two are independent, so the order
     * matters only if a getter throws partway.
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

  private final class IncidentsFragmentSubcomponentImpl implements FragmentsBindingModule_IncidentsFragment.IncidentsFragmentSubcomponent {
    private IncidentsFragmentSubcomponentImpl(IncidentsFragment arg0) {

    }

    @Override
    public void inject(IncidentsFragment arg0) {
      injectIncidentsFragment(arg0);
    }

    private IncidentsFragment injectIncidentsFragment(IncidentsFragment instance) {
      // Only the android injector is set. IncidentsFragment gets no view model factory or
      // preferences from this component, so any such member it declares stays unset.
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

  private final class ViewPagerSupportingFragmentSubcomponentImpl implements FragmentsBindingModule_ViewPagerSupportingFragment.ViewPagerSupportingFragmentSubcomponent {
    private ViewPagerSupportingFragmentSubcomponentImpl(ViewPagerSupportingFragment arg0) {

    }

    @Override
    public void inject(ViewPagerSupportingFragment arg0) {
      injectViewPagerSupportingFragment(arg0);
    }

    /**
     * Base android injector first, then the view model factory. No preferences are injected.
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

  private final class ActivityObsFragment1SubcomponentImpl implements FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent {
    private ActivityObsFragment1SubcomponentImpl(ActivityObsFragment1 arg0) {

    }

    @Override
    public void inject(ActivityObsFragment1 arg0) {
      injectActivityObsFragment1(arg0);
    }

    private ActivityObsFragment1 injectActivityObsFragment1(ActivityObsFragment1 instance) {
      // Same two-step pattern as ActivityObsFragment: the DaggerDialogFragment base field is
      // filled first, then ActivityObsFragment1's own injector fills its android injector field.
      // Both calls fetch the dispatching injector separately, and both are needed so neither field
      // is left unset.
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

  private final class ActivityObsFragmentSubcomponentImpl implements FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent {
    private ActivityObsFragmentSubcomponentImpl(ActivityObsFragment arg0) {

    }

    @Override
    public void inject(ActivityObsFragment arg0) {
      injectActivityObsFragment(arg0);
    }

    private ActivityObsFragment injectActivityObsFragment(ActivityObsFragment instance) {
      // The base injector runs first and then this fragment's own injector writes its android
      // injector again, so the fragment's field ends up holding the second value from
      // getDispatchingAndroidInjectorOfObject(). Removing either call changes which field is
      // filled, and reordering changes which write lands last.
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

  private final class AddObservationDialogFragmentSubcomponentImpl implements FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent {
    private AddObservationDialogFragmentSubcomponentImpl(AddObservationDialogFragment arg0) {

    }

    @Override
    public void inject(AddObservationDialogFragment arg0) {
      injectAddObservationDialogFragment(arg0);
    }

    private AddObservationDialogFragment injectAddObservationDialogFragment(AddObservationDialogFragment instance) {
      // As with AlertCreationFragment, the android injector comes from this fragment's own members
      // injector and not from a DaggerFragment or DaggerDialogFragment base injector.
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

  private final class CarerShiftSummaryNotesFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShiftSummaryNotesFragment.CarerShiftSummaryNotesFragmentSubcomponent {
    private CarerShiftSummaryNotesFragmentSubcomponentImpl(CarerShiftSummaryNotesFragment arg0) {

    }

    @Override
    public void inject(CarerShiftSummaryNotesFragment arg0) {
      injectCarerShiftSummaryNotesFragment(arg0);
    }

    /**
     * Sets the base DaggerFragment android injector and the view model factory only.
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

  private final class CarerShiftHandOverFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShifthandoverFragment.CarerShiftHandOverFragmentSubcomponent {
    private CarerShiftHandOverFragmentSubcomponentImpl(CarerShiftHandOverFragment arg0) {

    }

    @Override
    public void inject(CarerShiftHandOverFragment arg0) {
      injectCarerShiftHandOverFragment(arg0);
    }

    /**
     * Sets the base DaggerFragment android injector and the view model factory only.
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

  private final class ShiftHandOverNotesFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftHandOverNotes.ShiftHandOverNotesFragmentSubcomponent {
    private ShiftHandOverNotesFragmentSubcomponentImpl(ShiftHandOverNotesFragment arg0) {

    }

    @Override
    public void inject(ShiftHandOverNotesFragment arg0) {
      injectShiftHandOverNotesFragment(arg0);
    }

    /**
     * Sets the base DaggerFragment android injector and the view model factory only.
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
}
