/*
 * Sets a WebViewFragment's view model from outside by writing its public viewModel field.
 */
package com.welnetra.view.webkit.ui;

import com.welnetra.view.webkit.viewmodel.WebViewModel;

public final class WebViewFragmentBinder {

  public static void setViewModel(WebViewFragment fragment, WebViewModel viewModel) {
    fragment.viewModel = viewModel;
  }

}
