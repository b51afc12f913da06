/*
 * Shares the hosting activity's WebViewModel with the fragment by reading it from that activity's
 * ViewModelStore.
 */
package com.welnetra.dagger.webview;

import androidx.lifecycle.ViewModelProvider;

import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.viewmodel.WebViewModel;

public class WebViewViewModelModule {
  public WebViewModel provideViewModel(WebViewFragment fragment) {
    return new ViewModelProvider(fragment.getActivity()).get(WebViewModel.class);
  }
}
