/*
 * Fills a Dagger multibound map that links each background worker class to an object able to
 * construct it. Every method binds a worker's nested Creator type to the shared WorkerCreator
 * interface. Through @IntoMap with @WorkerKey, it files that Creator under the worker's class, so
 * code that receives the map can find a Creator from the class alone. The methods are never
 * called, since Dagger works from their signatures at compile time. A worker whose class has no
 * entry here cannot be found in this map.
 */
package com.welrolor.carer.di

import com.welrolor.carer.workmanager.AutoSyncWorker
import com.welrolor.carer.workmanager.KitchenPostSyncWorker
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker
import com.welrolor.carer.workmanager.MessagesPostSyncWorker
import com.welrolor.carer.workmanager.MessagesReadPostSyncWorker
import com.welrolor.carer.workmanager.MessagesSyncWorker
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker
import com.welrolor.carer.workmanager.NotificationsSyncWorker
import com.welrolor.carer.workmanager.ObservationCategoryWorker
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker
import com.welrolor.carer.workmanager.ResidentsSyncWorker
import com.welrolor.carer.workmanager.SessionWorker
import com.welrolor.carer.workmanager.TasksSyncWorker
import com.welrolor.carer.workmanager.UpcomingWorker
import com.welrolor.carer.workmanager.WorkerCreator

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class WorkerBindingModule {
    /**
     * The key and the parameter refer to the same worker. The map is looked up by the worker
     * class, and the value returned is the Creator passed as the parameter. Dagger fails the build
     * if two entries share a key.
     */
    @Binds
    @IntoMap
    @WorkerKey(UpcomingWorker::class)
    internal abstract fun bindUpcomingWorker(factory: UpcomingWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(ResidentsSyncWorker::class)
    internal abstract fun bindResidentsSyncWorker(factory: ResidentsSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(SessionWorker::class)
    internal abstract fun bindSessionWorker(factory: SessionWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(TasksSyncWorker::class)
    internal abstract fun bindTasksSyncWorker(factory: TasksSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(ObservationsSingleLogPostWorker::class)
    internal abstract fun bindObservationsSingleLogPostSyncWorker(factory: ObservationsSingleLogPostWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(ObservationsMultiLogPostWorker::class)
    internal abstract fun bindObservationsMultiLogPostSyncWorker(factory: ObservationsMultiLogPostWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(ObservationCategoryWorker::class)
    internal abstract fun bindObsCatWorker(factory: ObservationCategoryWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(KitchenRecordsSyncWorker::class)
    internal abstract fun bindKitchenRecordsSyncWorker(factory: KitchenRecordsSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(KitchenPostSyncWorker::class)
    internal abstract fun bindKitchenPostSyncWorker(factory: KitchenPostSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(AutoSyncWorker::class)
    internal abstract fun bindAutoSyncWorker(factory: AutoSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(MessagesSyncWorker::class)
    internal abstract fun bindMessagesSyncWorker(factory: MessagesSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(MessagesPostSyncWorker::class)
    internal abstract fun bindMessagesPostSyncWorker(factory: MessagesPostSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(MessagesReadPostSyncWorker::class)
    internal abstract fun bindMessagesReadPostSyncWorker(factory: MessagesReadPostSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(NotificationsSyncWorker::class)
    internal abstract fun bindNotificationsSyncWorker(factory: NotificationsSyncWorker.Creator): WorkerCreator

    @Binds
    @IntoMap
    @WorkerKey(NotificationsPostSyncWorker::class)
    internal abstract fun bindNotificationsPostSyncWorker(factory: NotificationsPostSyncWorker.Creator): WorkerCreator
}
