/*
 * Supplies a BottomTabService by passing the module and the current Application to
 * NetworkModule.provideCdnService, rejecting a null result.
 */
package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.BottomTabService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdnServiceFactory implements Factory<BottomTabService> {
  public final NetworkModule module;
  public final Provider<Application> applicationProvider;

  public CdnServiceFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BottomTabService get() {
    // The Application is fetched from its provider on each get, and every call builds a new
    // Retrofit service.
    return proxyProvideCdnService(module, applicationProvider.get());
  }

  public static CdnServiceFactory create(NetworkModule module, Provider<Application> applicationProvider) {
    return new CdnServiceFactory(module, applicationProvider);
  }

  public static BottomTabService proxyProvideCdnService(NetworkModule instance, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCdnService(application));
  }
}
