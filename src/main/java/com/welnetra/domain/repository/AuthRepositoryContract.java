package com.welnetra.domain.repository;

import com.welnetra.domain.model.user.Authentication;

import io.reactivex.r;

/**
 * isLoggedIn and isGuest return plain booleans; the other lookups return r values.
 */
public interface AuthRepositoryContract {
    boolean isLoggedIn();

    void logout();

    r<String> getUserId();

    r<Authentication> getAuthentication();

    boolean isGuest();

    r<Integer> getLoginCount();

    r<String> getAccessToken();

    r<Authentication> login(String pieceId);
}
