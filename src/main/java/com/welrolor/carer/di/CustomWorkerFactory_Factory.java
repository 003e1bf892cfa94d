/*
 * Builds CustomWorkerFactory objects for the Dagger graph. get resolves the worker map from its
 * provider and passes it to newInstance, which calls the constructor directly. Nothing is cached,
 * so every get call reads the map anew and returns a new CustomWorkerFactory.
 */
package com.welrolor.carer.di;

import androidx.work.ListenableWorker;

import com.welrolor.carer.workmanager.WorkerCreator;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CustomWorkerFactory_Factory implements Factory<CustomWorkerFactory> {
  /**
   * The map's values are providers, so it holds ways to obtain WorkerCreator objects rather than
   * the creators themselves.
   */
  private final Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>>> workerFactoriesProvider;

  public CustomWorkerFactory_Factory(
      Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>>> workerFactoriesProvider) {
    this.workerFactoriesProvider = workerFactoriesProvider;
  }

  @Override
  public CustomWorkerFactory get() {
    return newInstance(workerFactoriesProvider.get());
  }

  public static CustomWorkerFactory_Factory create(
      Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>>> workerFactoriesProvider) {
    return new CustomWorkerFactory_Factory(workerFactoriesProvider);
  }

  public static CustomWorkerFactory newInstance(
      Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactories) {
    return new CustomWorkerFactory(workerFactories);
  }
}
