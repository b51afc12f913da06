package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.MemoryRepository;
import com.welnetra.domain.usecase.PageEventUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves the memory, auth and API repositories in that order on every get(). The result is a
 * PageEventUseCase, named WebTab here.
 */
public final class WebTabUseCaseFactory implements Factory<PageEventUseCase> {
  public final UseCaseModule module;
  public final Provider<MemoryRepository> memoryRepositoryProvider;
  public final Provider<AuthRepositoryContract> sessionRepositoryProvider;
  public final Provider<ApiRepository> apiRepositoryProvider;

  public WebTabUseCaseFactory(UseCaseModule module,
      Provider<MemoryRepository> memoryRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.memoryRepositoryProvider = memoryRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PageEventUseCase get() {
    return proxyProvideWebTabUseCase(module, memoryRepositoryProvider.get(), sessionRepositoryProvider.get(), apiRepositoryProvider.get());
  }

  public static WebTabUseCaseFactory create(UseCaseModule module,
      Provider<MemoryRepository> memoryRepositoryProvider,
      Provider<AuthRepositoryContract> sessionRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new WebTabUseCaseFactory(module, memoryRepositoryProvider, sessionRepositoryProvider, apiRepositoryProvider);
  }

  /**
   * Three distinct types in the order provideWebTabUseCase expects, so the compiler catches any
   * reordering. Through MemoryRepositoryFactory, the memory repository can carry a fresh
   * PendingIdBuffer on each call.
   */
  public static PageEventUseCase proxyProvideWebTabUseCase(UseCaseModule instance,
      MemoryRepository memoryRepositoryContract, AuthRepositoryContract sessionRepositoryContract,
      ApiRepository apiRepositoryContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebTabUseCase(memoryRepositoryContract, sessionRepositoryContract, apiRepositoryContract));
  }
}
