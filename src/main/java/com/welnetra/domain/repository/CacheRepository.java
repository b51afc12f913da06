package com.welnetra.domain.repository;

import io.reactivex.Completable;
import io.reactivex.r;

/**
 * Source of the tab badge counts and the new-in flag read by LocalSyncUseCase.
 */
public interface CacheRepository {
    r<Boolean> isNewInEnabled();

    Completable resetTabBadges();

    r<Integer> getNewInCount();

    Completable clearBadges();

    Completable markTabsSeen();

    r<Integer> getCartCount();

    r<Integer> getBagCount();
}
