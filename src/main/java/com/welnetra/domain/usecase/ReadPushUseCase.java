/*
 * Uses one repository call and keeps only its outcome, not its value.
 */
package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.PushRepositoryContract;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/**
 * Marks a push message read through PushRepositoryContract; a failure is swallowed.
 */
public class ReadPushUseCase {
    public final PushRepositoryContract pushRepository;

    public ReadPushUseCase(PushRepositoryContract pushRepository) {
        this.pushRepository = pushRepository;
    }


    /**
     * The emitted count is dropped: a success maps to a source that completes at once, and
     * onErrorComplete turns any error into completion, so callers never observe a failure.
     */
    public Completable markPushRead(long messageId) {
        return pushRepository.markMessageRead(messageId)
                .flatMapCompletable(count -> CompletableObserver::onComplete)
                .onErrorComplete();
    }

}
