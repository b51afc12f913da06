package com.welnetra.domain.repository;

import com.welnetra.domain.model.push.PushUserInfo;
import com.welnetra.domain.model.tab.BadgeCount;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * PageEventUseCase calls registerPushToken and updateUserTag with the same PushUserInfo.
 */
public interface MemoryRepository {
    Completable clearPushToken();

    String getPushToken();

    Single<BadgeCount> getBadgeCount(long badge);

    Completable registerPushToken(String userId, String tagName);

    Completable updateUserTag(PushUserInfo userInfo);

    Completable unregisterPush();
}
