/*
 * Supplies a PageEventUseCase built from the push, auth and ApiRepository contracts. Each get asks
 * all three providers in turn and passes the results to UseCaseModule.provideWebTabUseCase,
 * rejecting a null result. Both the push repository and ApiRepository are built on PushService, so
 * this use case brings together the two repositories backed by it.
 */
package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.PushRepositoryContract;
import com.welnetra.domain.usecase.PageEventUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebTabUseCaseFactory implements Factory<PageEventUseCase> {
  public final UseCaseModule module;
  /**
   * Source of the push repository, the first constructor argument.
   */
  public final Provider<PushRepositoryContract> pushRepositoryProvider;
  /**
   * Source of the auth repository, the second argument.
   */
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;
  /**
   * Source of the ApiRepository, the third argument.
   */
  public final Provider<ApiRepository> apiRepositoryProvider;

  public WebTabUseCaseFactory(UseCaseModule module,
      Provider<PushRepositoryContract> pushRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PageEventUseCase get() {
    // The providers are invoked in argument order on every get, so each call builds a new use
    // case.
    return proxyProvideWebTabUseCase(module, pushRepositoryProvider.get(), sessionRepositoryProvider.get(), apiRepositoryProvider.get());
  }

  public static WebTabUseCaseFactory create(UseCaseModule module,
      Provider<PushRepositoryContract> pushRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new WebTabUseCaseFactory(module, pushRepositoryProvider, sessionRepositoryProvider, apiRepositoryProvider);
  }

  /**
   * Three distinct types in the order provideWebTabUseCase expects, so the compiler catches any
   * reordering. Through PushRepositoryFactory, the push repository can carry a fresh
   * PendingIdBuffer on each call.
   */
  public static PageEventUseCase proxyProvideWebTabUseCase(UseCaseModule instance,
      PushRepositoryContract pushRepositoryContract, AuthRepositoryContract sessionRepositoryContract,
      ApiRepository apiRepositoryContract) {
    // A null from the module raises NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideWebTabUseCase(pushRepositoryContract, sessionRepositoryContract, apiRepositoryContract));
  }
}
