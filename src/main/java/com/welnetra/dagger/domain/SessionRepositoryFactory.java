/*
 * Builds the AuthRepositoryContract by pairing a LocalUserStore with an AccountService and passing
 * both to RepositoryModule.provideSessionRepository, which returns an AuthRepository.
 */
package com.welnetra.dagger.domain;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.remote.network.AccountService;
import com.welnetra.domain.repository.AuthRepositoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<AuthRepositoryContract> {
  public final RepositoryModule module;
  /**
   * User store; SessionStoreFactory binds this type to EncryptedAppPreferences.
   */
  public final Provider<LocalUserStore> storeProvider;
  /**
   * AccountService, which NetworkModule builds on api_base_url.
   */
  public final Provider<AccountService> apiServiceProvider;

  public SessionRepositoryFactory(RepositoryModule module, Provider<LocalUserStore> storeProvider,
      Provider<AccountService> apiServiceProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepositoryContract get() {
    // The store goes first and the service second, matching provideSessionRepository, and both
    // providers are called on every get.
    return proxyProvideSessionRepository(module, storeProvider.get(), apiServiceProvider.get());
  }

  public static SessionRepositoryFactory create(RepositoryModule module,
      Provider<LocalUserStore> storeProvider, Provider<AccountService> apiServiceProvider) {
    return new SessionRepositoryFactory(module, storeProvider, apiServiceProvider);
  }

  public static AuthRepositoryContract proxyProvideSessionRepository(RepositoryModule instance,
      LocalUserStore store, AccountService service) {
    // A null repository from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRepository(store, service));
  }
}
