package com.welnetra.data.repository;

import com.welnetra.data.datasource.local.AppReviewDataSource;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.domain.repository.CacheRepository;

import io.reactivex.Completable;
import io.reactivex.r;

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
  public r<Boolean> observeFlag() {
    return cacheSource.getReviewRequested();
  }

  @Override
  public Completable clearData() {
    return cacheSource.incrementAppOpenCount();
  }

  @Override
  public r<Integer> getCount() {
    return cacheSource.getUserOrderedOpenCount();
  }

  @Override
  public Completable resetData() {
    return cacheSource.incrementUserOrderedOpenCount();
  }

  @Override
  public Completable saveData() {
    return cacheSource.markReviewRequested();
  }

  @Override
  public r<Integer> getSavedCount() {
    return cacheSource.getAppOpenCount();
  }

  /**
   * localSource.getInt() is evaluated when this method is called, on the caller's thread, not when
   * the stream is subscribed.
   */
  @Override
  public r<Integer> getDefaultCount() {
    return r.o(localSource.getInt());
  }

}
