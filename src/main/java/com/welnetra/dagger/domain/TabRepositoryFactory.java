/*
 * Supplies the tab menu repository: each get takes the Application and a BottomTabService, and
 * RepositoryModule.provideTabRepository wires them into a TabMenuRepository with a preference
 * source and a remote source.
 */
package com.welnetra.dagger.domain;

import android.app.Application;

import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.domain.repository.TabMenuRepositoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabRepositoryFactory implements Factory<TabMenuRepositoryContract> {
  public final RepositoryModule module;
  /**
   * Needed for string resources, because the module reads web_tab_base_url from it.
   */
  public final Provider<Application> applicationProvider;
  /**
   * BottomTabService, the type CdnServiceFactory supplies on the cdn_url base.
   */
  public final Provider<BottomTabService> apiServiceProvider;

  public TabRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<BottomTabService> apiServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TabMenuRepositoryContract get() {
    // Both providers are called on each get, and every call creates new data sources.
    return proxyProvideTabRepository(module, applicationProvider.get(), apiServiceProvider.get());
  }

  public static TabRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<BottomTabService> apiServiceProvider) {
    return new TabRepositoryFactory(module, applicationProvider, apiServiceProvider);
  }

  public static TabMenuRepositoryContract proxyProvideTabRepository(RepositoryModule instance,
      Application application, BottomTabService service) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTabRepository(application, service));
  }
}
