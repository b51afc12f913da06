/*
 * Wraps an AnalyticsService in an EventLogRepository through
 * RepositoryModule.provideNclickRepository and exposes it as EventLogRepositoryContract, the type
 * EventLogUseCaseFactory takes.
 */
package com.welnetra.dagger.domain;

import com.welnetra.data.datasource.remote.network.AnalyticsService;
import com.welnetra.domain.repository.EventLogRepositoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NclickRepositoryFactory implements Factory<EventLogRepositoryContract> {
  public final RepositoryModule module;
  /**
   * Supplies the AnalyticsService, the remote interface the repository is built on.
   */
  public final Provider<AnalyticsService> repositoryProvider;

  public NclickRepositoryFactory(RepositoryModule module,
      Provider<AnalyticsService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventLogRepositoryContract get() {
    // The service is fetched on each get, so each call yields a new repository.
    return proxyProvideNclickRepository(module, repositoryProvider.get());
  }

  public static NclickRepositoryFactory create(RepositoryModule module,
      Provider<AnalyticsService> repositoryProvider) {
    return new NclickRepositoryFactory(module, repositoryProvider);
  }

  public static EventLogRepositoryContract proxyProvideNclickRepository(RepositoryModule instance,
      AnalyticsService repository) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNclickRepository(repository));
  }
}
