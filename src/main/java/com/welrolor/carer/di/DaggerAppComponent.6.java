package com.welrolor.carer.di;

import android.app.Application;
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment;
import com.welrolor.carer.ui.fragments.AcceptHandoverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment;
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment;
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarePlanFragment;
import com.welrolor.carer.ui.fragments.CarePlanFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.MediaViewFragment;
import com.welrolor.carer.ui.fragments.MediaViewFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.MessagesMediaFragment;
import com.welrolor.carer.ui.fragments.MessagesMediaFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ObservationsFragment;
import com.welrolor.carer.ui.fragments.ObservationsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.PlaceOrderFragment;
import com.welrolor.carer.ui.fragments.PlaceOrderFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment;
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment;
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment_MembersInjector;
import com.welrolor.carer.ui.fragments.UpcomingFragment;
import com.welrolor.carer.ui.fragments.UpcomingFragment_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for the app: it holds one nested subcomponent and its factory for each fragment
 * type, and these fill a fragment's injected fields from bindings shared at the component level.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every injector reads this provider, so it must be assigned before any fragment is injected. A
   * fragment that injects before component setup finishes would fail on a null provider here.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The Application instance passed to the component when it was built. It is final and set once,
   * so every subcomponent sees the same instance.
   */
  private final Application create;

  /**
   * This subcomponent holds no state of its own. The constructor discards the fragment it
   * receives, so the subcomponent works only through the fields and helpers of the enclosing
   * component.
   */
  private final class AddNewFeedbackFragmentSubcomponentImpl implements FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent {
    private AddNewFeedbackFragmentSubcomponentImpl(AddNewFeedbackFragment addNewFeedbackFragment) {}

    @Override
    public void inject(AddNewFeedbackFragment fragment) {
      injectAddNewFeedbackFragment(fragment);
    }

    /**
     * The Android injector is set before the view-model factory, the same order every injector
     * here follows. This fragment's own generated injector handles both fields, with no shared
     * Dagger base-class injector involved.
     */
    private AddNewFeedbackFragment injectAddNewFeedbackFragment(
        AddNewFeedbackFragment instance) {
      AddNewFeedbackFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // get() is called once per injection. Whether each fragment gets a fresh factory or a shared
      // one depends on the provider's scoping, not on this line.
      AddNewFeedbackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Every factory here rejects a null fragment before it builds a subcomponent, so a null fails
   * early with a NullPointerException and not at the later inject call.
   */
  private final class AddNewFeedbackFragmentSubcomponentFactory implements FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.Factory {
    @Override
    public FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent create(AddNewFeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddNewFeedbackFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PlaceOrderFragmentSubcomponentImpl implements FragmentsBindingModule_PlaceOrderFragment.PlaceOrderFragmentSubcomponent {
    private PlaceOrderFragmentSubcomponentImpl(PlaceOrderFragment placeOrderFragment) {}

    @Override
    public void inject(PlaceOrderFragment fragment) {
      injectPlaceOrderFragment(fragment);
    }

    /**
     * The steps match the feedback fragment: the Android injector first, then the view-model
     * factory. There are no preferences here.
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

  private final class CarePlanFragmentSubcomponentImpl implements FragmentsBindingModule_CareplanFragment.CarePlanFragmentSubcomponent {
    private CarePlanFragmentSubcomponentImpl(CarePlanFragment carePlanFragment) {}

    @Override
    public void inject(CarePlanFragment fragment) {
      injectCarePlanFragment(fragment);
    }

    /**
     * Dagger's own fragment injector sets the base-class android injector field. The fragment's
     * generated injector then fills the fields it declares, which here are the view-model factory
     * and preferences.
     */
    private CarePlanFragment injectCarePlanFragment(CarePlanFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CarePlanFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // getPreferences() is called on each injection, so each fragment gets whatever that helper
      // returns at that moment.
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

  private final class MessagesMediaFragmentSubcomponentImpl implements FragmentsBindingModule_MessagesMediaFragment.MessagesMediaFragmentSubcomponent {
    private MessagesMediaFragmentSubcomponentImpl(MessagesMediaFragment messagesMediaFragment) {}

    @Override
    public void inject(MessagesMediaFragment fragment) {
      injectMessagesMediaFragment(fragment);
    }

    /**
     * This fragment takes its Android injector through the dialog-fragment base injector, so it
     * extends Dagger's dialog fragment type. It gets no view-model factory, only preferences.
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

  private final class MediaViewFragmentSubcomponentImpl implements FragmentsBindingModule_MediaViewFragment.MediaViewFragmentSubcomponent {
    private MediaViewFragmentSubcomponentImpl(MediaViewFragment mediaViewFragment) {}

    @Override
    public void inject(MediaViewFragment fragment) {
      injectMediaViewFragment(fragment);
    }

    /**
     * Three separate fields are filled from the same provider, with one get() call each. If the
     * provider is unscoped, the three fields may hold different factory instances. If it is
     * scoped, they hold the same instance.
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

  /**
   * The handover, summary-notes, allocate, shift-main, observations and resident-details
   * subcomponents all inject the same three fields: the base android injector, the view-model
   * factory and preferences. Any change to that set has to be repeated in each of them.
   */
  private final class CarersShiftHandOverMainFragmentSubcomponentImpl implements FragmentsBindingModule_CarerShifthandoverMain.CarersShiftHandOverMainFragmentSubcomponent {
    private CarersShiftHandOverMainFragmentSubcomponentImpl(CarersShiftHandOverMainFragment carersShiftHandOverMainFragment) {}

    @Override
    public void inject(CarersShiftHandOverMainFragment fragment) {
      injectCarersShiftHandOverMainFragment(fragment);
    }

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

  /**
   * The outer binding module type ends in "Fragments" while the subcomponent ends in "Fragment".
   * Both names have to stay in step with the declaring module.
   */
  private final class ShiftHandOverSummaryNotesFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftHandOverSummaryNotesFragments.ShiftHandOverSummaryNotesFragmentSubcomponent {
    private ShiftHandOverSummaryNotesFragmentSubcomponentImpl(ShiftHandOverSummaryNotesFragment shiftHandOverSummaryNotesFragment) {}

    @Override
    public void inject(ShiftHandOverSummaryNotesFragment fragment) {
      injectShiftHandOverSummaryNotesFragment(fragment);
    }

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

  private final class AllocateHandOverFragmentSubcomponentImpl implements FragmentsBindingModule_AllocateHandoverFragment.AllocateHandOverFragmentSubcomponent {
    private AllocateHandOverFragmentSubcomponentImpl(AllocateHandOverFragment allocateHandOverFragment) {}

    @Override
    public void inject(AllocateHandOverFragment fragment) {
      injectAllocateHandOverFragment(fragment);
    }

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

  private final class AcceptHandoverFragmentSubcomponentImpl implements FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent {
    private AcceptHandoverFragmentSubcomponentImpl(AcceptHandoverFragment acceptHandoverFragment) {}

    @Override
    public void inject(AcceptHandoverFragment fragment) {
      injectAcceptHandoverFragment(fragment);
    }

    /**
     * This handover injector sets no preferences. If the fragment later adds an injected
     * preferences field, a matching call is needed here.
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

  private final class ShiftHandOverMainFragmentSubcomponentImpl implements FragmentsBindingModule_ShiftsMainFragment.ShiftHandOverMainFragmentSubcomponent {
    private ShiftHandOverMainFragmentSubcomponentImpl(ShiftHandOverMainFragment shiftHandOverMainFragment) {}

    @Override
    public void inject(ShiftHandOverMainFragment fragment) {
      injectShiftHandOverMainFragment(fragment);
    }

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

  private final class UpcomingFragmentSubcomponentImpl implements FragmentsBindingModule_UpcomingFragment.UpcomingFragmentSubcomponent {
    private UpcomingFragmentSubcomponentImpl(UpcomingFragment upcomingFragment) {}

    @Override
    public void inject(UpcomingFragment fragment) {
      injectUpcomingFragment(fragment);
    }

    /**
     * The upcoming fragment is injected with only the base android injector and the view-model
     * factory.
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

  private final class ObservationsFragmentSubcomponentImpl implements FragmentsBindingModule_ObservationsFragment.ObservationsFragmentSubcomponent {
    private ObservationsFragmentSubcomponentImpl(ObservationsFragment observationsFragment) {}

    @Override
    public void inject(ObservationsFragment fragment) {
      injectObservationsFragment(fragment);
    }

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

  /**
   * The subcomponent is reached through the binding module named ResidantFragment, although the
   * fragment type is ResidanceDetailsFragment. Those names are used as they stand, and renaming
   * either side means updating this reference.
   */
  private final class ResidanceDetailsFragmentSubcomponentImpl implements FragmentsBindingModule_ResidantFragment.ResidanceDetailsFragmentSubcomponent {
    private ResidanceDetailsFragmentSubcomponentImpl(ResidanceDetailsFragment residanceDetailsFragment) {}

    @Override
    public void inject(ResidanceDetailsFragment fragment) {
      injectResidanceDetailsFragment(fragment);
    }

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
}
