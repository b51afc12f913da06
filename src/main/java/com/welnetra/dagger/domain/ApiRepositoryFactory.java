/*
 * Supplies an ApiRepository: each get takes a PushService from its provider, and RepositoryModule
 * wraps it in a BadgeCountRepository.
 */
package com.welnetra.dagger.domain;

import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.domain.repository.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiRepositoryFactory implements Factory<ApiRepository> {
  public final RepositoryModule module;
  public final Provider<PushService> apiServiceProvider;

  public ApiRepositoryFactory(RepositoryModule module, Provider<PushService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiRepository get() {
    // The ApiRepository is backed by the push API interface, not AccountService, although both are
    // built on api_base_url in NetworkModule.
    return proxyProvideApiRepository(module, apiServiceProvider.get());
  }

  public static ApiRepositoryFactory create(RepositoryModule module,
      Provider<PushService> apiServiceProvider) {
    return new ApiRepositoryFactory(module, apiServiceProvider);
  }

  public static ApiRepository proxyProvideApiRepository(RepositoryModule instance,
      PushService service) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException when the
    // dependency is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApiRepository(service));
  }
}
