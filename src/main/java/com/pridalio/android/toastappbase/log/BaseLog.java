package com.pridalio.android.toastappbase.log;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;

/**
 * 로그
 */
public enum BaseLog {
    /**
     * Enum with a single constant. init and loadAppLabel are reached through instance; every other
     * member is static.
     */
    instance;

    /**
     * Every setting and log call is forwarded to each entry in list order. init and
     * addCustomLogger append to it, and nothing here removes entries.
     */
    public static final List<Logger> loggers = new CopyOnWriteArrayList<>();

    /**
     * Controls only the android.util.Log echo. Registered loggers receive every non-empty message
     * whatever this value is.
     */
    public static boolean debugEnabled = false;
    public static Logger.LogType logType = Logger.LogType.ANALYTICS_LOG;
    public static String os = "Android";
    /**
     * Used by every overload without a tag argument. It stays "BaseLog" until loadAppLabel
     * replaces it with the application label.
     */
    public static String tag = "BaseLog";
    /**
     * Kept so that init can push the current level to the logger it creates. setSendLogLevel
     * updates it before forwarding.
     */
    public static LogLevel sendLogLevel = LogLevel.WARN;

    BaseLog() {
    }

    /**
     * 복구 가능했던 치명적 오류를 전송한다.
     *
     * @param errorMessage 에러 메시지
     * @param throwable    Throwable 객체.
     */
    public static void sendHandledExceptionLog(@NonNull final String errorMessage,
                                               @NonNull final Throwable throwable) {
        sendHandledExceptionLog(errorMessage, throwable, null);
    }

    /**
     * 복구 가능했던 치명적 오류를 전송한다.
     *
     * @param errorMessage 에러 메시지
     * @param throwable    Throwable 객체.
     * @param userField    add할 키 값을 갖는 userField Map 객체
     */
    public static void sendHandledExceptionLog(
            @NonNull final String errorMessage,
            @NonNull final Throwable throwable,
            @Nullable final Map<String, Object> userField) {

        // Forwards to loggers registered at call time, in list order.
        for (Logger logger : loggers) {
            logger.sendHandledExceptionLog(errorMessage, throwable, userField);
        }
    }

    /**
     * 유저의 부가 정보를 crash 채널 전송 데이터에 추가로 포함되도록 함
     *
     * @param key   상세 정보를 나타내기 위한 키
     * @param value 상세 정보 값
     */
    public static void setUserField(@NonNull String key, @Nullable Object value) {
        // Reaches only loggers registered at call time. A logger added later does not receive
        // fields set earlier.
        for (Logger logger : loggers) {
            logger.setUserField(key, value);
        }
    }

    /**
     * 원하는 방식의 Logger로 로그를 남기고 싶은 경우, Logger 객체를 구현하여 추가한다
     *
     * @param logger {@link Logger} 구현 객체
     */
    public static void addCustomLogger(@NonNull Logger logger) {
        // A logger added here gets no earlier send level, user fields, sizes or adapter. Those
        // reach it only when their setters are called again.
        loggers.add(logger);
    }

    /**
     * AppBase 로그 Logger 를 초기화하고, Application 객체와 log-n-crash 서비스의 프로젝트 App Key 를 매개변수로 전달 받아 로그 시스템을 초기화 한다.
     *
     * @param application    Application 객체
     * @param crashProjectId log-n-crash 서비스의 App Key
     * @param debugEnabled   debug 모드 지정
     */
    public void init(Application application, String crashProjectId, boolean debugEnabled) {
        init(application, crashProjectId, os, debugEnabled);
    }

    /**
     * AppBase 로그 Logger 를 초기화하고, Application 객체와 log-n-crash 서비스의 프로젝트 App Key 를 매개변수로 전달 받아 로그 시스템을 초기화 한다.
     *
     * @param application    Application 객체
     * @param crashProjectId log-n-crash 서비스의 App Key
     * @param debugEnabled   debug 모드 지정
     * @param fetchAdId      AdId 조회 수행 여부
     */
    public void init(Application application, String crashProjectId, boolean debugEnabled, boolean fetchAdId) {
        init(application, crashProjectId, os, debugEnabled, fetchAdId);
    }

    /**
     * AppBase 로그 Logger 를 초기화하고, Application 객체와 log-n-crash 서비스의 프로젝트 App Key 를 매개변수로 전달 받아 로그 시스템을 초기화 한다.
     *
     * @param application    Application 객체
     * @param crashProjectId log-n-crash 서비스의 App Key
     * @param os             crash 전송 시 UserField에 추가하는 OS 정보 (기본값: Android)
     * @param debugEnabled   debug 모드 지정
     */
    public void init(Application application, String crashProjectId, String os, boolean debugEnabled) {
        init(application, crashProjectId, os, debugEnabled, true);
    }

    /**
     * AppBase 로그 Logger 를 초기화하고, Application 객체와 log-n-crash 서비스의 프로젝트 App Key 를 매개변수로 전달 받아 로그 시스템을 초기화 한다.
     *
     * @param application    Application 객체
     * @param crashProjectId 로그 전송할 로그 시스템의 프로젝트 App Key
     * @param os             크래시플랫폼에 전송할 UserField의 OS 정보 값 (기본값: Android).
     * @param debugEnabled   debug 모드를 사용한다면 true. debug 모드는 d, e ... 등의 로그가 실제로 출력되도록 한다.
     * @param fetchAdId      AdId 조회 수행 여부
     */
    public void init(Application application, String crashProjectId, String os, boolean debugEnabled, boolean fetchAdId) {
        // Set first, so any log emitted during the rest of init already follows the new echo
        // setting.
        BaseLog.debugEnabled = debugEnabled;

        // Each call creates and appends another LogNCrashLogger, so calling init twice passes
        // every message through two of them. The crash handler is installed only while
        // previousExceptionHandler is null.
        LogNCrashLogger logNCrashLogger = new LogNCrashLogger();
        logNCrashLogger.init(application, crashProjectId, fetchAdId);
        loggers.add(logNCrashLogger);

        // Runs after the add so that the new logger receives the OS field. Loggers registered
        // earlier receive it again.
        setUserField("OS", os);
        // Re-applies the stored level so that a setSendLogLevel call made before init also reaches
        // the new logger.
        setSendLogLevel(sendLogLevel);

        // Runs last. If the lookup throws, init still completes with the previous tag.
        loadAppLabel(application);
    }

    /**
     * 내부적으로 사용하는 로깅 기본 태그가 될 app label 정보를 설정한다.
     *
     * @param application _
     */
    public final void loadAppLabel(Application application) {
        ApplicationInfo appInfo;
        try {
            PackageManager pm = application.getPackageManager();
            appInfo = pm.getApplicationInfo(application.getPackageName(), 8192);
            // On NameNotFoundException the tag keeps its previous value.
            tag = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Crash 로그 전송 시 메시지 크기 제한 설정.
     */
    @Deprecated
    public static void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // Same forwarding as setTraceLogSize. An implementation may reject the pair, as
        // LogNCrashLogger does when single exceeds total or either is not positive.
        for (Logger logger : loggers) {
            logger.setCrashTrackingLogSize(singleLogMaxSize, totalLogsMaxSize);
        }
    }

    /**
     * Crash 로그 전송 시 로그 레벨 설정.
     */
    @Deprecated
    public static void setCrashTrackingLogLevel(LogLevel level) {
        for (Logger logger : loggers) {
            logger.setCrashTrackingMinLogLevel(level);
        }
    }

    /**
     * 전송 가능한 로그 친화적 트레이스 로그의 버퍼 최대 크기를 설정한다.
     *
     * @param singleLogMaxSize : 로그 한 줄의 최대 글자 수
     * @param totalLogsMaxSize : 전체 로그의 최대 글자 수
     */
    public static void setTraceLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // Each logger validates the pair itself. BaseLog stores nothing here, so loggers added
        // later keep their own sizes.
        for (Logger logger : loggers) {
            logger.setCrashTrackingLogSize(singleLogMaxSize, totalLogsMaxSize);
        }
    }

    /**
     * 트레이스 로그 레벨 설정.
     *
     * @param level : 해당 레벨 이상의 로그(debug, error 등) 기록 (기본 : LogLevel.DEBUG)
     */
    public static void setTraceLogLevel(LogLevel level) {
        for (Logger logger : loggers) {
            logger.setCrashTrackingMinLogLevel(level);
        }
    }

    /**
     * 로그 전송 레벨 설정. error 이상의 로그만 전송하고 싶다면 {@link LogLevel#ERROR}를 지정한다
     *
     * @param sendLogLevel 로그 전송 레벨
     */
    public static void setSendLogLevel(@NonNull LogLevel sendLogLevel) {
        // Stored before forwarding so that a later init can re-apply it.
        BaseLog.sendLogLevel = sendLogLevel;

        for (Logger logger : loggers) {
            if (logger != null) {
                logger.setSendLogLevel(BaseLog.sendLogLevel);
            }
        }
    }

    /**
     * 지정된 CrashDataAdapter를 설정한다.
     *
     * @param crashDataAdapter : CrashDataAdapter 구현자
     */
    public static void setCrashDataAdapter(@Nullable CrashDataAdapter crashDataAdapter) {
        for (Logger logger : loggers) {
            logger.setCrashDataAdapter(crashDataAdapter);
        }
    }

    /**
     * 트레이스 로그를 전송한다.
     *
     * @param throwable 트레이스 로그와 함께 스택 트레이스를 전송할 throwable 객체 (null 가능)
     */
    public static void sendTraceLog(@Nullable Throwable throwable) {
        for (Logger logger : loggers) {
            logger.sendCrashTrackingLog(throwable);
        }
    }

    /**
     * debug 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param text : debug 모드에서 출력할 텍스트
     */
    public static void d(String text) {
        d(logType, tag, text);
    }

    /**
     * error 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param text : error 모드에서 출력할 텍스트
     */
    public static void e(String text) {
        e(logType, tag, text);
    }

    /**
     * info 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param text : info 모드에서 출력할 텍스트
     */
    public static void i(String text) {
        i(logType, tag, text);
    }

    /**
     * verbose 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param text : verbose 모드에서 출력할 텍스트
     */
    public static void v(String text) {
        v(logType, tag, text);
    }

    /**
     * warn 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param text : warn 모드에서 출력할 텍스트
     */
    public static void w(String text) {
        w(logType, tag, text);
    }

    /**
     * debug 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param tag  : 로그의 tag
     * @param text : debug 모드에서 출력할 텍스트
     */
    public static void d(String tag, String text) {
        d(logType, tag, text);
    }

    /**
     * error 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param tag  : 로그의 tag
     * @param text : error 모드에서 출력할 텍스트
     */
    public static void e(String tag, String text) {
        e(logType, tag, text);
    }

    /**
     * info 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param tag  : 로그의 tag
     * @param text : info 모드에서 출력할 텍스트
     */
    public static void i(String tag, String text) {
        i(logType, tag, text);
    }

    /**
     * verbose 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param tag  : 로그의 tag
     * @param text : verbose 모드에서 출력할 텍스트
     */
    public static void v(String tag, String text) {
        v(logType, tag, text);
    }

    /**
     * warn 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param tag  : 로그의 tag
     * @param text : warn 모드에서 출력할 텍스트
     */
    public static void w(String tag, String text) {
        w(logType, tag, text);
    }

    /**
     * debug 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param text : debug 모드에서 출력할 텍스트
     */
    public static void d(Logger.LogType type, String text) {
        d(type, tag, text);
    }

    /**
     * error 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param text : error 모드에서 출력할 텍스트
     */
    public static void e(Logger.LogType type, String text) {
        e(type, tag, text);
    }

    /**
     * info 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param text : info 모드에서 출력할 텍스트
     */
    public static void i(Logger.LogType type, String text) {
        i(type, tag, text);
    }

    /**
     * verbose 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param text : verbose 모드에서 출력할 텍스트
     */
    public static void v(Logger.LogType type, String text) {
        v(type, tag, text);
    }

    /**
     * warn 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param text : warn 모드에서 출력할 텍스트
     */
    public static void w(Logger.LogType type, String text) {
        w(type, tag, text);
    }

    /**
     * debug 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param tag  : 로그의 tag
     * @param text : debug 모드에서 출력할 텍스트
     */
    public static void d(Logger.LogType type, String tag, String text) {
        // Empty or null text is written to logcat at debug level whatever debugEnabled is, and it
        // is not forwarded to any logger. All five levels do the same.
        if (TextUtils.isEmpty(text)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        // The prefix is computed inside BaseLog so that the stack walk in getCallerInfo can skip
        // BaseLog frames and land on the app's call site.
        String gpFilteredMessage = getCallerInfo() + text;

        if (debugEnabled) {
            Log.d(tag, gpFilteredMessage);
        }

        // Loggers get the prefixed message regardless of debugEnabled. Any level filtering is done
        // by the logger itself.
        for (Logger logger : loggers) {
            if (logger != null) {
                logger.d(type, tag, gpFilteredMessage);
            }
        }
    }

    /**
     * error 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param tag  : 로그의 tag
     * @param text : error 모드에서 출력할 텍스트
     */
    public static void e(Logger.LogType type, String tag, String text) {
        // Same flow as d: empty check, caller prefix, optional logcat echo, then forwarding.
        if (TextUtils.isEmpty(text)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String gpFilteredMessage = getCallerInfo() + text;

        if (debugEnabled) {
            Log.e(tag, gpFilteredMessage);
        }

        for (Logger logger : loggers) {
            if (logger != null) {
                logger.e(type, tag, gpFilteredMessage);
            }
        }
    }

    /**
     * info 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param tag  : 로그의 tag
     * @param text : info 모드에서 출력할 텍스트
     */
    public static void i(Logger.LogType type, String tag, String text) {
        if (TextUtils.isEmpty(text)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String gpFilteredMessage = getCallerInfo() + text;

        if (debugEnabled) {
            Log.i(tag, gpFilteredMessage);
        }

        for (Logger logger : loggers) {
            if (logger != null) {
                logger.i(type, tag, gpFilteredMessage);
            }
        }
    }

    /**
     * verbose 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param tag  : 로그의 tag
     * @param text : verbose 모드에서 출력할 텍스트
     */
    public static void v(Logger.LogType type, String tag, String text) {
        if (TextUtils.isEmpty(text)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String gpFilteredMessage = getCallerInfo() + text;

        if (debugEnabled) {
            Log.v(tag, gpFilteredMessage);
        }

        for (Logger logger : loggers) {
            if (logger != null) {
                logger.v(type, tag, gpFilteredMessage);
            }
        }
    }

    /**
     * warn 로그를 출력한다.
     * 개발자가 사용할 수도 있으므로 public으로 공개
     *
     * @param type : 로그의 전송 타입
     * @param tag  : 로그의 tag
     * @param text : warn 모드에서 출력할 텍스트
     */
    public static void w(Logger.LogType type, String tag, String text) {
        if (TextUtils.isEmpty(text)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        // get caller info and add to the original message.
        String gpFilteredMessage = getCallerInfo() + text;

        if (debugEnabled) {
            Log.w(tag, gpFilteredMessage);
        }

        for (Logger logger : loggers) {
            if (logger != null) {
                logger.w(type, tag, gpFilteredMessage);
            }
        }
    }

    /**
     * debug 로그를 출력한다.
     *
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void d(Throwable throwable) {
        // Log.getStackTraceString returns an empty string for a null throwable, so d(null) ends in
        // the empty-message branch.
        d(logType, tag, Log.getStackTraceString(throwable));
    }

    /**
     * error 로그를 출력한다.
     *
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void e(Throwable throwable) {
        e(logType, tag, Log.getStackTraceString(throwable));
    }

    /**
     * info 로그를 출력한다.
     *
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void i(Throwable throwable) {
        i(logType, tag, Log.getStackTraceString(throwable));
    }

    /**
     * verbose 로그를 출력한다.
     *
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void v(Throwable throwable) {
        v(logType, tag, Log.getStackTraceString(throwable));
    }

    /**
     * warn 로그를 출력한다.
     *
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void w(Throwable throwable) {
        w(logType, tag, Log.getStackTraceString(throwable));
    }

    /**
     * debug 로그를 출력한다.
     *
     * @param text      : 텍스트
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void d(String text, Throwable throwable) {
        // The concatenation is never empty, so a null text is still forwarded as "null" followed
        // by the newline and the trace.
        d(logType, tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * error 로그를 출력한다.
     *
     * @param text      : error 모드에서 출력할 텍스트
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void e(String text, Throwable throwable) {
        e(logType, tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * info 로그를 출력한다.
     *
     * @param text      : info 모드에서 출력할 텍스트
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void i(String text, Throwable throwable) {
        i(logType, tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * verbose 로그를 출력한다.
     *
     * @param text      : verbose 모드에서 출력할 텍스트
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void v(String text, Throwable throwable) {
        v(logType, tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * warn 로그를 출력한다.
     *
     * @param text      : warn 모드에서 출력할 텍스트
     * @param throwable : 스택 트레이스를 출력할 Throwable
     */
    public static void w(String text, Throwable throwable) {
        w(logType, tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * 현재 로깅이 발생한 메소드, 메소드가 호출된 라인 등의 문자열을 반환
     *
     * @return 공백 또는 현재 로깅이 발생한 스레드 ID 및 메소드, 메소드가 호출된 라인 등의 문자열
     */
    public static String getCallerInfo() {
        // Returns "" when no frame qualifies. Otherwise returns a prefix that ends in " :: ", for
        // example " 12 MainActivity : onCreate() : 42 :: ", where 12 is the thread id.
        String info = "";

        Exception e = new Exception();
        StackTraceElement[] elements = e.getStackTrace();
        StackTraceElement matched = null;

        // pick top not matched class
        for (StackTraceElement item : elements) {
            String elementClassName = item.getClassName();
            // The first frame is getCallerInfo itself. Any class whose name merely contains
            // "BaseLog" is skipped as well, not only this class.
            if (elementClassName == null || !elementClassName.contains(BaseLog.class.getSimpleName())) {
                matched = item;
                break;
            }
        }

        if (matched != null) {
            long threadId = Thread.currentThread().getId();

            // Drops the package, e.g. "com.example.MainActivity$1" becomes "MainActivity$1".
            String[] ary = matched.getClassName().split("\\.");
            String className = ary[ary.length - 1];

            // Drops the inner or anonymous class suffix, so "MainActivity$1" becomes
            // "MainActivity".
            String classNameWithoutInnerClassTag = className.split("\\$")[0];
            // getLineNumber is negative when the frame carries no line information, and that value
            // appears here as is.
            info += " " + threadId + " " + classNameWithoutInnerClassTag
                    + " : " + matched.getMethodName()
                    + "() : " + matched.getLineNumber() + " :: ";
        }

        return info;
    }
}
