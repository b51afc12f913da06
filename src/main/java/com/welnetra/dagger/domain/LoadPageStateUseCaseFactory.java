/*
 * Supplies a LoadPageStateUseCase that UseCaseModule builds from a single AuthRepositoryContract,
 * the contract SessionRepositoryFactory builds from the user store and AccountService.
 */
package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.usecase.LoadPageStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoadPageStateUseCaseFactory implements Factory<LoadPageStateUseCase> {
  public final UseCaseModule module;
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;

  public LoadPageStateUseCaseFactory(UseCaseModule module,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadPageStateUseCase get() {
    // The auth repository is fetched from its provider on each get and wrapped in a new use case.
    return proxyProvideLoadPageStateUseCase(module, sessionRepositoryProvider.get());
  }

  public static LoadPageStateUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    return new LoadPageStateUseCaseFactory(module, sessionRepositoryProvider);
  }

  public static LoadPageStateUseCase proxyProvideLoadPageStateUseCase(UseCaseModule instance,
      AuthRepositoryContract sessionRepositoryContract) {
    // checkNotNullFromProvides throws NullPointerException if provideLoadPageStateUseCase returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadPageStateUseCase(sessionRepositoryContract));
  }
}
