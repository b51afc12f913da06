/*
 * Declares the injector for ModalWebViewActivity and the factory type that creates it from an
 * activity.
 */
package com.welnetra.dagger;

import com.welnetra.view.modal.ModalWebViewActivity;

import dagger.android.AndroidInjector;

public interface ModalWebViewActivitySubcomponent extends AndroidInjector<ModalWebViewActivity> {
	interface Builder extends AndroidInjector.Factory<ModalWebViewActivity> {}
}
