package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.PushService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces PushService for api_base_url, the same base URL that AccountServiceFactory uses.
 * Nothing is kept between get() calls.
 */
public final class PushServiceFactory implements Factory<PushService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public PushServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PushService get() {
    return proxyProvidePushService(module, applicationProvider.get());
  }

  public static PushServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new PushServiceFactory(module, applicationProvider);
  }

  /**
   * The module must be non-null. Each call creates its own OkHttpClient through providePushService.
   */
  public static PushService proxyProvidePushService(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providePushService(application));
  }
}
