package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.PushService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces PushService for api_base_url, the same base URL that ApiV2ServiceFactory uses. Nothing
 * is kept between get() calls.
 */
public final class ApiServiceFactory implements Factory<PushService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public ApiServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PushService get() {
    return proxyProvideApiService(module, applicationProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new ApiServiceFactory(module, applicationProvider);
  }

  /**
   * The module must be non-null. Each call creates its own OkHttpClient through provideApiService.
   */
  public static PushService proxyProvideApiService(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(application));
  }
}
