package com.welnetra.domain.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Source of the app-review counts and the review-requested flag read by AppReviewUseCase.
 */
public interface AppReviewRepository {
    Single<Boolean> isReviewRequested();

    Completable incrementAppOpenCount();

    Single<Integer> getUserOrderedOpenCount();

    Completable recordUserOrderedOpenCount();

    Completable markReviewRequested();

    Single<Integer> getAppOpenCount();

    Single<Integer> getOpenCountToTriggerReview();
}
