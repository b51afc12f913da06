/*
 * Checks a launching response against the app version and turns it into an update result, on top
 * of AsyncTask. A subclass feeds the response body to parsePayloadAndSetField, which parses it
 * with Gson and validates it with validatePayload before calling determineResult. That call
 * normalizes the three version strings into comparable longs, stores them in the version fields
 * and picks Maintaining, None, Required or Recommended. Failures land in the error field, and
 * toLaunchingError maps HTTP and I/O exceptions to errors. Postpone timestamps live in
 * preferences, keyed by the latest version string or a notice id, and isPostponed compares them
 * with an interval in hours.
 */
package com.pridalio.android.toastappbase.launching;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

/**
 * doInBackground runs off the main thread and onPostExecute on it. Subclasses read error, result
 * and launchingInfo after parsePayloadAndSetField has set them. It is also the {@link Launching}
 * that BaseLaunching.getLaunching() holds for postpone and the remote-config result.
 */
public abstract class AbstractLaunchingTask extends AsyncTask<Object, Integer, HttpResponse> implements Launching {

    public String tag = "Launching";
    /**
     * Stores postpone times in milliseconds, keyed by raw latest-version strings from postpone or
     * by notice keys from postponeNotice. The subclass must set it before any postpone or result
     * call.
     */
    public Preferences preferences;
    /**
     * The running app's version string; null, or a string with fewer than three dot-separated
     * parts, normalizes to -1 and makes normalizeVersions fail.
     */
    public String appVersion;
    /**
     * Set by normalizeVersions on each call, and comparable only after that call returned true.
     */
    public Long latestVersion;
    public Long minimumVersion;
    public Long currentVersion;
    /**
     * Set when parsing or version normalization fails; subclasses report it when result stays
     * null.
     */
    public BaseLaunchingError error;
    /**
     * Assigned by parsePayloadAndSetField only when validation passes.
     */
    public BaseLaunchingResult result;
    /**
     * Cleared to null at the start of each parse, then filled from the androidClient object of the
     * launching section.
     */
    public BaseLaunchingInfo launchingInfo;
    public final Gson gson = new Gson();

    /**
     * Keeps notice keys apart from version keys in the same preferences; notice 7 is stored under
     * notice_id_7.
     */
    private static final String NOTICE_ID_PREFIX = "notice_id_";


    /**
     * An HttpException whose code matches one of four known error codes gets that error, and any
     * other code stays UnknownError with no message set here. A network exception becomes
     * NetworkError with a prefixed message, and anything else stays UnknownError carrying the
     * exception message.
     */
    @NonNull
    public BaseLaunchingError toLaunchingError(@NonNull Throwable e) {
        BaseLaunchingError launchingError = BaseLaunchingError.UnknownError;

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;

            if (exception.code() == BaseLaunchingError.BadRequest.getCode()) {
                launchingError = BaseLaunchingError.BadRequest;
            } else if (exception.code() == BaseLaunchingError.Unauthorized.getCode()) {
                launchingError = BaseLaunchingError.Unauthorized;
            } else if (exception.code() == BaseLaunchingError.NotFound.getCode()) {
                launchingError = BaseLaunchingError.NotFound;
            } else if (exception.code() == BaseLaunchingError.InternalServerError.getCode()) {
                launchingError = BaseLaunchingError.InternalServerError;
            }
        } else if (isNetworkError(e)) {
            launchingError = BaseLaunchingError.NetworkError;
            launchingError.setMsg("Common Network Error : " + e.getMessage());
        } else {
            launchingError.setMsg(e.getMessage());
        }

        return launchingError;
    }

    /**
     * Only the throwable itself is tested, not its cause, and a subclass of a listed type also
     * counts: a SocketTimeoutException is also an InterruptedIOException, and a ConnectException
     * is also a SocketException.
     */
    public final boolean isNetworkError(Throwable e) {
        // 네트워크 연결 과정에서 발생하는 예외인지 확인한다.
        if (e instanceof BindException) {
            return true;
        } else if (e instanceof ClosedChannelException) {
            return true;
        } else if (e instanceof ConnectException) {
            return true;
        } else if (e instanceof InterruptedIOException) {
            return true;
        } else if (e instanceof NoRouteToHostException) {
            return true;
        } else if (e instanceof PortUnreachableException) {
            return true;
        } else if (e instanceof ProtocolException) {
            return true;
        } else if (e instanceof SocketException) {
            return true;
        } else if (e instanceof SocketTimeoutException) {
            return true;
        } else if (e instanceof SSLException) {
            return true;
        } else if (e instanceof UnknownHostException) {
            return true;
        } else if (e instanceof UnknownServiceException) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, with error set, when the versions cannot be normalized. Example: current 1.2.0
     * (1000200000000), minimum 1.1.0, latest 1.3.0, no forced versions and getIsRequiredUpdate
     * true give Recommended. If 1.3.0 was postponed fewer than getPopupDelay hours ago, the result
     * is None instead.
     */
    public final BaseLaunchingResult determineResult(BaseLaunchingInfo launchingInfo) {
        boolean success = normalizeVersions(launchingInfo);

        if (!success) {
            return null;
        }

        boolean isRequiredUpdate = launchingInfo.getIsRequiredUpdate();
        // Entries are normalized with the same scheme, so contains compares equal longs; an entry
        // that fails to parse becomes -1 and never matches the non-negative currentVersion.
        List<Long> forceUpdateVersions = parseForcedVersions(launchingInfo);

        BaseLaunchingResult result;

        // Priority: Maintaining, then up to date, then Required, then Recommended unless
        // postponed.
        if (launchingInfo.getNotice() != null && launchingInfo.getNotice().isMaintaining()) {
            result = BaseLaunchingResult.Maintaining;
        } else if (currentVersion >= latestVersion) {
            result = BaseLaunchingResult.None;
        } else if (currentVersion < minimumVersion || forceUpdateVersions.contains(currentVersion)) {
            result = BaseLaunchingResult.Required;
        } else {
            // Between minimum and latest, Recommended appears only when getIsRequiredUpdate is
            // true and the latest version is not postponed; postpone writes the key this check
            // reads.
            if (isRequiredUpdate) {
                if (!isVersionPostponed(launchingInfo.getLatestVersion(), launchingInfo.getPopupDelay())) {
                    result = BaseLaunchingResult.Recommended;
                } else {
                    result = BaseLaunchingResult.None;
                }
            } else {
                result = BaseLaunchingResult.None;
            }
        }

        // The notice flag is attached to every outcome, Maintaining included.
        return result.setHasNotice(shouldShowNotice(launchingInfo.getNotice()));
    }

    /**
     * The result for the info RemoteConfig stored; None when there is none or it fails to
     * normalize.
     */
    @Override
    @NonNull
    public BaseLaunchingResult getUpdateResult() {
        // Runs the full determineResult, so this call also overwrites the three version fields
        // and, on failure, error.
        BaseLaunchingResult result = determineResult(BaseLaunching.getRemoteConfig().getBaseLaunchingInfo());
        return result != null ? result : BaseLaunchingResult.None;
    }

    @Override
    public void postpone(BaseLaunchingInfo launchingInfo) {
        // The key is the raw latest version string, the same key isVersionPostponed reads in
        // determineResult; without a version nothing is stored.
        if (launchingInfo != null && launchingInfo.getLatestVersion() != null) {
            preferences.putLong(launchingInfo.getLatestVersion(), System.currentTimeMillis());
        }
    }

    /**
     * 다시 알리지 않기를 원하는 경우 호출한다.
     */
    @Override
    public void postponeNotice(long noticeId) {
        preferences.putLong(NOTICE_ID_PREFIX + noticeId, System.currentTimeMillis());
    }

    /**
     * Splits on semicolons, so "1.2.0;1.2.1" gives 1000200000000 and 1000200010000. The launching
     * info must be non-null.
     */
    public final List<Long> parseForcedVersions(BaseLaunchingInfo launchingInfo) {
        List<Long> forceUpdateVersions = new ArrayList<>();

        if (null != launchingInfo.getForcedUpdateVersions()) {
            String[] forceUpdateVersion = launchingInfo.getForcedUpdateVersions().split(";");

            for (int i = 0; i < forceUpdateVersion.length; i++) {
                forceUpdateVersions.add(normalizeVersion(forceUpdateVersion[i]));
            }
        }

        return forceUpdateVersions;
    }

    public final boolean shouldShowNotice(BaseLaunchingInfo.Notice notice) {
        return notice != null &&
                notice.hasNotice() &&
                !isNoticePostponed(notice.getNoticeId(), notice.getRemindInterval());
    }

    /**
     * Returns true only when a time was stored under id and fewer than remindInterval whole hours
     * have passed since. Example: a time stored 5 hours ago with interval 24 gives elapsed 5, and
     * 5 >= 24 is false, so the result is true. A missing key reads as -1 and gives false.
     */
    public final boolean isPostponed(String id, int remindInterval) {
        long remindTime = preferences.getLong(id, -1);

        boolean isRemindIntervalPassed = false;

        if (remindTime > 0) {
            // 다시 알리지 않기를 요청한 시점부터 현재까지 경과한 시간 (단위: 밀리세컨드)
            long remaningTimeInMillis = System.currentTimeMillis() - remindTime;
            // 위 변수를 시간 단위로 변환한 값 (단위: 시간)
            long elapsedTimeInHour = remaningTimeInMillis / 1000 / 60 / 60;

            Log.i(tag, "elapsedTimeInHour : " + elapsedTimeInHour);

            // True here means the interval has not yet passed.
            isRemindIntervalPassed = !(elapsedTimeInHour >= remindInterval);
        }

        return isRemindIntervalPassed;
    }

    /**
     * Notice를 다시 알리지 않는 기간이 아직 지나지 않았는지 체크
     *
     * @return remindInterval이 지나지 않았다면 true 아니면 false
     */
    public final boolean isNoticePostponed(long noticeId, int remindInterval) {
        return isPostponed(NOTICE_ID_PREFIX + noticeId, remindInterval);
    }

    public final boolean isVersionPostponed(String version, int remindInterval) {
        return isPostponed(version, remindInterval);
    }

    /**
     * Fills latestVersion, minimumVersion and currentVersion. For a null info, or any value that
     * normalizes to -1, it sets error to ParsingError with a message and returns false.
     */
    public final boolean normalizeVersions(@Nullable BaseLaunchingInfo launchingInfo) {
        if (launchingInfo == null) {
            error = BaseLaunchingError.ParsingError;
            error.setMsg("BaseLaunchingInfo.getVersion() is null.");
            return false;
        }

        latestVersion = normalizeVersion(launchingInfo.getLatestVersion());
        minimumVersion = normalizeVersion(launchingInfo.getMinimumVersion());
        currentVersion = normalizeVersion(appVersion);

        Log.i(tag, "Ver1 : " + latestVersion);
        Log.i(tag, "Ver2 : " + minimumVersion);
        Log.i(tag, "Ver3 : " + currentVersion);

        if (latestVersion < 0 || minimumVersion < 0 || currentVersion < 0) {
            String errorMessage = BaseLaunchingInfo.class.getSimpleName() + " : " + launchingInfo.toString();
            error = BaseLaunchingError.ParsingError;
            error.setMsg("Failed to normalize the version information." + errorMessage);
            return false;
        }

        return true;
    }

    /**
     * Gson returns null for a null string, which leaves launchingInfo null. A missing
     * androidClient object makes getAsJsonObject return null, Gson turns that into a null info as
     * well, and validatePayload then reports it.
     */
    public LaunchingPayload<JsonObject> parsePayloadAndSetField(String jsonString) {
        LaunchingPayload<JsonObject> jsonPayload =
                gson.fromJson(jsonString, new TypeToken<LaunchingPayload<JsonObject>>() {}.getType());

        // Cleared first so an earlier parse never carries into this one.
        launchingInfo = null;
        if (jsonPayload != null && jsonPayload.getLaunching() != null) {
            JsonObject json = jsonPayload.getLaunching().getAsJsonObject("androidClient");
            launchingInfo = gson.fromJson(json, new TypeToken<BaseLaunchingInfo>() {}.getType());
        }

        // Only a valid payload reaches determineResult, which can still set error and return null
        // when the versions are bad.
        String errorMessage = validatePayload(jsonPayload, launchingInfo);
        if (errorMessage != null) {
            error = BaseLaunchingError.ParsingError;
            error.setMsg(errorMessage);
        } else {
            result = determineResult(launchingInfo);
        }
        return jsonPayload;
    }

    /**
     * Checks in order and returns the first failure message. It returns null only when the payload
     * has a header marked successful, a launching section and a parsed androidClient info.
     */
    @Nullable
    public final String validatePayload(@Nullable LaunchingPayload jsonPayload,
                                  @Nullable BaseLaunchingInfo launchingInfo) {
        if (jsonPayload == null) {
            return "jsonPayload is null.";
        }

        if (jsonPayload.getHeader() == null) {
            return "jsonPayload.getHeader() is null.";
        }

        if (!jsonPayload.getHeader().isSuccessful()) {
            return "jsonPayload.getHeader().isSuccessful() is false.";
        }

        if (jsonPayload.getLaunching() == null) {
            return "jsonPayload.getLaunching() is null.";
        }

        if (launchingInfo == null) {
            String errorMessage = "jsonPayload.getLaunching() has not androidClient field.";
            errorMessage += "\njsonPayload : " + jsonPayload.toString();
            return errorMessage;
        }

        return null;
    }

    /**
     *
     * 버전 문자열을 비교 가능한 숫자로 변환한다.
     * 세 자리(1.2.34) 또는 네 자리 이상(1.2.34.56) 형태를 처리하며,
     * 네 번째 자리가 숫자가 아니면 무시한다.
     *
     * @return 변환된 버전 값, 변환할 수 없으면 -1
     */
    public Long normalizeVersion(@NonNull String version) {
        Long normalizedVersion = (long) -1;

        try {
            String[] vers = version.split("[.]");

            // Parts beyond the fourth are not read.
            if (vers.length >= 4) {
                normalizedVersion = Long.valueOf(vers[0]) * 1000000000000l
                + Long.valueOf(vers[1]) * 100000000l
                + Long.valueOf(vers[2]) * 10000;
                try {
                    // Only a bad fourth part is tolerated; "1.2.34.beta" still gives
                    // 1000200340000.
                    normalizedVersion += Long.valueOf(vers[3]);
                } catch (NumberFormatException e) {
                    Log.w(tag, "4th string of version string is ignored. version : " + version);
                }
            }
            else if (vers.length == 3) {
                normalizedVersion = Long.valueOf(vers[0]) * 1000000000000l
                        + Long.valueOf(vers[1]) * 100000000l
                        + Long.valueOf(vers[2]) * 10000;
            }
            else {
                Log.w(tag, "Unexpected version string : " + version);
            }

        } catch (Exception e) {
            // A non-numeric part among the first three, or a null version, throws and lands here,
            // leaving -1.
            Log.w(tag, "normalizeVersion Exception : " + e.getMessage());
        }

        return normalizedVersion;
    }
}
