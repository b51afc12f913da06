/*
 * Retrofit push calls. They count the tokens registered for a guid using an explicit Authorization
 * header, read the badge count, and mark a message read by PUT, which also returns a badge count.
 */
package com.welnetra.data.datasource.remote.network;

import com.welnetra.data.datasource.remote.network.model.BadgeCountResponse;
import com.welnetra.data.datasource.remote.network.model.RegisteredTokenCountResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.PUT;

public interface PushService {
    /**
     * guid is inserted into the path without URL-encoding, so the caller must supply a path-safe
     * value.
     */
    @GET("push/tokens/{guid}")
    Single<RegisteredTokenCountResponse> getRegisteredTokenCount(
            @Header("Authorization") String authorization,
            @Path(value = "guid", encoded = true) String guid
    );

    @GET("push/count")
    Single<BadgeCountResponse> getBadgeCount();

    @PUT("push/read/{messageId}")
    Single<BadgeCountResponse> markMessageRead(@Path(value = "messageId", encoded = true) long messageId);
}
