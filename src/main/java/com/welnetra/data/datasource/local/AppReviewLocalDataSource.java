/*
 * Persists three review-prompt values in one named Preferences file: the app-open counter, the
 * open count recorded when the user ordered, and a review-requested flag. Every access is wrapped
 * in an Rx type subscribed on the io scheduler, and private read helpers supply the defaults. The
 * two count writes first read the current open count, then flatMap into a Completable that stores
 * a value derived from it. Nothing is read or written until the returned Single or Completable is
 * subscribed.
 */
package com.welnetra.data.datasource.local;

import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class AppReviewLocalDataSource implements AppReviewDataSource {
    private static final String PREFS = "com.welnetra.data.AppReviewPreferences";
    private static final String KEY_APP_OPEN_COUNT = "KEY_APP_OPEN_COUNT";
    private static final String KEY_USER_ORDERED_OPEN_COUNT = "KEY_USER_ORDERED_OPEN_COUNT";
    private static final String KEY_REVIEW_REQUESTED = "KEY_REVIEW_REQUESTED_BEFORE";

    /**
     * Opened by name when the object is built; every key below is stored in this file.
     */
    public final Preferences preferences = BasePreferences.get(PREFS);

    @Override
    public Completable incrementAppOpenCount() {
        // The read and the write run as two steps in sequence. saveAppOpenCount stores the read
        // count + 1: a stored 3 becomes 4, and a missing key reads as 0 and becomes 1.
        return getAppOpenCount()
                .flatMapCompletable(this::completeAppOpenIncrement)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the current app open count as the open count at which the user ordered.
     */
    @Override
    public Completable recordUserOrderedOpenCount() {
        // Unlike incrementAppOpenCount, this stores the read count unchanged, so calling it right
        // after an increment records the incremented value.
        return getAppOpenCount()
                .flatMapCompletable(this::completeUserOrderedSave)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markReviewRequested() {
        // Writes only true; no method here ever clears the flag once it is set.
        return Completable.fromAction(this::saveReviewRequested)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Integer> getAppOpenCount() {
        return Single.fromCallable(this::readAppOpenCount)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Integer> getUserOrderedOpenCount() {
        return Single.fromCallable(this::readUserOrderedOpenCount)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> getReviewRequested() {
        return Single.fromCallable(this::readReviewRequested)
                .subscribeOn(Schedulers.io());
    }

    private CompletableSource completeAppOpenIncrement(Integer count) throws Exception {
        return Completable.fromAction(() -> saveAppOpenCount(count));
    }

    private CompletableSource completeUserOrderedSave(Integer count) throws Exception {
        return Completable.fromAction(() -> saveUserOrderedOpenCount(count));
    }

    private Integer readAppOpenCount() throws Exception {
        return preferences.getInt(KEY_APP_OPEN_COUNT, 0);
    }

    private Integer readUserOrderedOpenCount() throws Exception {
        // The -1 default separates a count that was never recorded from a recorded count of 0.
        return preferences.getInt(KEY_USER_ORDERED_OPEN_COUNT, -1);
    }

    private Boolean readReviewRequested() throws Exception {
        return preferences.getBoolean(KEY_REVIEW_REQUESTED, false);
    }

    private void saveAppOpenCount(Integer currentCount) throws Exception {
        // The +1 is applied here rather than in the read, so getAppOpenCount reports exactly the
        // stored value.
        preferences.putInt(KEY_APP_OPEN_COUNT, currentCount + 1);
    }

    private void saveUserOrderedOpenCount(Integer openCount) throws Exception {
        preferences.putInt(KEY_USER_ORDERED_OPEN_COUNT, openCount);
    }

    private void saveReviewRequested() throws Exception {
        preferences.putBoolean(KEY_REVIEW_REQUESTED, true);
    }
}
