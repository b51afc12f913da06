package com.welnetra.domain.usecase;

import com.welnetra.domain.model.push.PushTag;
import com.welnetra.domain.model.push.PushUserInfo;
import com.welnetra.domain.model.tab.BadgeCount;
import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.PushRepositoryContract;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class PageEventUseCase {


    public final PushRepositoryContract pushRepository;
    public final AuthRepositoryContract authRepository;
    public final ApiRepository badgeRepository;

    public PageEventUseCase(PushRepositoryContract pushRepository,
                            AuthRepositoryContract authRepository,
                            ApiRepository badgeRepository) {
        this.pushRepository = pushRepository;
        this.authRepository = authRepository;
        this.badgeRepository = badgeRepository;
    }

    private CompletableSource registerPush(String userId, PushUserInfo user) throws Exception {
        return sendPushRegistration(userId, user);
    }

    public Single<BadgeCount> fetchBadgeCounts() {
        return badgeRepository.getBadgeCount();
    }

    /**
     * Only a null or empty userId consults getBuyerGuid; any other value yields an empty string.
     */
    public final Single<String> resolveUserId(String userId){
        if(userId == null || userId.isEmpty()){
            return authRepository.getBuyerGuid().onErrorReturnItem("").subscribeOn(Schedulers.io());
        }
        return Single.just("");
    }

    /**
     * With a null or empty token, the tag is LOGOUT when logged in and GUEST otherwise, and the
     * stored device id becomes the user ID. Otherwise the tag is LOGIN and the token itself is
     * the user ID.
     */
    public final PushUserInfo buildUserInfo(String token) {
        boolean isLoggedIn = authRepository.isLoggedIn();
        String userId;
        PushTag pushTag;

        if (token == null || token.isEmpty()) {
            pushTag = isLoggedIn ? PushTag.LOGOUT : PushTag.GUEST;
            userId = pushRepository.getDeviceId();
        } else {
            pushTag = PushTag.LOGIN;
            userId = token;
        }

        return new PushUserInfo(userId, pushTag.name());
    }

    public Completable refreshBadgeCount() {
        return pushRepository.retryPendingReadMarks();
    }

    /**
     * Passing null makes resolveUserId consult the buyer guid.
     */
    public Completable refreshBadges() {
        return saveSessionToken(null);
    }

    public Completable saveSessionToken(String providedToken) {

        return pushRepository.registerForNotifications()
                .andThen(resolveUserId(providedToken))
                .map(this::buildUserInfo)
                .flatMapCompletable(pushUserInfo -> registerPush(providedToken, pushUserInfo))
                .onErrorComplete();
    }

    /**
     * Both repository calls take their tag from the same userInfo, so registration and the tag
     * update agree.
     */
    public final Completable sendPushRegistration(String registeredUserId, PushUserInfo userInfo) {
        return pushRepository.registerPushToken(registeredUserId, userInfo.getTagName())
                .andThen(pushRepository.updateUserTag(userInfo));
    }
}
