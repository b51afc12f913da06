/*
 * Page-state facade over AuthRepositoryContract in which each method forwards to exactly one
 * repository call and returns its result unchanged.
 */
package com.welnetra.domain.usecase;

import com.welnetra.domain.model.user.Authentication;
import com.welnetra.domain.repository.AuthRepositoryContract;

import io.reactivex.Single;

public class LoadPageStateUseCase {
    public final AuthRepositoryContract authRepository;

    public LoadPageStateUseCase(AuthRepositoryContract authRepository) {
        this.authRepository = authRepository;
    }

    public Single<String> checkSession() {
        return authRepository.getAccessToken();
    }

    /**
     * Login is judged by hasAccessToken, not by the repository's isLoggedIn.
     */
    public boolean isLoggedIn() {
        return authRepository.hasAccessToken();
    }

    public void clearSession() {
        authRepository.logout();
    }

    public Single<Authentication> currentAuthentication() {
        return authRepository.getAuthentication();
    }

    /**
     * Stores the given auth JSON through saveAuthentication and emits the Authentication it
     * returns.
     */
    public Single<Authentication> fetchAuthentication(String authJson) {
        return authRepository.saveAuthentication(authJson);
    }
}
