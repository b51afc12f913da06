/*
 * Turns the first launching result into a domain LaunchingResult made of version info, an optional
 * notice and extension settings. It also stores launching-derived settings in LocalSettingsStore,
 * postpones notices through BaseLaunching.instance, and applies fallbacks when the extension is
 * missing. Each setter schedules its write on the io scheduler and returns at once, and write
 * errors are dropped.
 */
package com.welnetra.data.repository;

import android.content.Context;
import android.os.Build;

import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.data.datasource.remote.LaunchingRemoteDataSource;
import com.welnetra.data.datasource.remote.network.model.LaunchingExtension;
import com.welnetra.data.datasource.remote.network.model.ToastLaunchingResult;
import com.welnetra.domain.model.launching.Extension;
import com.welnetra.domain.model.launching.LaunchingResult;
import com.welnetra.domain.model.launching.Notice;
import com.welnetra.domain.model.launching.VersionInfo;
import com.welnetra.domain.repository.LaunchingRepositoryContract;
import com.pridalio.android.toastappbase.launching.BaseLaunching;
import com.pridalio.android.toastappbase.launching.BaseLaunchingInfo;
import com.pridalio.android.toastappbase.launching.BaseLaunchingResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class LaunchingRepository implements LaunchingRepositoryContract {

  public final LocalSettingsStore localStorage;
  public final LaunchingRemoteDataSource launchingApi;
  public final Context context;

  public LaunchingRepository(Context context, LocalSettingsStore localStorage) {
    this.context = context;
    this.localStorage = localStorage;
    // Taken from the shared singleton rather than the constructor arguments.
    this.launchingApi = LaunchingRemoteDataSource.getInstance();
  }

  /**
   * Last version goes to setLatestAppVersion and the open-source license to setOpenSourceLicense. Swapping
   * these helpers swaps what is stored.
   */
  private void writeLatestAppVersion(String value) throws Exception {
    localStorage.setLatestAppVersion(value);
  }

  private void writeAppOpenCountToTriggerReview(int value) throws Exception {
    // AppDataRepository.getOpenCountToTriggerReview reads this value back.
    localStorage.setAppOpenCountToTriggerReview(value);
  }

  private void writeMaxImageBytes(long value) throws Exception {
    localStorage.setMaxImageBytes(value);
  }

  private void writeOpenSourceLicense(String value) throws Exception {
    localStorage.setOpenSourceLicense(value);
  }

  @Override
  public Single<LaunchingResult> getLaunchingResult() {
    // Only the first emission is used. If the stream completes without one, firstOrError fails
    // with NoSuchElementException.
    return launchingApi.observeResults()
        .firstOrError()
        .flatMap(it -> {
          // Result and info are required, but the extension may be null and gets defaults later.
          if (it.getBaseLaunchingInfo() == null || it.getBaseLaunchingResult() == null) {
            return Single.error(new NullPointerException());
          }

          return Single.just(it);
        })
        .map(this::toLaunchingResult);
  }

  @Override
  public void setOpenSourceLicense(String openSourceLicense) {
    // Returns before the write happens, and a failing write is silently completed.
    Completable.fromAction(() -> writeOpenSourceLicense(openSourceLicense))
        .subscribeOn(Schedulers.io())
        .onErrorComplete().subscribe();
  }

  @Override
  public void setMaxImageUploadBytes(long maxImageUploadBytes) {
    Completable.fromAction(() -> writeMaxImageBytes(maxImageUploadBytes))
        .subscribeOn(Schedulers.io())
        .onErrorComplete().subscribe();
  }

  @Override
  public void clearLaunchingCache() {
    // Postpones using the launching info the data source currently holds.
    BaseLaunching.instance.postpone(launchingApi.getLaunchingInfo());
  }

  @Override
  public void setLatestVersion(String versionName) {
    // Goes through writeLatestAppVersion, so the value lands in setLatestAppVersion.
    Completable.fromAction(() -> writeLatestAppVersion(versionName))
        .subscribeOn(Schedulers.io())
        .onErrorComplete().subscribe();
  }

  @Override
  public void setLaunchingCountToTriggerReview(int count) {
    // Fire-and-forget like the other setters. The stored count is what AppDataRepository later
    // serves.
    Completable.fromAction(() -> writeAppOpenCountToTriggerReview(count))
        .subscribeOn(Schedulers.io())
        .onErrorComplete().subscribe();
  }

  public final LaunchingResult toLaunchingResult(ToastLaunchingResult result) {
    BaseLaunchingResult baseResult = result.getBaseLaunchingResult();
    BaseLaunchingInfo baseLaunchingInfo = result.getBaseLaunchingInfo();
    LaunchingExtension launchingExtension = result.getExtension();

    // Recommended gives (update true, forced false), Required gives (true, true), and any other
    // result gives (false, false).
    boolean requiredUpdate = baseResult == BaseLaunchingResult.Recommended
        || baseResult == BaseLaunchingResult.Required;

    VersionInfo versionInfo = new VersionInfo(baseLaunchingInfo.getLatestVersion(),
        requiredUpdate,
        baseResult == BaseLaunchingResult.Required,
        baseLaunchingInfo.getUpdateUrl());

    // KITKAT_WATCH (API 20) applies only when the whole extension is null. An extension without
    // androidClient yields 19 instead.
    int minimumSystemVersion = launchingExtension == null
        ? Build.VERSION_CODES.KITKAT_WATCH : launchingExtension.getMinimumSystemVersion();
    // For example, a minimum of 21 on a device with SDK 20 marks the system as too low.
    boolean systemVersionTooLow = minimumSystemVersion > Build.VERSION.SDK_INT;
    Notice notice = null;
    // A server notice wins over the system-version notice. Without either, notice stays null.
    if (baseResult.hasNotice()) {
      BaseLaunchingInfo.Notice toastNotice = baseLaunchingInfo.getNotice();
      notice = new Notice(
          toastNotice.getNoticeId(),
          toastNotice.isMaintaining(),
          toastNotice.getLocalizedMessage(context),
          toastNotice.getLocalizedUrl(context),
          false,
          minimumSystemVersion);
    } else if (systemVersionTooLow) {
      // The synthetic notice has id 0, no maintenance, empty texts and its flag set true, unlike
      // the server notice's false.
      notice = new Notice(
          0L,
          false,
          "",
          "",
          true,
          minimumSystemVersion);
    }

    return new LaunchingResult(versionInfo, notice, toExtension(launchingExtension));
  }

  @Override
  public void postponeNotice(long noticeId) {
    // Forwards the id unchanged to BaseLaunching.
    BaseLaunching.instance.postponeNotice(noticeId);
  }

  public final Extension toExtension(LaunchingExtension extension) {
    // A null extension gets -1 bytes, an empty license, -1 launch count and KITKAT_WATCH.
    if (extension == null) {
      return Extension.builder()
          .maxImageUploadBytes(-1L)
          .openSourceLicense("")
          .launchingCountToTriggerReview(-1)
          .minSystemVersion(Build.VERSION_CODES.KITKAT_WATCH)
          .build();
    }

    // When androidClient is missing, these getters return -1, "", -1 and 19.
    return Extension.builder()
        .maxImageUploadBytes(extension.getMaxImageUploadMaxBytes())
        .openSourceLicense(extension.getOpenSourceLicense())
        .launchingCountToTriggerReview(extension.getLaunchingCountToTriggerReview())
        .minSystemVersion(extension.getMinimumSystemVersion())
        .build();
  }

}
