/*
 * Sends analytics events through AnalyticsService. The retailer id and screen name are packed into
 * one URL-encoded parameter, and the other query values are fixed literals.
 */
package com.welnetra.data.repository;

import android.text.TextUtils;

import com.welnetra.data.datasource.remote.network.AnalyticsService;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EventLogRepository implements EventLogRepositoryContract {

  public final AnalyticsService remoteSource;

  public EventLogRepository(AnalyticsService remoteSource) {
    this.remoteSource = remoteSource;
  }

  @Override
  public Completable sendEvent(String retailerId, String eventId, String screenName, long timestampMillis) {
    BaseLog.d(String.format("[sendEvent] : %s, %s, %s, %s", retailerId, eventId, screenName, timestampMillis));
    String encodedParams = encodeEventParams(retailerId, screenName);

    // encodeEventParams returns empty only when encoding throws. In that case nothing is sent and
    // the Completable just completes.
    if (TextUtils.isEmpty(encodedParams)) {
      return Completable.complete();
    }

    // eventId and timestampMillis go through as given. retailerId and screenName travel only
    // inside encodedParams.
    return remoteSource.trackEvent(eventId,
        "0",
        "fgmo",
        encodedParams,
        "auto%3Ablank",
        "aos",
        timestampMillis);
  }

  /**
   * For example, rid "12" and action "home" give "rid:12,mobile:1,url:home", which encodes to
   * "rid%3A12%2Cmobile%3A1%2Curl%3Ahome". A null argument is formatted as "null".
   */
  public final String encodeEventParams(String rid, String action) {
    try {
      return URLEncoder.encode(String.format("rid:%s,mobile:1,url:%s", rid, action), "UTF-8");
    } catch (UnsupportedEncodingException encodingException) {
      BaseLog.d(encodingException);
    }
    return "";
  }

}
