/*
 * Declares the injector for SplashActivity and the factory type that creates it from an activity.
 */
package com.welnetra.dagger;

import com.welnetra.view.splash.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
	interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
