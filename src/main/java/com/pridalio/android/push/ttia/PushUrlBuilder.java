/*
 * Builds https URLs for push API endpoints. buildBaseUri chooses a host from the service zone, and
 * buildTokensUri adds the versioned appkeys/tokens path on top of it. The public getters check
 * that the required arguments are not empty and then add path segments and optional query
 * parameters.
 */
package com.pridalio.android.push.ttia;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.util.StringUtils;

/**
 * TTIA Push 서버 URL 생성 클래스
 */
public class PushUrlBuilder {

    //----------------------------------------------------------------------------------------------
    // Public Static Methods
    //----------------------------------------------------------------------------------------------

    @NonNull
    public static String getTokensUrl(@NonNull String appKey, @NonNull ServiceZone serviceZone) {
        // An empty appKey would produce a URL with an empty path segment, so it is rejected here.
        if (appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey MUST be not empty");
        }

        return buildTokensUri(appKey, serviceZone).build().toString();
    }

    @NonNull
    public static String getUserTagsUrl(@NonNull String appKey, @NonNull String userId,
                                        @NonNull ServiceZone serviceZone, @Nullable String tagIds) {
        if (appKey.isEmpty() || userId.isEmpty()) {
            throw new IllegalArgumentException("appKey, userId MUST be not empty");
        }

        // The result is, for example, /push/v2.3/appkeys/k/uids/u/tag-ids, and appendPath
        // percent-encodes each segment.
        Uri.Builder builder = buildBaseUri(serviceZone)
                .appendPath("push")
                .appendPath("v2.3")
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("uids")
                .appendPath(userId)
                .appendPath("tag-ids");

        // For null or empty tagIds the query parameter is left out completely, so no blank
        // "tagIds=" is sent.
        if (!StringUtils.isNullOrEmpty(tagIds)) {
            builder.appendQueryParameter("tagIds", tagIds);
        }

        return builder.build().toString();
    }

    @NonNull
    public static String getTokenPushUrl(@NonNull String appKey, @NonNull String token,
                                         @NonNull String pushType, @NonNull ServiceZone serviceZone) {
        if (appKey.isEmpty() || token.isEmpty() || pushType.isEmpty()) {
            throw new IllegalArgumentException("appKey, token, pushType MUST be not empty");
        }

        return buildTokensUri(appKey, serviceZone)
                .appendPath(token)
                .appendQueryParameter("pushType", pushType)
                .build().toString();
    }

    /**
     * Any zone other than ALPHA or BETA falls through to the production host.
     */
    public static Uri.Builder buildBaseUri(@NonNull ServiceZone serviceZone) {
        Uri.Builder builder = new Uri.Builder().scheme("https");

        // zone 별 호스트 설정
        if (serviceZone == ServiceZone.ALPHA) {
            builder.authority("alpha-api-push.cloud.pridalio.com");
        } else if (serviceZone == ServiceZone.BETA) {
            builder.authority("beta-api-push.cloud.pridalio.com");
        } else {
            builder.authority("api-push.cloud.pridalio.com");
        }

        return builder;
    }

    public static Uri.Builder buildTokensUri(@NonNull String appKey, @NonNull ServiceZone serviceZone) {
        return buildBaseUri(serviceZone)
                .appendPath("push")
                .appendPath("v2.3")
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("tokens");
    }
}
