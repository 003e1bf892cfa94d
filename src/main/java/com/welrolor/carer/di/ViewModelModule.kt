/*
 * Registers the app's ViewModel classes with Dagger so that one injected factory can build any of
 * them. Each abstract @Binds method maps a concrete ViewModel to the ViewModel type. Through
 * @IntoMap with @ViewModelKey, each also adds one entry to a multibound map keyed by that class.
 * Dagger reads these signatures at compile time and never calls the methods at runtime. Adding a
 * screen's ViewModel means adding one more method in the same three-annotation form.
 */
package com.welrolor.carer.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welrolor.carer.ui.viewmodel.BodyMapViewModel
import com.welrolor.carer.ui.viewmodel.ChangePasswordViewModel
import com.welrolor.carer.ui.viewmodel.FeedbackViewModel
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.ui.viewmodel.LoginViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ManageCareHomesViewModel
import com.welrolor.carer.ui.viewmodel.MealOftheDayViewModel
import com.welrolor.carer.ui.viewmodel.MessagesViewModel
import com.welrolor.carer.ui.viewmodel.MyProfileViewModel
import com.welrolor.carer.ui.viewmodel.MyRotaViewModel
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.ui.viewmodel.ProfessionalContactsViewModel
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.ui.viewmodel.SummaryViewModel
import com.welrolor.carer.ui.viewmodel.TasksViewModel
import com.welrolor.carer.ui.viewmodel.UpcomingViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Any injection point that asks for the framework interface ViewModelProvider.Factory receives
     * the app's ViewModelFactory, without naming the concrete class.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    internal abstract fun loginViewModel(loginViewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    internal abstract fun homeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeDiaryViewModel::class)
    internal abstract fun homeDiaryViewModel(homeDiaryViewModel: HomeDiaryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    internal abstract fun notificationsViewModel(notificationsViewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MessagesViewModel::class)
    internal abstract fun messagesViewModel(messagesViewModel: MessagesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BodyMapViewModel::class)
    internal abstract fun bodyMapViewModel(bodyMapViewModel: BodyMapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TasksViewModel::class)
    internal abstract fun tasksViewModel(tasksViewModel: TasksViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UpcomingViewModel::class)
    internal abstract fun upcomingViewModel(upcomingViewModel: UpcomingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SummaryViewModel::class)
    internal abstract fun summaryViewModel(summaryViewModel: SummaryViewModel): ViewModel

    /**
     * Method names take no part in the binding. Only the key annotation and the parameter and
     * return types decide which entry is added.
     */
    @Binds
    @IntoMap
    @ViewModelKey(IncidentsViewModel::class)
    internal abstract fun incidentsViewModel(incidentsViewModel: IncidentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OfflineStatusViewModel::class)
    internal abstract fun offlineStatusViewModel(offlineStatusViewModel: OfflineStatusViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ObservationsViewModel::class)
    internal abstract fun observationsViewModel(observationsViewModel: ObservationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfessionalContactsViewModel::class)
    internal abstract fun professionalContactsViewModel(professionalContactsViewModel: ProfessionalContactsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyRotaViewModel::class)
    internal abstract fun myRotaViewModel(myRotaViewModel: MyRotaViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MealOftheDayViewModel::class)
    internal abstract fun mealOftheDayViewModel(mealOftheDayViewModel: MealOftheDayViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OrdersViewModel::class)
    internal abstract fun ordersViewModel(ordersViewModel: OrdersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShiftHandOverViewModel::class)
    internal abstract fun shiftHandOverViewModel(shiftHandOverViewModel: ShiftHandOverViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    internal abstract fun feedbackViewModel(feedbackViewModel: FeedbackViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyProfileViewModel::class)
    internal abstract fun myProfileViewModel(myProfileViewModel: MyProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel::class)
    internal abstract fun ChangePasswordViewModel(changePasswordViewModel: ChangePasswordViewModel): ViewModel

    /**
     * Like every entry here, this is a binding rather than a stored instance. Unless its class
     * carries a scope annotation, Dagger builds a new ManageCareHomesViewModel each time the value
     * is requested from the graph.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ManageCareHomesViewModel::class)
    internal abstract fun manageCareHomesViewModel(manageCareHomesViewModel: ManageCareHomesViewModel): ViewModel
}
