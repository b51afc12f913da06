/*
 * Creates the WebViewModel for the modal web activity using the same five middlewares as the main
 * screen. The initial state is only marked INITIAL, with no bottom-menu options. createMiddlewares
 * supplies the chain and provideViewModel passes it, with the state, to a WebViewModelFactory
 * behind an activity-scoped ViewModelProvider. An instance already in the store is returned as is,
 * ignoring the new arguments.
 */
package com.welnetra.dagger.modal;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welnetra.R;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.view.modal.ModalWebViewActivity;
import com.welnetra.view.webkit.ImageUploadHelper;
import com.welnetra.view.webkit.viewmodel.WebViewModel;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.middleware.BottomTabMiddleware;
import com.welnetra.view.webkit.viewmodel.middleware.LoadingMiddleware;
import com.welnetra.view.webkit.viewmodel.middleware.TabActionMiddleware;
import com.welnetra.view.webkit.viewmodel.middleware.WebPageActionMiddleware;
import com.welnetra.view.webkit.viewmodel.middleware.WebPageMiddleware;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewStateType;

import java.util.Arrays;
import java.util.List;

public class ModalViewModelModule {
  public final List<com.pridalio.architecture.mvi.middleware.Middleware<ViewModelAction, ViewState>>
      createMiddlewares(ModalWebViewActivity activity,
                        LoadPageStateUseCase loadPageStateUseCase,
                        PageEventUseCase pageEventUseCase,
                        EventLogUseCase eventLogUseCase,
                        NavigationUseCase navigationUseCase,
                        AppReviewUseCase appReviewUseCase) {

    // The view model outlives a recreated activity, so its middlewares hold the application context.
    Context context = activity.getApplicationContext();
    // Order is kept as listed. Arrays.asList yields a fixed-size list, so add or remove on it
    // throws UnsupportedOperationException. The loading-message lambda resolves the string on each
    // call.
    return Arrays.asList(
        new WebPageActionMiddleware(),
        new TabActionMiddleware(eventLogUseCase),
        new BottomTabMiddleware(loadPageStateUseCase, pageEventUseCase, navigationUseCase),
        new WebPageMiddleware(new ImageUploadHelper(context),
                              () -> context.getString(R.string.message_loading_page_general)),
        new LoadingMiddleware(appReviewUseCase)
    );
  }

  public WebViewModel provideViewModel(ModalWebViewActivity activity,
                                       LoadPageStateUseCase loadPageStateUseCase,
                                       PageEventUseCase pageEventUseCase,
                                       EventLogUseCase eventLogUseCase,
                                       NavigationUseCase navigationUseCase,
                                       AppReviewUseCase appReviewUseCase) {
    // Only the state type is set. Unlike the main screen's module, no bottom-menu visibility
    // options are supplied, so whatever the builder holds for them is used.
    ViewState viewState = ViewState.builder()
        .setType(ViewStateType.INITIAL)
        .build();

    // The middleware list is built even when the store already holds a view model, in which case
    // it is discarded.
    return new ViewModelProvider(activity, new WebViewModel.WebViewModelFactory(
        viewState,
        createMiddlewares(activity,
                          loadPageStateUseCase,
                          pageEventUseCase,
                          eventLogUseCase,
                          navigationUseCase,
                          appReviewUseCase))
    ).get(WebViewModel.class);
  }
}
