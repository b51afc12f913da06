/*
 * Posts one AnalyticsEvent as JSON to the collector URL for its app key and zone, and tells the
 * caller whether the event should be kept for another attempt. The HTTP status decides retry: a
 * non-success status returns false, while a success status returns true even when the JSON header
 * reports a server-side failure. Server and HTTP failures go to the audit log and the push logger;
 * I/O and JSON errors are only logged and also return true, so the queue drops the event.
 */
package com.pridalio.android.push.analytics.delivery;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.http.HttpClient;
import com.pridalio.android.http.HttpRequestBuilder;
import com.pridalio.android.http.HttpResponse;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.analytics.AnalyticsEvent;
import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.util.JsonUtil;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSender {
    public static final String tag = "a";

    @NonNull
    public final Context context;
    @NonNull
    public final AnalyticsEvent event;

    public EventSender(@NonNull Context context, @NonNull AnalyticsEvent event) {
        this.context = context;
        this.event = event;
    }

    public final void reportAudit(@NonNull String message, @NonNull String url, @NonNull String body, @Nullable String response) {
        AuditLogger.recordRequestSimple(context, "ANALYTICS", message, url, body, response, null);
    }

    /**
     * 이벤트 전송
     *
     * @return true 전송 완료 또는 재시도 불필요, false 전송 실패
     */
    @WorkerThread
    public boolean send() {
        boolean isSuccessful;

        // No URL can be built without a zone or key, so the queue removes such an event instead of
        // resending it.
        if (event.getServiceZone() == null || event.getAppKey() == null) {
            // 전송하지 않고 삭제되도록 true 처리
            return true;
        }

        try {
            ServiceZone zone = ServiceZone.fromName(event.getServiceZone());
            String url = CollectorUrl.buildUrl(event.getAppKey(), zone);
            String body = event.toJson();

            HttpResponse response = HttpClient.execute(
                    HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("POST")
                            .url(url)
                            .body(body)
                            .build());

            isSuccessful = response.isSuccessful();
            if (isSuccessful) {
                String responseBody = response.getBody();
                String message;

                // The body must be a JSON object whose header holds resultCode, resultMessage and
                // isSuccessful; a missing key or a non-JSON body throws JSONException, handled
                // below as no-retry.
                JSONObject resultObject = new JSONObject(responseBody).getJSONObject("header");
                int resultCode = resultObject.getInt("resultCode");
                String resultMessage = resultObject.getString("resultMessage");
                boolean isSendSuccessful = resultObject.getBoolean("isSuccessful");

                // A server-reported failure is audited and logged, but isSuccessful stays true, so
                // the event is still removed from the queue.
                if (!isSendSuccessful) {
                    message = String.format(Locale.getDefault(),
                            "Failed to send analytics data because of server error : code[%d] message[%s]",
                            resultCode, resultMessage);
                    reportAudit(message, url, body, responseBody);
                    PushLogger.logWarning(tag, message);
                }
            } else {
                String message = String.format(Locale.getDefault(),
                        "Failed to send analytics data because of http error : %s",
                        JsonUtil.formatError(response));
                // No response body is passed to the audit record here; the method then returns
                // false and the event is retried.
                reportAudit(message, url, body, null);
                PushLogger.logWarning(tag, message);
            }

        } catch (IOException e) {
            PushLogger.logError(tag, "Failed to send analytics data", e);
            // IOException의 경우 재시도하지 않도록 처리
            isSuccessful = true;
        } catch (JSONException e) {
            PushLogger.logError(tag, "Failed to parse server response from push analytics", e);
            // JSONException의 경우 재시도하지 않도록 처리
            isSuccessful = true;
        }

        return isSuccessful;
    }
}
