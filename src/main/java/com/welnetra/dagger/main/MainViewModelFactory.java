/*
 * Builds the main screen's WebViewModel on request. The factory holds the module and one provider
 * per dependency. get() pulls a fresh value from each provider and passes them to the static
 * provideInstance, which asks the module for the view model and rejects a null result. The
 * constructor and create build the factory the same way, and provideInstance can be called
 * directly when the dependencies are already in hand. Nothing is cached here; any reuse of the
 * view model comes only from the module's ViewModelProvider lookup.
 */
package com.welnetra.dagger.main;

import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.viewmodel.WebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<WebViewModel> {
  /**
   * Module whose provideViewModel does the actual construction; every get() call goes through this
   * same instance.
   */
  public final MainViewModelModule module;

  /**
   * Supplies the activity whose ViewModelStore scopes the returned view model and whose
   * application context the module hands to the middlewares.
   */
  public final Provider<MainActivity> activityProvider;

  public final Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider;

  public final Provider<PageEventUseCase> pageEventUseCaseProvider;

  public final Provider<EventLogUseCase> eventLogUseCaseProvider;

  public final Provider<NavigationUseCase> navigationUseCaseProvider;

  public final Provider<AppReviewUseCase> appReviewUseCaseProvider;

  public MainViewModelFactory(
      MainViewModelModule module,
      Provider<MainActivity> activityProvider,
      Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider,
      Provider<PageEventUseCase> pageEventUseCaseProvider,
      Provider<EventLogUseCase> eventLogUseCaseProvider,
      Provider<NavigationUseCase> navigationUseCaseProvider,
      Provider<AppReviewUseCase> appReviewUseCaseProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.loadPageStateUseCaseProvider = loadPageStateUseCaseProvider;
    this.pageEventUseCaseProvider = pageEventUseCaseProvider;
    this.eventLogUseCaseProvider = eventLogUseCaseProvider;
    this.navigationUseCaseProvider = navigationUseCaseProvider;
    this.appReviewUseCaseProvider = appReviewUseCaseProvider;
  }

  @Override
  public WebViewModel get() {
    // Each provider is queried exactly once per call, left to right, before the module runs. A
    // provider that throws therefore stops the build before any view model lookup happens.
    return provideInstance(
        module,
        activityProvider.get(),
        loadPageStateUseCaseProvider.get(),
        pageEventUseCaseProvider.get(),
        eventLogUseCaseProvider.get(),
        navigationUseCaseProvider.get(),
        appReviewUseCaseProvider.get());
  }

  public static MainViewModelFactory create(
      MainViewModelModule module,
      Provider<MainActivity> activityProvider,
      Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider,
      Provider<PageEventUseCase> pageEventUseCaseProvider,
      Provider<EventLogUseCase> eventLogUseCaseProvider,
      Provider<NavigationUseCase> navigationUseCaseProvider,
      Provider<AppReviewUseCase> appReviewUseCaseProvider) {
    return new MainViewModelFactory(
        module, activityProvider, loadPageStateUseCaseProvider, pageEventUseCaseProvider,
        eventLogUseCaseProvider, navigationUseCaseProvider, appReviewUseCaseProvider);
  }

  public static WebViewModel provideInstance(
      MainViewModelModule module,
      MainActivity activity,
      LoadPageStateUseCase loadPageStateUseCase,
      PageEventUseCase pageEventUseCase,
      EventLogUseCase eventLogUseCase,
      NavigationUseCase navigationUseCase,
      AppReviewUseCase appReviewUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if provideViewModel returns null, so
    // the injection site never receives null.
    return Preconditions.checkNotNullFromProvides(
        module.provideViewModel(
            activity,
            loadPageStateUseCase,
            pageEventUseCase,
            eventLogUseCase,
            navigationUseCase,
            appReviewUseCase));
  }
}
