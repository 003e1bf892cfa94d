package com.welrolor.carer.di

import android.app.Application
import com.welrolor.carer.MainApplication
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.android.support.DaggerApplication
import javax.inject.Singleton

/**
 * The app's object graph: built once by MainApplication from the Application, it injects the
 * activities and fragments and hands WorkManager the worker factory.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        DaoModule::class,
        NetworkModule::class,
        ActivitysBindingModule::class,
        FragmentsBindingModule::class,
        ViewModelModule::class,
        WorkerBindingModule::class
    ]
)
interface AppComponent : AndroidInjector<DaggerApplication> {

    fun inject(app: MainApplication)

    /** The WorkerFactory that builds the app's workers with their dependencies. */
    fun factory(): CustomWorkerFactory

    @Component.Builder
    interface Builder {
        /**
         * This puts the Application into the graph. AppModule and DaoModule take it to open
         * preferences and the database.
         */
        @BindsInstance
        fun create(app: Application): Builder

        fun build(): AppComponent
    }
}
