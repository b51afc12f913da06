/*
 * Assembles a PushRepository from the Application, the LocalUserStore, a PendingIdBuffer and the
 * PushService. Each get pulls all four from their providers and passes them, in that order, to
 * RepositoryModule.providePushRepository, whose result is null-checked. MemoryModule builds a new
 * PendingIdBuffer per call, so whether repositories share one buffer depends on what
 * memoryCacheProvider returns.
 */
package com.welnetra.dagger.domain;

import android.app.Application;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.domain.repository.PushRepositoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushRepositoryFactory implements Factory<PushRepositoryContract> {
  public final RepositoryModule module;
  /**
   * Passed through to PushRepository as its first argument.
   */
  public final Provider<Application> applicationProvider;
  /**
   * User store; SessionStoreFactory supplies this type from EncryptedAppPreferences.
   */
  public final Provider<LocalUserStore> storeProvider;
  /**
   * Buffer handed to the repository; its lifetime follows this provider.
   */
  public final Provider<PendingIdBuffer> memoryCacheProvider;
  /**
   * PushService, which NetworkModule builds on api_base_url.
   */
  public final Provider<PushService> apiServiceProvider;

  public PushRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider, Provider<LocalUserStore> storeProvider,
      Provider<PendingIdBuffer> memoryCacheProvider, Provider<PushService> apiServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PushRepositoryContract get() {
    // The argument order must match providePushRepository. All four types differ, so misordering
    // them is a compile error rather than a silent mix-up.
    return proxyProvidePushRepository(module, applicationProvider.get(), storeProvider.get(), memoryCacheProvider.get(), apiServiceProvider.get());
  }

  public static PushRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider, Provider<LocalUserStore> storeProvider,
      Provider<PendingIdBuffer> memoryCacheProvider, Provider<PushService> apiServiceProvider) {
    return new PushRepositoryFactory(module, applicationProvider, storeProvider, memoryCacheProvider, apiServiceProvider);
  }

  public static PushRepositoryContract proxyProvidePushRepository(RepositoryModule instance,
      Application application, LocalUserStore store, PendingIdBuffer memoryCache,
      PushService service) {
    // The module passes these four arguments to the PushRepository constructor unchanged and in
    // the same order.
    return Preconditions.checkNotNullFromProvides(instance.providePushRepository(application, store, memoryCache, service));
  }
}
