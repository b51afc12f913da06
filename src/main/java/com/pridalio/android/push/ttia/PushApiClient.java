package com.pridalio.android.push.ttia;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.http.HttpClient;
import com.pridalio.android.http.HttpRequestBuilder;
import com.pridalio.android.http.HttpResponse;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.ToastPushException;
import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.concurrent.NamedThreadPool;
import com.pridalio.android.util.JsonWrapper;
import com.pridalio.android.util.ThreadUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 푸시서버 토큰 관련 API 클라이언트<br />
 * Api 사용을 위해 HttpClient 를 이용하여 TTIA 서버 Request 및 Response 처리
 */

public class PushApiClient {
    public static final String logTag = "c";

    /**
     * TTIA Push api
     **/
    public Executor executor;

    public Context context;
    public ServiceZone config;

    /**
     * 푸시서버 토큰 관련 API 클라이언트<br />
     * Api 사용을 위해 HttpClient 를 이용하여 TTIA 서버 Request 및 Response 처리
     *
     * @param context Service Context (No Null)
     * @param config  Server ServiceZone 정보 (No Null)
     */
    public PushApiClient(@NonNull Context context,
                         @NonNull ServiceZone config) {
        this.context = context;
        this.config = config;
        // Every request runs on this pool, so callbacks from completed requests arrive on its
        // threads, not on the main thread.
        this.executor = new NamedThreadPool("push-api").getExecutor();
    }

    /**
     * Audit Log 를 기록합니다.(USER_TAG 전용)
     * 사용자 태그 관련 Audit Log 요청(결과 상태값 포함)
     *
     * @param url    push server url
     * @param tags   유저태그
     * @param token  기기 token
     * @param msg    audit log 요청 메시지
     * @param cause  Nullable, error 인 경우 Throwable
     */
    public final void auditUserTag(@NonNull String url, @NonNull UserTags tags, @Nullable String token, @NonNull String msg, @Nullable Throwable cause) {
        // Unlike auditEvent, passes the user id where auditEvent passes the app key, and no event
        // type.
        AuditLogger.recordRequest(context, "USER_TAG", msg, null,
                tags.getUserId(), null, url, tags.toString(), token, cause);
    }

    /**
     * Audit Log 를 기록합니다.(with token)
     * 오류사항(cause 제외) audit log 요청
     *
     * @param type     event type(REGISTER/QUERY)
     * @param eventType push type
     * @param token    등록된 기기 tokenID
     * @param url      push server url
     * @param requestJson     push server Request
     * @param responseJson     push server Response
     * @param msg      audit log 요청 메시지
     */
    public final void auditFailure(@NonNull String type, @NonNull String eventType, @Nullable String token, @NonNull String url,
                              @NonNull String requestJson, @Nullable String responseJson,
                              @NonNull String msg) {
        // Same as auditEvent without a cause; used when the server answered with an error.
        auditEvent(type, eventType, token, url, requestJson, responseJson, msg, null);
    }

    /**
     * Audit Log 를 기록합니다.(with token)
     * 특정 사건 audit log 요청(결과상태 포함)
     *
     * @param type     event type(REGISTER/QUERY)
     * @param eventType push type
     * @param token    등록된 기기 tokenID
     * @param url      push server url
     * @param requestJson     push server Request
     * @param responseJson     push server Response
     * @param msg      audit log 요청 메시지
     * @param cause    Nullable, error 인 경우
     */
    public final void auditEvent(@NonNull String type, @NonNull String eventType, @Nullable String token, @NonNull String url,
                            @NonNull String requestJson, @Nullable String responseJson,
                            @NonNull String msg, @Nullable Throwable cause) {
        // The user id comes from ToastSdk; the appKey argument of the request methods is not logged.
        AuditLogger.recordRequest(context, type, msg, eventType, ToastSdk.getUserId(), token, url, requestJson, responseJson, cause);
    }

    /**
     * PushServer 에 등록된 device 정보를 요청합니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param tokenInfo  Push Token Infomation
     * @param callback   콜백 객체(No Null)
     */
    public void query(@NonNull final String appKey,
                      @NonNull final PushTokenInfo tokenInfo,
                      @NonNull final Callback<com.pridalio.android.push.DeviceRegistration> callback) {
        // appKey, token and push type are used only in the url; the GET has no body.
        final String url = PushUrlBuilder.getTokenPushUrl(appKey, tokenInfo.getToken(), tokenInfo.getPushType(), config);

        PushLogger.logDebug(logTag, "query,url=" + url);

        // The callback runs on a pool thread in every outcome of query.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("GET")
                            .url(url)
                            .build());

                    final ApiResponse response = new ApiResponse(httpResponse);

                    // Success is judged by resultCode 0, not by the header's isSuccessful flag.
                    if (response.isSuccess()) {
                        PushLogger.logDebug(logTag, "query,response=" + httpResponse.getBody());

                        // The body is parsed a second time to read the token object. A missing
                        // "token" key throws JSONException and is reported as -5.
                        JSONObject jsonObject = new JSONObject(httpResponse.getBody());
                        final com.pridalio.android.push.DeviceRegistration registeredToken = new com.pridalio.android.push.DeviceRegistration(jsonObject.getJSONObject("token"));

                        callback.onSuccess(registeredToken);
                    } else {
                        // Server errors keep the server's code and message through
                        // ToastPushException(response). -1 marks an I/O failure and -5 a malformed
                        // body.
                        auditFailure("QUERY", tokenInfo.getPushType(), tokenInfo.getToken(), url, tokenInfo.toString(),
                                null, "Failed to query to push server : " + response.getResultMessage());
                        callback.onError(new ToastPushException(response));
                    }
                } catch (final IOException e) {
                    // Audit entries for network and parse failures carry the exception, unlike
                    // entries for server errors.
                    auditEvent("QUERY", tokenInfo.getPushType(), tokenInfo.getToken(), url, tokenInfo.toString(),
                            null, "Failed to query to push server, caused by IOException", e);
                    callback.onError(new ToastPushException(-1, e));
                } catch (JSONException e) {
                    auditEvent("QUERY", tokenInfo.getPushType(), tokenInfo.getToken(), url, tokenInfo.toString(),
                            null, "Failed to query to push server, caused by JSONException", e);
                    callback.onError(new ToastPushException(-5, e));
                }
            }
        });
    }

    /**
     * PushServer 에 Device 정보를 등록합니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param deviceRegistration  Push Token과 관련된 기기정보
     * @param callback   콜백 객체(No Null)
     */
    public void register(@NonNull final String appKey,
                         @NonNull final DeviceRegistration deviceRegistration,
                         @NonNull final Callback<String> callback) {

        // appKey is used only in the url; everything else goes in the json body.
        final String url = PushUrlBuilder.getTokensUrl(appKey, config);

        final JSONObject json = deviceRegistration.toJson();

        // When the body cannot be built, no request is sent and the -2 error is posted to the main
        // thread.
        if (json == null) {
            auditFailure("REGISTER", deviceRegistration.getPushType(), deviceRegistration.getToken(), url, deviceRegistration.toString(),
                    null, "Fail to create request json for registration");
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ToastPushException(-2, "fail to create request json for registration"));
                }
            });
            return;
        }

        // Debug logs include the full request body.
        PushLogger.logDebug(logTag, "register,url=" + url);
        PushLogger.logDebug(logTag, "register,request=" + new JsonWrapper(json).toPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("POST")
                            .url(url)
                            .body(json.toString())
                            .build());

                    ApiResponse pushResponse = new ApiResponse(httpResponse);
                    // No body is parsed on success; the callback gets the token that was sent.
                    if (pushResponse.isSuccess()) {
                        PushLogger.logDebug(logTag, "register,response=" + httpResponse.getBody());
                        callback.onSuccess(deviceRegistration.getToken());
                    } else {
                        auditFailure("REGISTER", deviceRegistration.getPushType(), deviceRegistration.getToken(), url, deviceRegistration.toString(),
                                null, "Failed to register with push server : " + pushResponse.getResultMessage());
                        callback.onError(new ToastPushException(pushResponse));
                    }
                } catch (IOException e) {
                    auditEvent("REGISTER", deviceRegistration.getPushType(), deviceRegistration.getToken(), url, deviceRegistration.toString(),
                            null, "Failed to register with push server, caused by IOException", e);
                    // Only IOException is caught here, because parse failures inside ApiResponse
                    // are already turned into -3.
                    callback.onError(new ToastPushException(-1, e));
                }
            }
        });
    }

    /**
     * PushServer 에 users Tag 를 등록합니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param userTags 유저아이디와 태그목록 ( No Null )
     * @param callback 콜백 객체( No null )
     */
    public void setUserTags(@NonNull final String appKey,
                            @NonNull final UserTags userTags,
                            @NonNull final Callback<Set<String>> callback) {
        // Same url and body as addUserTags; this call uses PUT where addUserTags uses POST.
        final String url = PushUrlBuilder.getUserTagsUrl(appKey, userTags.getUserId(), config, null);

        final JSONObject json = userTags.toJson();
        // Unlike register, this -2 error is delivered on the caller's thread, before any request
        // is made.
        if (json == null) {
            auditUserTag(url, userTags, null, "Fail to create request json for set tags", null);
            callback.onError(new ToastPushException(-2, "fail to create request json for set tags"));
            return;
        }

        PushLogger.logDebug(logTag, "setUserTags,url=" + url);
        PushLogger.logDebug(logTag, "setUserTags,request=" + new JsonWrapper(json).toPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("PUT")
                            .url(url)
                            .body(json.toString())
                            .build());

                    ApiResponse pushResponse = new ApiResponse(httpResponse);
                    if (pushResponse.isSuccess()) {
                        PushLogger.logDebug(logTag, "setUserTags,response=" + httpResponse.getBody());
                        // Returns the requested tag ids rather than anything read from the
                        // response.
                        callback.onSuccess(userTags.getTagIds());
                    } else {
                        auditUserTag(url, userTags, null, "Fail to set tags with push server : " + pushResponse.getResultMessage(), null);
                        callback.onError(new ToastPushException(pushResponse));
                    }
                } catch (IOException e) {
                    auditUserTag(url, userTags, null, "Failed to set tags with push server, caused by IOException", e);
                    callback.onError(new ToastPushException(-1, e));
                }
            }
        });
    }

    /**
     * PushServer 에 users Tag 를 추가등록합니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param userTags 유저아이디와 태그목록 ( No Null )
     * @param callback 콜백 객체( No Null )
     */
    public void addUserTags(@NonNull final String appKey,
                            @NonNull final UserTags userTags,
                            @NonNull final Callback<Set<String>> callback) {
        // Same url and body as setUserTags, but sent with POST.
        final String url = PushUrlBuilder.getUserTagsUrl(appKey, userTags.getUserId(), config, null);

        final JSONObject json = userTags.toJson();
        // -2 is delivered synchronously on the caller's thread.
        if (json == null) {
            auditUserTag(url, userTags, null, "Fail to create request json for add tags", null);
            callback.onError(new ToastPushException(-2, "fail to create request json for add tags"));
            return;
        }

        PushLogger.logDebug(logTag, "addUserTags,url=" + url);
        PushLogger.logDebug(logTag, "addUserTags,request=" + new JsonWrapper(json).toPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("POST")
                            .url(url)
                            .body(json.toString())
                            .build());

                    ApiResponse pushResponse = new ApiResponse(httpResponse);
                    if (pushResponse.isSuccess()) {
                        PushLogger.logDebug(logTag, "addUserTags,response=" + httpResponse.getBody());
                        // Like setUserTags, success reports the requested ids.
                        callback.onSuccess(userTags.getTagIds());
                    } else {
                        auditUserTag(url, userTags, null, "Fail to add tags with push server : " + pushResponse.getResultMessage(), null);
                        callback.onError(new ToastPushException(pushResponse));
                    }
                } catch (IOException e) {
                    auditUserTag(url, userTags, null, "Failed to add tags with push server, caused by IOException", e);
                    callback.onError(new ToastPushException(-1, e));
                }
            }
        });
    }

    /**
     * PushServer 에서 users Tag 를 삭제합니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param userTags 유저아이디와 태그목록 ( No Null )
     * @param callback 콜백 객체( No Null )
     */
    public void removeUserTags(@NonNull final String appKey,
                               @NonNull final UserTags userTags,
                               @NonNull final Callback<Set<String>> callback) {
        final Set<String> tagIds = userTags.getTagIds();

        // 태그가 없을 경우 Removed 할 것이 없으므로 성공콜백 반환
        if (tagIds == null) {
            // Delivered on the caller's thread with no request sent. An empty but non-null set
            // still goes to the server.
            callback.onSuccess(new HashSet<String>());
            return;
        }

        // Ids are joined in the set's iteration order, so {"a","b"} becomes "a,b", and passed into
        // the url. The DELETE has no body.
        final String url = PushUrlBuilder.getUserTagsUrl(appKey, userTags.getUserId(), config, TextUtils.join(",", tagIds));

        PushLogger.logDebug(logTag, "removeUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("DELETE")
                            .url(url)
                            .build());

                    ApiResponse pushResponse = new ApiResponse(httpResponse);
                    if (pushResponse.isSuccess()) {
                        PushLogger.logDebug(logTag, "removeUserTags,response=" + httpResponse.getBody());
                        // Success reports the ids that were asked to be removed.
                        callback.onSuccess(userTags.getTagIds());
                    } else {
                        auditUserTag(url, userTags, null, "Fail to remove tags with push server : " + pushResponse.getResultMessage(), null);
                        callback.onError(new ToastPushException(pushResponse));
                    }
                } catch (IOException e) {
                    auditUserTag(url, userTags, null, "Failed to remove tags with push server, caused by IOException", e);
                    callback.onError(new ToastPushException(-1, e));
                }
            }
        });
    }

    /**
     * PushServer 에 users Tag 를 얻어옵니다.
     *
     * @param appKey   앱고유키(No Null)
     * @param userTags 유저아이디와 태그목록 ( No Null )
     * @param callback 콜백 객체( No Null )
     */
    public void getUserTags(@NonNull final String appKey,
                            @NonNull final UserTags userTags,
                            @NonNull final Callback<Set<String>> callback) {
        // Only the user id selects the tags; the tag ids in userTags are not sent.
        final String url = PushUrlBuilder.getUserTagsUrl(appKey, userTags.getUserId(), config, null);

        PushLogger.logDebug(logTag, "getUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse httpResponse = HttpClient.execute(HttpRequestBuilder.create()
                            .header("Content-Type", "application/json")
                            .method("GET")
                            .url(url)
                            .build());

                    ApiResponse pushResponse = new ApiResponse(httpResponse);
                    if (pushResponse.isSuccess()) {
                        PushLogger.logDebug(logTag, "getUserTags,response=" + httpResponse.getBody());

                        JSONObject jsonObject = new JSONObject(httpResponse.getBody());
                        // A body without "tagIds" throws JSONException and is reported as -5.
                        // Duplicate ids collapse into one in the set.
                        JSONArray jsonArray = jsonObject.getJSONArray("tagIds");

                        Set<String> tags = new HashSet<>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                tags.add(jsonArray.getString(i));
                            }
                        }

                        callback.onSuccess(tags);
                    } else {
                        auditUserTag(url, userTags, null, "Fail to get tags with push server : " + pushResponse.getResultMessage(), null);
                        callback.onError(new ToastPushException(pushResponse));
                    }
                } catch (IOException e) {
                    auditUserTag(url, userTags, null, "Failed to get tags with push server, caused by IOException", e);
                    callback.onError(new ToastPushException(-1, e));
                } catch (JSONException e) {
                    auditUserTag(url, userTags, null, "Failed to get tags with push server, caused by JSONException", e);
                    callback.onError(new ToastPushException(-5, e));
                }
            }
        });
    }
}
