/*
 * Declares the application-level injector for AppApplication and a builder that needs an
 * Application before build().
 */
package com.welnetra.dagger;

import android.app.Application;

import com.welnetra.application.AppApplication;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<AppApplication> {
    interface Builder {
        Builder application(Application application);
        AppComponent build();
    }
}
