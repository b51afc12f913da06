/*
 * Declares the review-prompt storage as Rx operations: three writes returning Completable and
 * three reads returning Single.
 */
package com.welnetra.data.datasource.local;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AppReviewDataSource {
    Completable incrementAppOpenCount();

    Completable recordUserOrderedOpenCount();

    Completable markReviewRequested();

    Single<Integer> getAppOpenCount();

    Single<Integer> getUserOrderedOpenCount();

    Single<Boolean> getReviewRequested();
}
