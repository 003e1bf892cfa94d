package com.welrolor.carer.di

import android.app.Application
import androidx.room.Room
import com.welrolor.carer.dao.PredicareDao
import com.welrolor.carer.dao.PredicareDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Room opens the file on the first query, not at build(). Injecting the DAO does no disk work
 * itself.
 */
@Module
class DaoModule {

    /**
     * One database for the app. The result is declared nullable because DBHelper takes a
     * nullable DAO (the given DaoModule_ProvidePredicareDaoFactory has no null check).
     */
    @Singleton
    @Provides
    fun providePredicareDao(app: Application): PredicareDao? =
        Room.databaseBuilder(app, PredicareDatabase::class.java, "predicare_database")
            .build()
            .predicareDao()
}
