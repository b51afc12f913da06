/*
 * Builds the modal web screen's WebViewModel when asked. The factory stores the module plus one
 * provider for the activity and one for each of the five use cases. get() resolves every provider
 * and forwards the values to the static provideInstance, which delegates to the module and rejects
 * a null result. create is a static shortcut for the constructor, and provideInstance can be used
 * without a factory instance. No result is kept, so repeated get() calls always reach the module
 * again.
 */
package com.welnetra.dagger.modal;

import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.view.modal.ModalWebViewActivity;
import com.welnetra.view.webkit.viewmodel.WebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModalViewModelFactory implements Factory<WebViewModel> {
  /**
   * Module that performs the construction for every get() call.
   */
  public final ModalViewModelModule module;

  /**
   * Supplies the modal activity; its ViewModelStore decides whether an existing view model is
   * returned, and its application context reaches the middlewares.
   */
  public final Provider<ModalWebViewActivity> activityProvider;

  public final Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider;

  public final Provider<PageEventUseCase> pageEventUseCaseProvider;

  public final Provider<EventLogUseCase> eventLogUseCaseProvider;

  public final Provider<NavigationUseCase> navigationUseCaseProvider;

  public final Provider<AppReviewUseCase> appReviewUseCaseProvider;

  public ModalViewModelFactory(
      ModalViewModelModule module,
      Provider<ModalWebViewActivity> activityProvider,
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
    // Providers are read one value each, in argument order, before provideInstance runs, so a
    // failing provider aborts the call before the module is reached.
    return provideInstance(
        module,
        activityProvider.get(),
        loadPageStateUseCaseProvider.get(),
        pageEventUseCaseProvider.get(),
        eventLogUseCaseProvider.get(),
        navigationUseCaseProvider.get(),
        appReviewUseCaseProvider.get());
  }

  public static ModalViewModelFactory create(
      ModalViewModelModule module,
      Provider<ModalWebViewActivity> activityProvider,
      Provider<LoadPageStateUseCase> loadPageStateUseCaseProvider,
      Provider<PageEventUseCase> pageEventUseCaseProvider,
      Provider<EventLogUseCase> eventLogUseCaseProvider,
      Provider<NavigationUseCase> navigationUseCaseProvider,
      Provider<AppReviewUseCase> appReviewUseCaseProvider) {
    return new ModalViewModelFactory(
        module, activityProvider, loadPageStateUseCaseProvider, pageEventUseCaseProvider,
        eventLogUseCaseProvider, navigationUseCaseProvider, appReviewUseCaseProvider);
  }

  public static WebViewModel provideInstance(
      ModalViewModelModule module,
      ModalWebViewActivity activity,
      LoadPageStateUseCase loadPageStateUseCase,
      PageEventUseCase pageEventUseCase,
      EventLogUseCase eventLogUseCase,
      NavigationUseCase navigationUseCase,
      AppReviewUseCase appReviewUseCase) {
    // A null from provideViewModel becomes a NullPointerException here instead of a null injected
    // into the activity.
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
