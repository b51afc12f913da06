package com.welnetra.view.splash;

import com.welnetra.domain.usecase.LocalSyncUseCase;

public final class SplashInjector {

    public static void injectUseCase(SplashActivity activity, LocalSyncUseCase localSyncUseCase) {
        // Assigns the field directly, so linkUseCase must stay public.
        activity.linkUseCase = localSyncUseCase;
    }
}
