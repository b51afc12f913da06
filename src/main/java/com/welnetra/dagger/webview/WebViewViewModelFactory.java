/*
 * Gives a WebViewFragment the WebViewModel of its hosting activity. get() resolves the fragment
 * from its provider, and provideInstance delegates to the module and throws a NullPointerException
 * if the module returns null. Nothing is cached in this factory.
 */
package com.welnetra.dagger.webview;

import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.viewmodel.WebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewViewModelFactory implements Factory<WebViewModel> {
  public final WebViewViewModelModule module;

  public final Provider<WebViewFragment> fragmentProvider;

  public WebViewViewModelFactory(
      WebViewViewModelModule module, Provider<WebViewFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public WebViewModel get() {
    // The fragment must be attached when get() runs, because the module reads its activity.
    return provideInstance(module, fragmentProvider.get());
  }

  public static WebViewViewModelFactory create(
      WebViewViewModelModule module, Provider<WebViewFragment> fragmentProvider) {
    return new WebViewViewModelFactory(module, fragmentProvider);
  }

  public static WebViewModel provideInstance(
      WebViewViewModelModule module, WebViewFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(fragment));
  }
}
