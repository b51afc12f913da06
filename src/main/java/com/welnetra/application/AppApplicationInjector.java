/*
 * Static setters that store the dispatching injector and worker factory into AppApplication's
 * public fields, which injectIfNeeded and initWorkManager read.
 */
package com.welnetra.application;

import com.welnetra.dagger.worker.MapWorkerFactory;

import dagger.android.DispatchingAndroidInjector;

public final class AppApplicationInjector {

    public static void injectAndroidInjector(AppApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectWorkerFactory(AppApplication instance, MapWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
