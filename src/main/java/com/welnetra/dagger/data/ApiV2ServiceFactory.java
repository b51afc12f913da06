package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces AccountService for api_base_url, which it shares with ApiServiceFactory. Each get()
 * creates a separate OkHttpClient.
 */
public final class ApiV2ServiceFactory implements Factory<AccountService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public ApiV2ServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountService get() {
    return proxyProvideApiV2Service(module, applicationProvider.get());
  }

  public static ApiV2ServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new ApiV2ServiceFactory(module, applicationProvider);
  }

  /**
   * The module must be non-null. The Application is passed to provideApiV2Service unchanged.
   */
  public static AccountService proxyProvideApiV2Service(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiV2Service(application));
  }
}
