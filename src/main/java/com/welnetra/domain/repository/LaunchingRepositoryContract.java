package com.welnetra.domain.repository;

import com.welnetra.domain.model.launching.LaunchingResult;

import io.reactivex.r;

/**
 * LaunchingUseCase fills these setters from each fetched LaunchingResult.
 */
public interface LaunchingRepositoryContract {
    r<LaunchingResult> getLaunchingResult();

    void setOpenSourceLicense(String openSourceLicense);

    void setMaxImageUploadBytes(long maxImageUploadBytes);

    void clearLaunchingCache();

    void setLatestVersion(String latestVersion);

    void setLaunchingCountToTriggerReview(int launchingCountToTriggerReview);

    /**
     * Takes an absolute expiry time in milliseconds, not a duration.
     */
    void postponeNotice(long expiresAtMillis);
}
