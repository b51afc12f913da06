package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces AccountService for api_base_url, which it shares with PushServiceFactory. Each get()
 * creates a separate OkHttpClient.
 */
public final class AccountServiceFactory implements Factory<AccountService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public AccountServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountService get() {
    return proxyProvideAccountService(module, applicationProvider.get());
  }

  public static AccountServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new AccountServiceFactory(module, applicationProvider);
  }

  /**
   * The module must be non-null. The Application is passed to provideAccountService unchanged.
   */
  public static AccountService proxyProvideAccountService(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService(application));
  }
}
