package com.welnetra.domain.usecase;

import com.welnetra.domain.model.user.Authentication;
import com.welnetra.domain.repository.AuthRepositoryContract;

import io.reactivex.r;

/**
 * Each method delegates directly to one AuthRepositoryContract call, with no caching or checks of
 * its own.
 */
public class LoadPageStateUseCase {
    public final AuthRepositoryContract authRepository;

    public LoadPageStateUseCase(AuthRepositoryContract authRepository) {
        this.authRepository = authRepository;
    }

    public r<String> getUserId() {
        return authRepository.getUserId();
    }

    public boolean isLoggedIn() {
        return authRepository.isGuest();
    }

    public void logout() {
        authRepository.logout();
    }

    public r<Authentication> getAuthentication() {
        return authRepository.getAuthentication();
    }

    public r<Authentication> login(String pieceId) {
        return authRepository.login(pieceId);
    }
}
