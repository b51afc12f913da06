/*
 * Source of badge counts, delivered as a single asynchronous BadgeCount.
 */
package com.welnetra.domain.repository;

import com.welnetra.domain.model.tab.BadgeCount;

import io.reactivex.Single;

public interface ApiRepository {
    Single<BadgeCount> getBadgeCount();
}
