package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.welnetra.application.AppApplication;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the parts of Android's app start that Robolectric (the host here) leaves out. Android
 * starts each app in a new process, with the process name set and no static state left from an
 * earlier run; Robolectric starts the app once per test in one JVM, with the app's data new each time
 * (a new install), so the process-wide singletons that the app and its libraries create once are
 * cleared here, and so are the app's keys in the key store stand-in, which Android removes with the data. Android then creates the manifest's
 * content providers (highest initOrder first) between attaching the application and calling its
 * onCreate. This does that and then runs the app's own AppApplication.onCreate.
 * robolectric.properties names it as the application.
 */
public class HostApplication extends AppApplication {
    /** Process-wide singletons: class name, then the static fields to clear. */
    private static final String[][] PROCESS_STATE = {
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance"},
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
            {"com.pridalio.android.logger.LogNCrash", "uploader", "serializer", "crashHandler"},
            {"com.pridalio.android.toastappbase.crypto.BaseCrypto", "crypto", "keyManager"},
            {"com.pridalio.android.LogReporter", "instance"},
            {"com.pridalio.android.application.ApplicationLifecycle", "application"},
            {"com.welnetra.data.datasource.remote.LaunchingRemoteDataSource", "instance"},
            {"com.welnetra.common.PushNotificationEvent", "instance"},
            {"com.welnetra.common.GlobalPushBadgeEvent", "instance"},
            {"com.welnetra.application.preferences.EncryptedAppPreferences", "instance"},
            {"com.welnetra.application.preferences.NonCryptoAppPreferences", "instance"},
            {"com.pridalio.android.push.ToastPush", "instance"},
            {"com.pridalio.android.push.internal.PushPreferences", "instance"},
            {"com.pridalio.android.push.notification.NotificationDispatcher", "instance"},
            {"com.pridalio.android.push.notification.NotificationChannelManager", "instance"},
            {"com.pridalio.android.push.notification.NotificationPreferences", "instance"},
            {"com.pridalio.android.push.analytics.delivery.AnalyticsQueue", "instance"},
            {"com.pridalio.android.toastappbase.log.LogNCrashLogger", "previousExceptionHandler"},
    };
    /** The runtime's handler, as a new process has it before the app installs its own. */
    private static final Thread.UncaughtExceptionHandler RUNTIME_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override public void onCreate() {
        try {
            for (String[] state : PROCESS_STATE) {
                for (int i = 1; i < state.length; i++) {
                    java.lang.reflect.Field field = Class.forName(state[0]).getDeclaredField(state[i]);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
            com.pridalio.android.push.PushInstance.instances.clear();
            com.pridalio.android.toastappbase.log.BaseLog.loggers.clear();
            Thread.setDefaultUncaughtExceptionHandler(RUNTIME_HANDLER);
            com.pridalio.android.ToastSdk.initialized = false;
            com.pridalio.android.ToastCore.getInstance().userId = null;
            Object keys = System.getProperties().get("stubs.AndroidKeyStore");
            if (keys != null) {
                ((java.util.Map<?, ?>) keys).clear();
            }
            if (getApplicationInfo().processName == null) {
                getApplicationInfo().processName = getPackageName();
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
            // The launching check's configuration and init flag, and its store, opened once on the first start's data.
            com.pridalio.android.toastappbase.launching.BaseLaunching.remoteConfig = null;
            com.pridalio.android.toastappbase.launching.BaseLaunching.launching = null;
            com.pridalio.android.toastappbase.launching.BaseLaunching.preferences.clear();
            java.lang.reflect.Field launchingInitialized = com.pridalio.android.toastappbase.launching.BaseLaunching.class.getDeclaredField("initialized");
            launchingInitialized.setAccessible(true);
            launchingInitialized.set(com.pridalio.android.toastappbase.launching.BaseLaunching.instance, false);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
