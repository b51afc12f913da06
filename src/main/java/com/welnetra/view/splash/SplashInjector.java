package com.welnetra.view.splash;

import com.welnetra.domain.usecase.AppReviewUseCase;

public final class SplashInjector {

    public static void injectUseCase(SplashActivity activity, AppReviewUseCase appReviewUseCase) {
        // Assigns the field directly, so appReviewUseCase must stay public.
        activity.appReviewUseCase = appReviewUseCase;
    }
}
