package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.MemoryRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/**
 * Feeds an unread push count into MemoryRepository's badge lookup.
 */
public class ReadPushUseCase {
    public final MemoryRepository badgeRepository;

    public ReadPushUseCase(MemoryRepository badgeRepository) {
        this.badgeRepository = badgeRepository;
    }


    public Completable updateBadges(long unreadPushCount) {
        return badgeRepository.getBadgeCount(unreadPushCount)
                .flatMapCompletable(count -> CompletableObserver::onComplete)
                .onErrorComplete();
    }

}
