/*
 * Turns a LocalSettingsStore from its provider into an AppReviewRepository through
 * RepositoryModule.provideLocalRepository, which returns an AppDataRepository.
 */
package com.welnetra.dagger.domain;

import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.domain.repository.AppReviewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AppReviewRepository from the settings store alone. The app-review source is created inside
 * the module, so it cannot be replaced through this factory.
 */
public final class LocalRepositoryFactory implements Factory<AppReviewRepository> {
  public final RepositoryModule module;
  public final Provider<LocalSettingsStore> storeProvider;

  public LocalRepositoryFactory(RepositoryModule module,
      Provider<LocalSettingsStore> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public AppReviewRepository get() {
    // Each get asks the store provider again and builds a new AppDataRepository with a new review
    // data source, so two calls never share a review data source.
    return proxyProvideLocalRepository(module, storeProvider.get());
  }

  public static LocalRepositoryFactory create(RepositoryModule module,
      Provider<LocalSettingsStore> storeProvider) {
    return new LocalRepositoryFactory(module, storeProvider);
  }

  public static AppReviewRepository proxyProvideLocalRepository(RepositoryModule instance,
      LocalSettingsStore store) {
    // A null repository from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalRepository(store));
  }
}
