package com.welnetra.domain.repository;

import com.welnetra.domain.model.tab.BadgeCount;

import io.reactivex.r;

public interface ApiRepository {
    /**
     * Returns the push and cart counts together as one BadgeCount.
     */
    r<BadgeCount> getBadgeCount();
}
