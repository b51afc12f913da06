package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.AppReviewRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class AppReviewUseCase {

    public final AppReviewRepository appReviewRepository;
    public final AuthRepositoryContract authRepository;

    public AppReviewUseCase(AppReviewRepository appReviewRepository, AuthRepositoryContract authRepository) {
        this.appReviewRepository = appReviewRepository;
        this.authRepository = authRepository;
    }

    /**
     * The app open is counted only when the flag is false; true (review requested or due) skips
     * the count.
     */
    private CompletableSource incrementAppOpenCountUnless(Boolean requestedOrDue) throws Exception {
        if (requestedOrDue) {
            return Completable.complete();
        } else {
            return appReviewRepository.incrementAppOpenCount();
        }
    }

    /**
     * A true review-requested flag short-circuits. When the flag is false, the open-count check
     * from isReviewDue decides the result.
     */
    private SingleSource<Boolean> isRequestedOrDue(Boolean reviewRequested) throws Exception {
        if (reviewRequested) {
            return Single.just(true);
        } else {
            return isReviewDue();
        }
    }

    /**
     * The ordered open count is recorded only when the resolved flag is false.
     */
    private CompletableSource recordUserOrderedOpenCountUnless(Boolean requestedOrDue) throws Exception {
        if (requestedOrDue) {
            return Completable.complete();
        } else {
            return appReviewRepository.recordUserOrderedOpenCount();
        }
    }

    /**
     * Runs the same three-count check as isReviewDue, but a true review-requested flag skips it
     * and yields false.
     */
    private SingleSource<Boolean> isDueUnlessRequested(Boolean reviewRequested) throws Exception {
        if (reviewRequested) {
            return Single.just(false);
        } else {
            return Single.zip(
                    appReviewRepository.getAppOpenCount(),
                    appReviewRepository.getOpenCountToTriggerReview(),
                    appReviewRepository.getUserOrderedOpenCount(),
                    (appOpenCount, openCountToTrigger, orderedOpenCount) -> shouldRequestReview(appOpenCount, openCountToTrigger, orderedOpenCount)
            );
        }
    }

    public Completable countAppOpen() {
        return isReviewRequestedOrDue().flatMapCompletable(this::incrementAppOpenCountUnless);
    }

    public final Single<Boolean> isReviewRequestedOrDue() {
        return appReviewRepository.isReviewRequested()
                .flatMap(this::isRequestedOrDue)
                ;
    }

    public final Single<Boolean> isReviewDue() {
        return Single.zip(
                appReviewRepository.getAppOpenCount(),
                appReviewRepository.getOpenCountToTriggerReview(),
                appReviewRepository.getUserOrderedOpenCount(),
                (appOpenCount, openCountToTrigger, orderedOpenCount) -> shouldRequestReview(appOpenCount, openCountToTrigger, orderedOpenCount));
    }

    public Completable markReviewRequested() {
        return appReviewRepository.markReviewRequested();
    }

    public Completable recordOrderCompleted() {
        return isReviewRequestedOrDue().flatMapCompletable(this::recordUserOrderedOpenCountUnless);
    }

    /**
     * The repository is consulted only for the "/new-in" path, matched case-insensitively, and
     * only when an access token is stored. Any other path, or no token, yields false.
     */
    public Single<Boolean> shouldShowAppReview(String tabMenuPath) {
        if ("/new-in".equalsIgnoreCase(tabMenuPath) && authRepository.hasAccessToken()) {
            return appReviewRepository.isReviewRequested()
                    .flatMap(this::isDueUnlessRequested);

        } else {
            return Single.just(false);
        }
    }

    /**
     * True either when opens < trigger, ordered > 0 and opens > ordered, e.g. (3, 5, 2), or when
     * opens > trigger and ordered <= 0, e.g. (6, 5, 0). Equal open and trigger counts never
     * request a review.
     */
    public final boolean shouldRequestReview(int appOpenCount, int openCountToTrigger, int orderedOpenCount) {
        return (appOpenCount < openCountToTrigger && orderedOpenCount > 0 && appOpenCount >= orderedOpenCount + 1) || (appOpenCount > openCountToTrigger && orderedOpenCount <= 0);
    }
}
