/*
 * Launch-time settings store: a Single delivers the LaunchingResult, setters keep the values
 * LaunchingUseCase pulls from it, and clearLaunchingCache resets the cached launch data.
 */
package com.welnetra.domain.repository;

import com.welnetra.domain.model.launching.LaunchingResult;

import io.reactivex.Single;

public interface LaunchingRepositoryContract {
    Single<LaunchingResult> getLaunchingResult();

    void setOpenSourceLicense(String openSourceLicense);

    void setMaxImageUploadBytes(long maxImageUploadBytes);

    void clearLaunchingCache();

    void setLatestVersion(String latestVersion);

    void setLaunchingCountToTriggerReview(int launchingCountToTriggerReview);

    /**
     * Takes the notice id; BaseLaunching stores the time it was postponed.
     */
    void postponeNotice(long noticeId);
}
