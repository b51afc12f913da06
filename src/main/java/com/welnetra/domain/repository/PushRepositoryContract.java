/*
 * Declares the push operations: registering for notifications, registering a token with a tag,
 * updating the user tag, marking a message read for a badge count, and retrying read marks.
 * PushRepositoryFactory supplies the implementation.
 */
package com.welnetra.domain.repository;

import com.welnetra.domain.model.push.PushUserInfo;
import com.welnetra.domain.model.tab.BadgeCount;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * PageEventUseCase calls registerPushToken and updateUserTag with the same PushUserInfo.
 */
public interface PushRepositoryContract {
    Completable registerForNotifications();

    String getDeviceId();

    Single<BadgeCount> markMessageRead(long messageId);

    Completable registerPushToken(String accessToken, String tagName);

    Completable updateUserTag(PushUserInfo userInfo);

    Completable retryPendingReadMarks();
}
