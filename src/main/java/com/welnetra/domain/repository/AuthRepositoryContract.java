package com.welnetra.domain.repository;

import com.welnetra.domain.model.user.Authentication;

import io.reactivex.Single;

/**
 * isLoggedIn and isGuest return plain booleans; the other lookups return r values.
 */
public interface AuthRepositoryContract {
    boolean isLoggedIn();

    void logout();

    Single<String> getUserId();

    Single<Authentication> getAuthentication();

    boolean isGuest();

    Single<Integer> getLoginCount();

    Single<String> getAccessToken();

    Single<Authentication> login(String pieceId);
}
