/*
 * Declares the injector for MainActivity and the factory type that creates it from an activity.
 */
package com.welnetra.dagger;

import com.welnetra.view.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
	interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
