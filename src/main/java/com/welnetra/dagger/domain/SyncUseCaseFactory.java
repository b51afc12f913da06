package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.welnetra.domain.usecase.LoadPageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * nclickRepositoryProvider supplies an EventLogRepositoryContract and apiRepositoryProvider an
 * AuthRepositoryContract. Both are resolved on every get(), the event log first.
 */
public final class SyncUseCaseFactory implements Factory<LoadPageUseCase> {
  public final UseCaseModule module;
  public final Provider<EventLogRepositoryContract> nclickRepositoryProvider;

  public final Provider<AuthRepositoryContract> apiRepositoryProvider;

  public SyncUseCaseFactory(UseCaseModule module,
      Provider<EventLogRepositoryContract> nclickRepositoryProvider,
      Provider<AuthRepositoryContract> apiRepositoryProvider) {
    this.module = module;
    this.nclickRepositoryProvider = nclickRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public LoadPageUseCase get() {
    return proxyProvideSyncUseCase(module, nclickRepositoryProvider.get(), apiRepositoryProvider.get());
  }

  public static SyncUseCaseFactory create(UseCaseModule module,
      Provider<EventLogRepositoryContract> nclickRepositoryProvider,
      Provider<AuthRepositoryContract> apiRepositoryProvider) {
    return new SyncUseCaseFactory(module, nclickRepositoryProvider, apiRepositoryProvider);
  }

  /**
   * The names here differ from the fields, but the types line up: event log first, then auth, as
   * provideSyncUseCase expects.
   */
  public static LoadPageUseCase proxyProvideSyncUseCase(UseCaseModule instance,
      EventLogRepositoryContract eventLogRepositoryContract, AuthRepositoryContract authRepositoryContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncUseCase(eventLogRepositoryContract, authRepositoryContract));
  }
}
