/*
 * Wraps the tab menu repository in a NavigationUseCase through UseCaseModule.provideTabUseCase; it
 * takes the contract that TabRepositoryFactory produces.
 */
package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.TabMenuRepositoryContract;
import com.welnetra.domain.usecase.NavigationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabUseCaseFactory implements Factory<NavigationUseCase> {
  public final UseCaseModule module;
  public final Provider<TabMenuRepositoryContract> tabRepositoryProvider;

  public TabUseCaseFactory(UseCaseModule module,
      Provider<TabMenuRepositoryContract> tabRepositoryProvider) {
    this.module = module;
    this.tabRepositoryProvider = tabRepositoryProvider;
  }

  @Override
  public NavigationUseCase get() {
    // The repository is requested again on each get, and the module builds a new NavigationUseCase
    // around it.
    return proxyProvideTabUseCase(module, tabRepositoryProvider.get());
  }

  public static TabUseCaseFactory create(UseCaseModule module,
      Provider<TabMenuRepositoryContract> tabRepositoryProvider) {
    return new TabUseCaseFactory(module, tabRepositoryProvider);
  }

  public static NavigationUseCase proxyProvideTabUseCase(UseCaseModule instance,
      TabMenuRepositoryContract tabMenuRepositoryContract) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTabUseCase(tabMenuRepositoryContract));
  }
}
