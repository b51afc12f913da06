package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.EventLogRepositoryContract;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

public class EventLogUseCase {
    public final AuthRepositoryContract authRepository;
    public final EventLogRepositoryContract eventLogRepository;

    public EventLogUseCase(EventLogRepositoryContract eventLogRepository, AuthRepositoryContract authRepository) {
        this.eventLogRepository = eventLogRepository;
        this.authRepository = authRepository;
    }


    /**
     * Reorders the arguments into sendEvent's (retailerId, eventId, screenName, timestamp) order.
     */
    private CompletableSource sync(String eventId, String screenName, long timestampMillis, String retailerId) throws Exception {
        return eventLogRepository.sendEvent(retailerId, eventId, screenName, timestampMillis);
    }

    public final Single<Integer> loadRetailerId() {

        // Users with a stored access token take the repository's retailer id; others take a value
        // built from the constant 0.
        if (authRepository.hasAccessToken()) {
            return authRepository.getRetailerId();
        } else {
            return Single.just(0);
        }
    }

    /**
     * The retailer id reaches sendEvent as a String produced by String.valueOf.
     */
    public Completable logEvent(String eventId, String screenName, long timestampMillis) {
        return loadRetailerId()
                .onErrorReturnItem(0)
                .map(String::valueOf)
                .flatMapCompletable(retailerId -> sync(eventId, screenName, timestampMillis, retailerId))
                .onErrorComplete();
    }
}
