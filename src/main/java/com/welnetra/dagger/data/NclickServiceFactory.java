/*
 * Supplies an AnalyticsService: each get pulls the Application from its provider and passes it
 * with the module to NetworkModule.provideNclickService.
 */
package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NclickServiceFactory implements Factory<AnalyticsService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public NclickServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsService get() {
    // A new Retrofit-backed service with its own OkHttp client is built on every call.
    return proxyProvideNclickService(module, applicationProvider.get());
  }

  public static NclickServiceFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NclickServiceFactory(module, applicationProvider);
  }

  public static AnalyticsService proxyProvideNclickService(NetworkModule instance,
      Application application) {
    // A null from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNclickService(application));
  }
}
