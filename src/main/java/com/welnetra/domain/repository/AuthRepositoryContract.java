package com.welnetra.domain.repository;

import com.welnetra.domain.model.user.Authentication;

import io.reactivex.Single;

/**
 * isLoggedIn and hasAccessToken return plain booleans; the other lookups return r values.
 */
public interface AuthRepositoryContract {
    boolean isLoggedIn();

    void logout();

    Single<String> getAccessToken();

    Single<Authentication> getAuthentication();

    boolean hasAccessToken();

    Single<Integer> getRetailerId();

    Single<String> getBuyerGuid();

    Single<Authentication> saveAuthentication(String authJson);
}
