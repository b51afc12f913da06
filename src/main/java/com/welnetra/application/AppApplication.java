/*
 * Sets up the application process: it builds the Dagger component lazily and injects this object,
 * then configures the RxJava error handler, WorkManager, logging, launching, push and image
 * preferences, and gives WebView its own data directory in secondary processes. The injector and
 * worker factory fields are filled by injection through the static setters in
 * AppApplicationInjector. onCreate runs injection first because initWorkManager reads
 * workerFactory. Memory callbacks forward to Glide so its caches shrink with the system's
 * requests.
 */
package com.welnetra.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.core.util.ObjectsCompat;
import androidx.multidex.MultiDexApplication;
import androidx.webkit.WebViewCompat;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.welnetra.R;
import com.welnetra.application.logger.CrashlyticsLogger;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.common.utils.VersionUtils;
import com.welnetra.dagger.DaggerAppComponent;
import com.welnetra.dagger.worker.MapWorkerFactory;
import com.pridalio.android.push.PushConfig;
import com.pridalio.android.push.ToastPush;
import com.pridalio.android.toastappbase.launching.BaseLaunching;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.architecture.DebugLogger;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppApplication extends MultiDexApplication implements HasAndroidInjector {
    /**
     * Null until injection fills it; injectIfNeeded uses null as its "not yet injected" marker.
     */
    public DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Read by initWorkManager, so it has to be injected before initLibraries runs.
     */
    public MapWorkerFactory workerFactory;

    @Override public void onCreate() {
        super.onCreate();

        // Must come before initLibraries; otherwise WorkManager would be configured with a null
        // worker factory.
        injectIfNeeded();
        initLibraries();
        setupWebViewDataDirectory();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    /**
     * The application injector
     */
    @Override public AndroidInjector<Object> androidInjector() {
        // Injecting here as well means the injector is filled whether this or onCreate runs first.
        injectIfNeeded();
        return androidInjector;
    }

    public final AndroidInjector<? extends Application> buildInjector() {
        return DaggerAppComponent.builder().application(this).build();
    }

    public final void injectIfNeeded() {
        // Checked outside the lock for the common already-injected case and again inside so two
        // threads do not both build and inject a component.
        if (androidInjector == null) {
            synchronized (this) {
                if (androidInjector == null) {
                    ((AndroidInjector) buildInjector()).inject(this);
                    // When injection leaves the field null, only a warning is logged and the field
                    // stays null, so the next call tries to build the component again.
                    if (androidInjector == null) {
                        BaseLog.w(new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication"));
                    }
                }
            }
        }
    }

    public final void initLibraries() {
        // The Rx handler is installed before the other libraries are started.
        setupRxErrorHandler();

        initWorkManager();
        initLogging();
        initLaunching();
        initPush();

        NonCryptoAppPreferences.getInstance().setMaxImageBytes(-1L);
    }

    public final void initLaunching() {
        BaseLaunching.instance.init(this, getString(R.string.toast_launching_app_key));
    }

    public final void initLogging() {
        BaseLog.instance.init(this, getString(R.string.toast_logger_app_key), false, false);
        BaseLog.addCustomLogger(new CrashlyticsLogger());
        // Each crash report takes the accumulated DebugLogger text under the "mvi_log" key and
        // then clears it, so the next report holds only newer entries.
        BaseLog.setCrashDataAdapter(() -> {
            Map<String, Object> map = new HashMap<>();
            String mviLog;
            // Reading and clearing under one lock on DebugLogger.class keeps entries written by
            // other code holding that lock from landing between the read and the clear.
            synchronized (DebugLogger.class) {
                mviLog = DebugLogger.getLog();
                DebugLogger.clear();
            }
            map.put("mvi_log", mviLog);
            return map;
        });

        PackageInfo webViewPackage = WebViewCompat.getCurrentWebViewPackage(this);
        // The user field is set only when a WebView package is reported.
        if (webViewPackage != null) {
            BaseLog.setUserField("webview_version", webViewPackage.versionName);
        }
    }

    public final void initPush() {
        ToastPush.initialize(PushConfig.builder(this, getString(R.string.toast_push_app_key)).build());
    }

    public final void initWorkManager() {
        WorkManager.initialize(this, new Configuration.Builder().setWorkerFactory(workerFactory).build());
    }

    /**
     * IOException and InterruptedException are dropped silently. Everything else is logged with
     * its cause, or with the throwable itself when there is no cause. The type checks apply to the outer throwable, so
     * an UndeliverableException wrapping an IOException is still logged.
     */
    public final void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Throwable cause;
            // Other throwables start with a null cause, so the throwable itself is logged unless a
            // later check takes its cause.
            if (throwable instanceof UndeliverableException) {
                cause = throwable.getCause();
            } else {
                cause = null;
            }
            if (throwable instanceof IOException) {
                return;
            }
            if (throwable instanceof InterruptedException) {
                return;
            }
            if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
                cause = throwable.getCause();
            }
            if (throwable instanceof IllegalStateException) {
                cause = throwable.getCause();
            }
            // Example: an UndeliverableException wrapping a SocketTimeoutException logs the
            // timeout; a NullPointerException with no cause logs the NullPointerException itself.
            BaseLog.w("Undeliverable exception received, not sure what to do", cause == null ? throwable : cause);
        });
    }

    public final void setupWebViewDataDirectory() {

        // Application.getProcessName and WebView.setDataDirectorySuffix are only available on API
        // 28 and above.
        if (!VersionUtils.isPieOrHigher()) {
            return;
        }
        // Processes other than the main one get their own WebView data directory.
        String processName = Application.getProcessName();
        String packageName = getPackageName();
        if (!ObjectsCompat.equals(processName, packageName)) {
            try {
                // Android throws IllegalStateException if WebView is already in use in this
                // process; such failures are logged at debug level and startup continues.
                WebView.setDataDirectorySuffix(processName);
            } catch (Throwable t) {
                BaseLog.d(t);
            }
        }
    }
}
