/*
 * Declares the injector for WebViewFragment and the factory type that creates it from a fragment.
 */
package com.welnetra.dagger;

import com.welnetra.view.webkit.ui.WebViewFragment;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewFragment> {
	interface Builder extends AndroidInjector.Factory<WebViewFragment> {}
}
