/*
 * Creates the WebViewModel for the main screen. provideViewModel builds an INITIAL view state with
 * bottom-menu visibility options and calls createMiddlewares to assemble five middlewares from the
 * use cases. It then wraps both in a WebViewModelFactory that an activity-scoped ViewModelProvider
 * uses. ViewModelProvider returns the stored instance when one exists, so the state and
 * middlewares built here only take effect when the activity's store has no WebViewModel yet.
 */
package com.welnetra.dagger.main;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welnetra.R;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.ImageUploadHelper;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuVisibilityOptions;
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

public class MainViewModelModule {
  public final List<com.pridalio.architecture.mvi.middleware.Middleware<ViewModelAction, ViewState>>
      createMiddlewares(MainActivity activity,
                        LoadPageStateUseCase loadPageStateUseCase,
                        PageEventUseCase pageEventUseCase,
                        EventLogUseCase eventLogUseCase,
                        NavigationUseCase navigationUseCase,
                        AppReviewUseCase appReviewUseCase) {

    // The view model outlives a recreated activity, so its middlewares hold the application context.
    Context context = activity.getApplicationContext();
    // Arrays.asList keeps this order and returns a fixed-size list, so entries cannot be added or
    // removed after it is returned. The lambda reads the loading message from resources each time
    // it is called, not once here.
    return Arrays.asList(
      new WebPageActionMiddleware(),
      new TabActionMiddleware(eventLogUseCase),
      new BottomTabMiddleware(loadPageStateUseCase, pageEventUseCase, navigationUseCase),
      new WebPageMiddleware(new ImageUploadHelper(context),
                            () -> context.getString(R.string.message_loading_page_general)),
      new LoadingMiddleware(appReviewUseCase)
    );
  }

  public WebViewModel provideViewModel(MainActivity activity,
                                       LoadPageStateUseCase loadPageStateUseCase,
                                       PageEventUseCase pageEventUseCase,
                                       EventLogUseCase eventLogUseCase,
                                       NavigationUseCase navigationUseCase,
                                       AppReviewUseCase appReviewUseCase) {
    // Initial state handed to the factory. The two BottomMenuVisibilityOptions flags are passed
    // exactly as written; the modal screen's module builds the same state without any bottom-menu
    // options.
    ViewState viewState = ViewState.builder()
        .setType(ViewStateType.INITIAL)
        .setBottomMenuVisibilityOptions(new BottomMenuVisibilityOptions(true,
                                                              false))
        .build();

    // The middlewares and initial state are built on every call, even when the store already holds
    // a view model and they go unused.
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
