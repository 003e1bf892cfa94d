/*
 * Registers the fragment injectors the same way ActivitysBindingModule does for activities: each
 * annotated method yields a subcomponent of AppComponent keyed on the returned fragment class.
 * Because they sit in the app graph rather than in one activity's subcomponent, these fragments
 * reach the app-level singletons such as ViewModelFactory, ApiInterface and the DAO, and any
 * injected activity can host them. A dagger.android fragment asks for injection when it attaches,
 * so a fragment missing from this list fails at attach time, not when the graph is built.
 */
package com.welrolor.carer.di

import com.welrolor.carer.ui.fragments.AcceptHandoverFragment
import com.welrolor.carer.ui.fragments.ActivityFragment
import com.welrolor.carer.ui.fragments.ActivityObsFragment
import com.welrolor.carer.ui.fragments.ActivityObsFragment1
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment
import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment
import com.welrolor.carer.ui.fragments.AddObservationDialogFragment
import com.welrolor.carer.ui.fragments.AlertCreationFragment
import com.welrolor.carer.ui.fragments.AllocateHandOverFragment
import com.welrolor.carer.ui.fragments.AppointmentFragment
import com.welrolor.carer.ui.fragments.CarePlanFragment
import com.welrolor.carer.ui.fragments.CarerShiftHandOverFragment
import com.welrolor.carer.ui.fragments.CarerShiftSummaryNotesFragment
import com.welrolor.carer.ui.fragments.CarersShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.HomeFragment
import com.welrolor.carer.ui.fragments.ImageFragment
import com.welrolor.carer.ui.fragments.IncidentsFragment
import com.welrolor.carer.ui.fragments.LogIncidentFragment
import com.welrolor.carer.ui.fragments.MediaViewFragment
import com.welrolor.carer.ui.fragments.MessagesMediaFragment
import com.welrolor.carer.ui.fragments.ObservationsFragment
import com.welrolor.carer.ui.fragments.PlaceOrderFragment
import com.welrolor.carer.ui.fragments.RepositioningListViewFragment
import com.welrolor.carer.ui.fragments.ResidanceDetailsFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverMainFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverNotesFragment
import com.welrolor.carer.ui.fragments.ShiftHandOverSummaryNotesFragment
import com.welrolor.carer.ui.fragments.UpcomingFragment
import com.welrolor.carer.ui.fragments.ViewPagerSupportingFragment
import com.welrolor.carer.ui.fragments.VisitorFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One injector per fragment. Each method name is the suffix of its generated
 * FragmentsBindingModule_<Name> class, which DaggerAppComponent names.
 */
@Module
abstract class FragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun HomeFragment(): HomeFragment

    /**
     * The key is ResidanceDetailsFragment; the method name ResidantFragment only names the
     * generated class.
     */
    @ContributesAndroidInjector
    abstract fun ResidantFragment(): ResidanceDetailsFragment

    @ContributesAndroidInjector
    abstract fun ObservationsFragment(): ObservationsFragment

    @ContributesAndroidInjector
    abstract fun UpcomingFragment(): UpcomingFragment

    /**
     * ShiftHandOverMainFragment here and CarersShiftHandOverMainFragment below are separate
     * classes, so each needs its own line.
     */
    @ContributesAndroidInjector
    abstract fun ShiftsMainFragment(): ShiftHandOverMainFragment

    @ContributesAndroidInjector
    abstract fun AcceptHandoverFragment(): AcceptHandoverFragment

    @ContributesAndroidInjector
    abstract fun AllocateHandoverFragment(): AllocateHandOverFragment

    /**
     * The method name ends in an extra s; the binding is still keyed on
     * ShiftHandOverSummaryNotesFragment.
     */
    @ContributesAndroidInjector
    abstract fun ShiftHandOverSummaryNotesFragments(): ShiftHandOverSummaryNotesFragment

    @ContributesAndroidInjector
    abstract fun CarerShifthandoverMain(): CarersShiftHandOverMainFragment

    @ContributesAndroidInjector
    abstract fun MediaViewFragment(): MediaViewFragment

    /**
     * ConversationsActivity creates this fragment through newInstance and shows it as a dialog;
     * showing it attaches it, which runs this injector.
     */
    @ContributesAndroidInjector
    abstract fun MessagesMediaFragment(): MessagesMediaFragment

    @ContributesAndroidInjector
    abstract fun CareplanFragment(): CarePlanFragment

    @ContributesAndroidInjector
    abstract fun PlaceOrderFragment(): PlaceOrderFragment

    @ContributesAndroidInjector
    abstract fun AddNewFeedbackFragment(): AddNewFeedbackFragment

    @ContributesAndroidInjector
    abstract fun ShiftHandOverNotes(): ShiftHandOverNotesFragment

    @ContributesAndroidInjector
    abstract fun CarerShifthandoverFragment(): CarerShiftHandOverFragment

    @ContributesAndroidInjector
    abstract fun CarerShiftSummaryNotesFragment(): CarerShiftSummaryNotesFragment

    @ContributesAndroidInjector
    abstract fun AddObservationDialogFragment(): AddObservationDialogFragment

    /**
     * ActivityObsFragment and ActivityObsFragment1 are distinct classes, so each has its own key
     * and injector.
     */
    @ContributesAndroidInjector
    abstract fun ActivityObsFragment(): ActivityObsFragment

    @ContributesAndroidInjector
    abstract fun ActivityObsFragment1(): ActivityObsFragment1

    @ContributesAndroidInjector
    abstract fun ViewPagerSupportingFragment(): ViewPagerSupportingFragment

    @ContributesAndroidInjector
    abstract fun IncidentsFragment(): IncidentsFragment

    @ContributesAndroidInjector
    abstract fun LogIncidentFragment(): LogIncidentFragment

    @ContributesAndroidInjector
    abstract fun AddmultiLogFragment(): AddMultiCategoryLogFragment

    @ContributesAndroidInjector
    abstract fun AddmultiLogNotesFragment(): AddMultiCategoryLogNotesFragment

    @ContributesAndroidInjector
    abstract fun RepositioningListViewFragment(): RepositioningListViewFragment

    @ContributesAndroidInjector
    abstract fun AlertCreationFragment(): AlertCreationFragment

    @ContributesAndroidInjector
    abstract fun VisitorFragment(): VisitorFragment

    @ContributesAndroidInjector
    abstract fun AppointmentFragment(): AppointmentFragment

    @ContributesAndroidInjector
    abstract fun ActivityFragment(): ActivityFragment

    @ContributesAndroidInjector
    abstract fun ImageFragment(): ImageFragment
}
