/*
 * Turns the repository's LaunchingResult into an ordered list of LaunchingData for launch-time
 * dialogs. getLaunchingData fetches the result, stores its settings through the repository first,
 * and then maps it. An optional notice entry comes first and a version entry always comes last, so
 * the list holds one or two items.
 */
package com.welnetra.domain.usecase;

import com.welnetra.domain.model.launching.LaunchingData;
import com.welnetra.domain.model.launching.LaunchingResult;
import com.welnetra.domain.model.launching.LaunchingType;
import com.welnetra.domain.model.launching.Notice;
import com.welnetra.domain.model.launching.VersionInfo;
import com.welnetra.domain.repository.LaunchingRepositoryContract;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LaunchingUseCase {
    public final LaunchingRepositoryContract launchingRepository;

    public LaunchingUseCase(LaunchingRepositoryContract launchingRepository) {
        this.launchingRepository = launchingRepository;
    }

    /**
     * Runs inside doOnSuccess, so an exception here, including one from a missing extension or
     * version info, turns the Single into an error and no list is emitted.
     */
    private void saveLaunchingSettings(LaunchingResult result) throws Exception {
        launchingRepository.setOpenSourceLicense(result.getExtension().getOpenSourceLicense());
        launchingRepository.setLatestVersion(result.getVersionInfo().getLatestVersion());
        launchingRepository.setMaxImageUploadBytes(result.getExtension().getMaxImageUploadBytes());
        launchingRepository.setLaunchingCountToTriggerReview(result.getExtension().getLaunchingCountToTriggerReview());
    }

    /**
     * Maintenance outranks an unsupported system version, which outranks a plain notice, so both
     * flags true gives MAINTENANCE; returns null when the result carries no notice.
     */
    public final LaunchingData toNoticeData(LaunchingResult result) {
        Notice notice = result.getNotice();
        if (notice == null) {
            return null;
        }

        boolean isMaintenance = notice.isMaintaining();
        boolean isUnsupportedVersion = notice.isUnsupportSystemVersion();

        LaunchingType type;
        if (isMaintenance) {
            type = LaunchingType.MAINTENANCE;
        } else if (isUnsupportedVersion) {
            type = LaunchingType.UNSUPPORT_SYSTEM_VERSION;
        } else {
            type = LaunchingType.NOTICE;
        }

        return LaunchingData.builder()
                .launchingType(type)
                .noticeId(notice.getNoticeId())
                .message(notice.getMessage())
                .detailUrl(notice.getDetailUrl())
                .minSystemVersion(notice.getMinSystemVersion())
                .build();
    }

    public final LaunchingData toVersionData(LaunchingResult result) {
        VersionInfo versionInfo = result.getVersionInfo();

        // When no update dialog should show, a NONE entry is still returned, so the last item of
        // the list is always the version entry.
        if (!versionInfo.isShowUpdateDialog()) {
            return LaunchingData.builder()
                    .launchingType(LaunchingType.NONE)
                    .build();
        }

        LaunchingType type = versionInfo.isUpdateRequired()
                ? LaunchingType.MANDATORY_UPDATE
                : LaunchingType.OPTIONAL_UPDATE;

        return LaunchingData.builder()
                .launchingType(type)
                .detailUrl(versionInfo.getUpdateUrl())
                .build();
    }

    /**
     * For example, a maintenance notice plus a required update yields [MAINTENANCE,
     * MANDATORY_UPDATE], while no notice and no dialog yields [NONE].
     */
    public final List<LaunchingData> buildLaunchingData(LaunchingResult launchingResult) {
        List<LaunchingData> launchingDataList = new ArrayList<>();

        LaunchingData noticeData = toNoticeData(launchingResult);

        if (noticeData != null) {
            launchingDataList.add(noticeData);
        }

        launchingDataList.add(toVersionData(launchingResult));

        return launchingDataList;
    }

    public Single<List<LaunchingData>> getLaunchingData() {

        // Settings are written before mapping, so they are stored even though callers only receive
        // the list, and the subscription happens on the io scheduler.
        return launchingRepository.getLaunchingResult()
                .doOnSuccess(this::saveLaunchingSettings)
                .map(this::buildLaunchingData)
                .subscribeOn(Schedulers.io())
                ;
    }

    public void resetLaunching() {
        launchingRepository.clearLaunchingCache();
    }

    /**
     * Takes the notice id, passed through unchanged.
     */
    public void postponeNotice(long noticeId) {
        launchingRepository.postponeNotice(noticeId);
    }
}
