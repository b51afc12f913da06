package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.usecase.LoadPageStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoadPageStateUseCase, named Product here, built from the auth repository alone. Each
 * get() builds a new use case.
 */
public final class ProductUseCaseFactory implements Factory<LoadPageStateUseCase> {
  public final UseCaseModule module;
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;

  public ProductUseCaseFactory(UseCaseModule module,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LoadPageStateUseCase get() {
    return proxyProvideProductUseCase(module, sessionRepositoryProvider.get());
  }

  public static ProductUseCaseFactory create(UseCaseModule module,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    return new ProductUseCaseFactory(module, sessionRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the repository. The module must be non-null.
   */
  public static LoadPageStateUseCase proxyProvideProductUseCase(UseCaseModule instance,
      AuthRepositoryContract sessionRepositoryContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductUseCase(sessionRepositoryContract));
  }
}
