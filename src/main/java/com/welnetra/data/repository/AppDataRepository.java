/*
 * Serves the app-review state. Every method except getOpenCountToTriggerReview delegates to
 * AppReviewDataSource. That one reads LocalSettingsStore, where
 * LaunchingRepository.setLaunchingCountToTriggerReview writes the threshold asynchronously.
 */
package com.welnetra.data.repository;

import com.welnetra.data.datasource.local.AppReviewDataSource;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.domain.repository.AppReviewRepository;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AppDataRepository implements AppReviewRepository {

  public final AppReviewDataSource appReviewSource;
  /**
   * Only used to read the review-trigger threshold.
   */
  public final LocalSettingsStore localSource;

  public AppDataRepository(LocalSettingsStore localSource, AppReviewDataSource appReviewSource) {
    this.localSource = localSource;
    this.appReviewSource = appReviewSource;
  }

  @Override
  public Single<Boolean> isReviewRequested() {
    // Returns the data source's stream unchanged. When it does work depends on that source.
    return appReviewSource.getReviewRequested();
  }

  @Override
  public Completable incrementAppOpenCount() {
    // Each subscription lets the source increment again, so subscribing twice may count twice.
    return appReviewSource.incrementAppOpenCount();
  }

  @Override
  public Single<Integer> getUserOrderedOpenCount() {
    return appReviewSource.getUserOrderedOpenCount();
  }

  @Override
  public Completable recordUserOrderedOpenCount() {
    return appReviewSource.recordUserOrderedOpenCount();
  }

  @Override
  public Completable markReviewRequested() {
    return appReviewSource.markReviewRequested();
  }

  @Override
  public Single<Integer> getAppOpenCount() {
    return appReviewSource.getAppOpenCount();
  }

  /**
   * localSource.getAppOpenCountToTriggerReview() is evaluated when this method is called, on the
   * caller's thread, not when the stream is subscribed.
   */
  @Override
  public Single<Integer> getOpenCountToTriggerReview() {
    // The threshold is written on the io scheduler without waiting. A read right after
    // setLaunchingCountToTriggerReview can still see the old value.
    return Single.just(localSource.getAppOpenCountToTriggerReview());
  }

}
