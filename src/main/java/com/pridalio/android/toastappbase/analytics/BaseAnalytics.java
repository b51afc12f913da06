package com.pridalio.android.toastappbase.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * BaseAnalytics
 */
public enum BaseAnalytics {
    instance;

    private boolean traceDefaultEvent = true;

    private String lastScreenName = "";
    private boolean debuggable;
    private final List<Analytics> analyticsList = new ArrayList<>();
    private final Set<Class<? extends Activity>> excludeScreenTraceSet = new HashSet<>();
    private final Map<Class<? extends Activity>, String> screenNameMap = new HashMap<>();
    private final Map<String, InitTimeTraceRunnable> initTimeTraceRunnableMap = new HashMap<>();

    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            notifyInit();

            beginInitTimeTrace(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (traceDefaultEvent) {
                // Screen hit trace
                traceScreenHit(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (traceDefaultEvent) {
                // 화면이 visible 된 시점이 initialized 된 시점
                endInitTimeTrace(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // do nothing
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // do nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // do nothing
        }
    };

    /**
     * add analytics
     *
     * @param analytics analytics
     */
    public void addAnalytics(@NonNull Analytics analytics) {
        synchronized (analyticsList) {
            analyticsList.add(analytics);
        }
    }

    /**
     * exclude screen trace
     *
     * @param activities 분석 정보를 전송하지 않을 Activity 목록
     */
    public void addExcludeScreenTrace(Set<Class<? extends Activity>> activities) {
        excludeScreenTraceSet.addAll(activities);
    }

    /**
     * 화면 이름 등록. 등록되지 않은 klass 는 SimpleName 을 화면 이름으로 사용함.
     *
     * @param screenNameList 화면 이름 엔트리 목록
     */
    public void addScreenNamesForTrace(Map<Class<? extends Activity>, String> screenNameList) {
        screenNameMap.putAll(screenNameList);
    }

    public final String getScreenName(@NonNull Class<? extends Activity> klass) {
        return screenNameMap.containsKey(klass) ?
            screenNameMap.get(klass) : klass.getSimpleName();
    }

    /**
     * notify to all analytics
     */
    public final void notifyInit() {
        for (Analytics analytics : analyticsList) {
            analytics.init();
        }
    }

    /**
     * 화면 초기화 시간 측정 시작
     */
    public final void beginInitTimeTrace(Activity activity) {
        if (excludeScreenTraceSet.contains(activity.getClass())) {
            BaseLog.i("This activity [" + activity.getClass().getSimpleName() + "] is excluded in screen init time tracing.");
            return;
        }

        String screenName = getScreenName(activity.getClass());
        InitTimeTraceRunnable initTimeTraceRunnable =
            new InitTimeTraceRunnable(System.currentTimeMillis(), analyticsList, screenName);

        initTimeTraceRunnableMap.put(screenName, initTimeTraceRunnable);
    }

    /**
     * 화면 초기화 시간 측정 종료
     */
    public final void endInitTimeTrace(Activity activity) {
        String screenName = getScreenName(activity.getClass());
        InitTimeTraceRunnable initTimeTraceRunnable = initTimeTraceRunnableMap.remove(screenName);
        if (initTimeTraceRunnable != null) {
            initTimeTraceRunnable.setEndTime(System.currentTimeMillis());
            executorService.execute(initTimeTraceRunnable);
        }
    }

    /**
     * 화면 이동 시 화면 정보 분석 정보 전송.
     *
     * @param activity 화면 Activity 객체
     */
    public final void traceScreenHit(Activity activity) {
        if (excludeScreenTraceSet.contains(activity.getClass())) {
            BaseLog.i("This activity [" + activity.getClass().getSimpleName() +
                "] is excluded in screen hit tracing.");
            return;
        }
        String currentScreenName = getScreenName(activity.getClass());
        if (currentScreenName.equals(lastScreenName)) {
            return;
        }
        lastScreenName = currentScreenName;
        executorService.execute(new ScreenHitRunnable(analyticsList, currentScreenName));
    }

    /**
     * 이벤트 분석 정보 전송
     *
     * @param category 이벤트 카테고리
     * @param action   이벤트 액션
     * @param label    이벤트 레이블
     * @param value    이벤트 값
     */
    public boolean traceEvent(String category, String action, String label, String value) {
        return traceEvent(category, action, label, value, 0, 0);
    }

    /**
     * default trace 제거 (activity screen hit, initialization time trace)
     */
    public void turnOffDefaultTrace() {
        this.traceDefaultEvent = false;
    }

    /**
     * Initialize BaseAnalytics
     *
     * @param application Application
     * @param appKey analytics key
     * @param secretKey secret key
     * @param debuggable debug mode
     */
    public void init(Application application, String appKey, String secretKey, boolean debuggable) {
        init(application, appKey, secretKey, debuggable, false, null);
    }

    /**
     * Initialize BaseAnalytics
     */
    public void init(Application application, String appKey, String secretKey, boolean debuggable, boolean enableAutoInitialze, String tag) {
        this.debuggable = debuggable;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Trace event.
     *
     * @param category 이벤트 카테고리
     * @param action 이벤트 액션
     * @param label 이벤트 레이블
     * @param value 이벤트 밸류
     * @param enumValueA 이벤트 상세 정보
     * @param enumValueB 이벤트 상세 정보
     * @return true : success
     */
    public boolean traceEvent(String category, String action, String label, String value, int enumValueA, int enumValueB) {
        for (Analytics analytics : analyticsList) {
            analytics.traceEvent(category, action, label, value, enumValueA, enumValueB);
        }

        return true;
    }
}
