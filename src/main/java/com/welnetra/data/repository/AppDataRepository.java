package com.welnetra.data.repository;

import com.welnetra.data.datasource.local.AppReviewDataSource;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.domain.repository.CacheRepository;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Each contract method returns exactly one data-source call. The behaviour is defined by the
 * delegate named in each body.
 */
public class AppDataRepository implements CacheRepository {

  public final AppReviewDataSource cacheSource;
  public final LocalSettingsStore localSource;

  public AppDataRepository(LocalSettingsStore localSource, AppReviewDataSource cacheSource) {
    this.localSource = localSource;
    this.cacheSource = cacheSource;
  }

  @Override
  public Single<Boolean> isNewInEnabled() {
    return cacheSource.getReviewRequested();
  }

  @Override
  public Completable resetTabBadges() {
    return cacheSource.incrementAppOpenCount();
  }

  @Override
  public Single<Integer> getNewInCount() {
    return cacheSource.getUserOrderedOpenCount();
  }

  @Override
  public Completable clearBadges() {
    return cacheSource.incrementUserOrderedOpenCount();
  }

  @Override
  public Completable markTabsSeen() {
    return cacheSource.markReviewRequested();
  }

  @Override
  public Single<Integer> getCartCount() {
    return cacheSource.getAppOpenCount();
  }

  /**
   * localSource.getInt() is evaluated when this method is called, on the caller's thread, not when
   * the stream is subscribed.
   */
  @Override
  public Single<Integer> getBagCount() {
    return Single.just(localSource.getInt());
  }

}
