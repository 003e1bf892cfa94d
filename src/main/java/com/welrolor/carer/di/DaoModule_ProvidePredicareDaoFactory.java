/*
 * Produces a PredicareDao by resolving the Application from its provider and handing it to
 * providePredicareDao on the stored DaoModule. get repeats both steps on each call and keeps no
 * result.
 */
package com.welrolor.carer.di;

import android.app.Application;

import com.welrolor.carer.dao.PredicareDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoModule_ProvidePredicareDaoFactory implements Factory<PredicareDao> {
  /**
   * The module is kept as an instance rather than used statically, because providePredicareDao is
   * an instance method called on it.
   */
  private final DaoModule module;

  private final Provider<Application> appProvider;

  public DaoModule_ProvidePredicareDaoFactory(DaoModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PredicareDao get() {
    return providePredicareDao(module, appProvider.get());
  }

  public static DaoModule_ProvidePredicareDaoFactory create(DaoModule module,
      Provider<Application> appProvider) {
    return new DaoModule_ProvidePredicareDaoFactory(module, appProvider);
  }

  public static PredicareDao providePredicareDao(DaoModule instance, Application app) {
    return instance.providePredicareDao(app);
  }
}
