package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.AppReviewRepository;
import com.welnetra.domain.usecase.AppReviewUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The cache repository is resolved before the auth repository. Each get() yields a new
 * AppReviewUseCase, and its repositories are only as fresh as their own providers make them.
 */
public final class AppReviewUseCaseFactory implements Factory<AppReviewUseCase> {
  public final UseCaseModule module;
  public final Provider<AppReviewRepository> localRepositoryProvider;
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;

  public AppReviewUseCaseFactory(UseCaseModule module,
      Provider<AppReviewRepository> localRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public AppReviewUseCase get() {
    return proxyProvideAppReviewUseCase(module, localRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static AppReviewUseCaseFactory create(UseCaseModule module,
      Provider<AppReviewRepository> localRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    return new AppReviewUseCaseFactory(module, localRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * The module must be non-null. Both repositories reach AppReviewUseCase in the same order as the
   * parameters here.
   */
  public static AppReviewUseCase proxyProvideAppReviewUseCase(UseCaseModule instance,
      AppReviewRepository localRepository, AuthRepositoryContract sessionRepositoryContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppReviewUseCase(localRepository, sessionRepositoryContract));
  }
}
