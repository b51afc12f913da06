package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.CacheRepository;
import com.welnetra.domain.usecase.LocalSyncUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The cache repository is resolved before the auth repository. Each get() yields a new
 * LocalSyncUseCase, and its repositories are only as fresh as their own providers make them.
 */
public final class LocalSyncUseCaseFactory implements Factory<LocalSyncUseCase> {
  public final UseCaseModule module;
  public final Provider<CacheRepository> localRepositoryProvider;
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;

  public LocalSyncUseCaseFactory(UseCaseModule module,
      Provider<CacheRepository> localRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public LocalSyncUseCase get() {
    return proxyProvideLocalSyncUseCase(module, localRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static LocalSyncUseCaseFactory create(UseCaseModule module,
      Provider<CacheRepository> localRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider) {
    return new LocalSyncUseCaseFactory(module, localRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * The module must be non-null. Both repositories reach LocalSyncUseCase in the same order as the
   * parameters here.
   */
  public static LocalSyncUseCase proxyProvideLocalSyncUseCase(UseCaseModule instance,
      CacheRepository localRepository, AuthRepositoryContract sessionRepositoryContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalSyncUseCase(localRepository, sessionRepositoryContract));
  }
}
