package com.welnetra.domain.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Source of the tab badge counts and the new-in flag read by LocalSyncUseCase.
 */
public interface CacheRepository {
    Single<Boolean> isNewInEnabled();

    Completable resetTabBadges();

    Single<Integer> getNewInCount();

    Completable clearBadges();

    Completable markTabsSeen();

    Single<Integer> getCartCount();

    Single<Integer> getBagCount();
}
