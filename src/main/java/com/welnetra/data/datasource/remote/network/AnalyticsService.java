/*
 * Retrofit declaration of a single analytics GET that sends event data as query parameters. g and
 * u are marked encoded=true, so callers must pass them already URL-encoded.
 */
package com.welnetra.data.datasource.remote.network;

import io.reactivex.Completable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnalyticsService {
    @GET("cc")
    Completable trackEvent(
            @Query("a") String appName,
            @Query("m") String appId,
            @Query("nsc") String distribution,
            @Query(value = "g", encoded = true) String gsid,
            @Query(value = "u", encoded = true) String userId,
            @Query("a_type") String eventType,
            @Query("time") long timestamp
    );
}
