/*
 * Fetches the push and cart badge counts from PushService and maps them to the domain model.
 */
package com.welnetra.data.repository;

import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.data.datasource.remote.network.model.BadgeCountResponse;
import com.welnetra.domain.model.tab.BadgeCount;
import com.welnetra.domain.repository.ApiRepository;

import io.reactivex.Single;

public class BadgeCountRepository implements ApiRepository {

  public final PushService remoteSource;

  public BadgeCountRepository(PushService remoteSource) {
    this.remoteSource = remoteSource;
  }

  @Override
  public Single<BadgeCount> getBadgeCount() {
    // A reply without data makes the first map return null, which RxJava 2 turns into a
    // NullPointerException error.
    return remoteSource.getBadgeCount()
        .map(BadgeCountResponse::getBadgeCount)
        .map(BadgeCountResponse.BadgeCount::map);
  }

}
