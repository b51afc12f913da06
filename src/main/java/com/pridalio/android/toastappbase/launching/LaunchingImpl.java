/*
 * Computes the update result synchronously from the launching info RemoteConfig has stored,
 * without a network call. getUpdateResult hands that info to resolveResult, which normalizes
 * versions and parses forced versions. It applies the same priority as the task-based check:
 * Maintaining, then None when up to date, then Required, then Recommended unless postponed. A
 * validation failure is only logged and yields None, so callers never see an error. postpone and
 * postponeNotice write timestamps that isPostponed later compares with an interval in hours.
 */
package com.pridalio.android.toastappbase.launching;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.preference.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Launching}에 대한 구현체
 */
public class LaunchingImpl implements Launching {
    /**
     * Shared by postponeNotice and isNoticePostponed so writes and reads hit the same key, for
     * example notice_id_12 for notice 12.
     */
    public static final String NOTICE_ID_PREFIX = "notice_id_";

    public final RemoteConfig remoteConfig;
    public final Preferences preferences;
    public final String appVersion;

    public String tag = LaunchingImpl.class.getSimpleName();
    /**
     * Written by each validateVersions call, and meaningful only after that call returned null.
     */
    public Long latestVersion;
    public Long minimumVersion;
    public Long currentVersion;

    public LaunchingImpl(@NonNull RemoteConfig remoteConfig,
                            @NonNull Preferences preferences,
                            @Nullable String appVersion) {
        this.remoteConfig = remoteConfig;
        this.preferences = preferences;
        this.appVersion = appVersion;
    }

    /**
     *
     * 현재 앱 버전과 {@link BaseLaunchingInfo#latestVersion}, {@link BaseLaunchingInfo#minimumVersion}
     * 를 비교하여 {@link BaseLaunchingResult} 의 결과를 반환한다.
     *
     * @return BaseLaunchingResult
     */
    @Override
    @NonNull
    public BaseLaunchingResult getUpdateResult() {
        BaseLaunchingInfo launchingInfo = remoteConfig.getBaseLaunchingInfo();
        return resolveResult(launchingInfo);
    }

    public final boolean shouldShowNotice(BaseLaunchingInfo.Notice notice) {
        return notice != null &&
                notice.hasNotice() &&
                !isNoticePostponed(notice.getNoticeId(), notice.getRemindInterval());
    }

    /**
     * True when a timestamp exists under id and the elapsed whole hours are still below
     * remindInterval. Example: a postpone 30 hours ago with interval 24 gives 30 >= 24, so false
     * and the prompt shows again. With interval 0, any stored time gives false.
     */
    public final boolean isPostponed(String id, int remindInterval) {
        long remindTime = preferences.getLong(id, -1);

        boolean isRemindIntervalPassed = false;

        if (remindTime > 0) {
            long remaningTimeInMillis = System.currentTimeMillis() - remindTime; // 다시 알리지 않기를 요청한 시점부터 현재까지 경과한 시간 (단위: 밀리세컨드)
            long elapsedTimeInHour = remaningTimeInMillis / 1000 / 60 / 60; // 위 변수를 시간 단위로 변환한 값 (단위: 시간)

            Log.i(tag, "elapsedTimeInHour : " + elapsedTimeInHour);

            isRemindIntervalPassed = !(elapsedTimeInHour >= remindInterval);
        }

        return isRemindIntervalPassed;
    }

    /**
     * Notice를 다시 알리지 않는 기간이 아직 지나지 않았는지 체크
     *
     * @return remindInterval이 지나지 않았다면 true 아니면 false
     */
    public final boolean isNoticePostponed(long noticeId, int remindInterval) {
        return isPostponed(NOTICE_ID_PREFIX + noticeId, remindInterval);
    }

    public final boolean isVersionPostponed(String version, int remindInterval) {
        return isPostponed(version, remindInterval);
    }

    /**
     * Returns null when all three versions normalize, and a message otherwise; a null appVersion
     * normalizes to -1 and fails here.
     */
    public final String validateVersions(BaseLaunchingInfo launchingInfo) {
        if (launchingInfo == null) {
            return "BaseLaunchingInfo is null.";
        }

        latestVersion = normalizeVersion(launchingInfo.getLatestVersion());
        minimumVersion = normalizeVersion(launchingInfo.getMinimumVersion());
        currentVersion = normalizeVersion(appVersion);

        Log.i(tag, "Ver1 : " + latestVersion);
        Log.i(tag, "Ver2 : " + minimumVersion);
        Log.i(tag, "Ver3 : " + currentVersion);

        if (latestVersion < 0 || minimumVersion < 0 || currentVersion < 0) {
            String errorMessage = BaseLaunchingInfo.class.getSimpleName() + " : " + launchingInfo.toString();
            return "Failed to normalize the version information." + errorMessage;
        }

        return null;
    }

    /**
     * Requires a non-null info; an empty or malformed entry becomes -1, which never equals a valid
     * current version.
     */
    public final List<Long> parseForcedUpdateVersions(BaseLaunchingInfo launchingInfo)
    {
        List<Long> forceUpdateVersions = new ArrayList<>();

        if (null != launchingInfo.getForcedUpdateVersions()) {
            String[] forceUpdateVersion = launchingInfo.getForcedUpdateVersions().split(";");
            for( int i=0; i<forceUpdateVersion.length; i++ ) {
                forceUpdateVersions.add(normalizeVersion(forceUpdateVersion[i]));
            }
        }
        return forceUpdateVersions;
    }

    /**
     * Example: current 2.0.0, latest 2.1.0 and minimum 2.0.5 give 2000000000000 < 2000000050000,
     * so Required, even when getIsRequiredUpdate is false.
     */
    public final BaseLaunchingResult resolveResult(BaseLaunchingInfo launchingInfo) {
        String error = validateVersions(launchingInfo);
        if (error != null) {
            Log.w(tag, error);
            // Missing or unparseable info means no update prompt.
            return BaseLaunchingResult.None;
        }

        boolean isRequiredUpdate = launchingInfo.getIsRequiredUpdate();

        List<Long> forceUpdateVersions = parseForcedUpdateVersions(launchingInfo);
        BaseLaunchingResult result;

        if (launchingInfo.getNotice() != null && launchingInfo.getNotice().isMaintaining()) {
            result = BaseLaunchingResult.Maintaining;
        } else if (currentVersion >= latestVersion) {
            result = BaseLaunchingResult.None;
        } else if (currentVersion < minimumVersion || forceUpdateVersions.contains(currentVersion)) {
            result = BaseLaunchingResult.Required;
        } else {
            if (isRequiredUpdate) {
                // getPopupDelay is the interval in hours, and the key is the same raw version
                // string postpone writes.
                if (!isVersionPostponed(launchingInfo.getLatestVersion(), launchingInfo.getPopupDelay())) {
                    result = BaseLaunchingResult.Recommended;
                } else {
                    result = BaseLaunchingResult.None;
                }
            } else {
                result = BaseLaunchingResult.None;
            }
        }

        return result.setHasNotice(shouldShowNotice(launchingInfo.getNotice()));
    }


    /**
     *
     *  버전 문자열을 비교 가능한 숫자로 변환한다.
     *  세 자리(1.2.34) 또는 네 자리 이상(1.2.34.56) 형태를 처리하며,
     *  네 번째 자리가 숫자가 아니면 무시한다.
     *
     * @return 변환된 버전 값, 변환할 수 없으면 -1
     */
    public final Long normalizeVersion(@NonNull String version) {
        // Uses the same scheme as the task class: "3.10.2" gives 3000000000000 + 1000000000 +
        // 20000 = 3001000020000. Fewer than three parts, non-numeric leading parts or null give
        // -1.
        Long normalizedVersion = (long) -1;

        try {
            String[] vers = version.split("[.]");

            if (vers.length >= 4) {
                normalizedVersion = Long.valueOf(vers[0]) * 1000000000000l
                        + Long.valueOf(vers[1]) * 100000000l
                        + Long.valueOf(vers[2]) * 10000;
                try {
                    normalizedVersion += Long.valueOf(vers[3]);
                } catch (NumberFormatException e) {
                    Log.w(tag, "4th string of version string is ignored. version : " + version);
                }
            }
            else if (vers.length == 3) {
                normalizedVersion = Long.valueOf(vers[0]) * 1000000000000l
                                    + Long.valueOf(vers[1]) * 100000000l
                                    + Long.valueOf(vers[2]) * 10000;
            }
            else {
                Log.w(tag, "Unexpected version string : " + version);
            }

        } catch (Exception e) {
            Log.w(tag, "normalizeVersion Exception : " + e.getMessage());
        }

        return normalizedVersion;
    }

    @Override
    public void postpone(BaseLaunchingInfo launchingInfo) {
        if (launchingInfo != null && launchingInfo.getLatestVersion() != null) {
            // Stored under the raw latest version string, so a newly published latest version
            // starts with no postponement.
            preferences.putLong(launchingInfo.getLatestVersion(), System.currentTimeMillis());
        }
    }

    /**
     * 다시 알리지 않기를 원하는 경우 호출한다.
     */
    @Override
    public void postponeNotice(long noticeId) {
        preferences.putLong(NOTICE_ID_PREFIX + noticeId, System.currentTimeMillis());
    }
}
