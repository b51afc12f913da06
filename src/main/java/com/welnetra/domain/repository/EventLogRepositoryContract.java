/*
 * Sends one event with retailer id, event id, screen name and millisecond timestamp.
 */
package com.welnetra.domain.repository;

import io.reactivex.Completable;

public interface EventLogRepositoryContract {
    Completable sendEvent(String retailerId, String eventId, String screenName, long timestampMillis);
}
