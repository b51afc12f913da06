/*
 * Builds an EventLogUseCase from two repositories, an EventLogRepositoryContract and an
 * AuthRepositoryContract. Each is fetched from its own provider on every get and passed, in that
 * order, to UseCaseModule.provideEventLogUseCase.
 */
package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.welnetra.domain.usecase.EventLogUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLogUseCaseFactory implements Factory<EventLogUseCase> {
  public final UseCaseModule module;
  /**
   * Supplies the event log repository, which goes first into the use case.
   */
  public final Provider<EventLogRepositoryContract> nclickRepositoryProvider;

  /**
   * Supplies the AuthRepositoryContract, which goes second into the use case.
   */
  public final Provider<AuthRepositoryContract> apiRepositoryProvider;

  public EventLogUseCaseFactory(UseCaseModule module,
      Provider<EventLogRepositoryContract> nclickRepositoryProvider,
      Provider<AuthRepositoryContract> apiRepositoryProvider) {
    this.module = module;
    this.nclickRepositoryProvider = nclickRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public EventLogUseCase get() {
    // Both providers are called on each get, so every call builds a new use case around whatever
    // repositories the providers return at that moment.
    return proxyProvideEventLogUseCase(module, nclickRepositoryProvider.get(), apiRepositoryProvider.get());
  }

  public static EventLogUseCaseFactory create(UseCaseModule module,
      Provider<EventLogRepositoryContract> nclickRepositoryProvider,
      Provider<AuthRepositoryContract> apiRepositoryProvider) {
    return new EventLogUseCaseFactory(module, nclickRepositoryProvider, apiRepositoryProvider);
  }

  /**
   * The names here differ from the fields, but the types line up: event log first, then auth, as
   * provideEventLogUseCase expects.
   */
  public static EventLogUseCase proxyProvideEventLogUseCase(UseCaseModule instance,
      EventLogRepositoryContract eventLogRepositoryContract, AuthRepositoryContract authRepositoryContract) {
    // A null use case from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventLogUseCase(eventLogRepositoryContract, authRepositoryContract));
  }
}
