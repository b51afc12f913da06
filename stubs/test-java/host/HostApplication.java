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
 * earlier run; Robolectric starts the app once per test in one JVM, so the process-wide singletons
 * that the app and its libraries create once are cleared here. Android then creates the manifest's
 * content providers (highest initOrder first) between attaching the application and calling its
 * onCreate. This does that and then runs the app's own AppApplication.onCreate.
 * robolectric.properties names it as the application.
 */
public class HostApplication extends AppApplication {
    /** Process-wide singletons: class name, then the static fields to clear. */
    private static final String[][] PROCESS_STATE = {
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance"},
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
            {"com.welnetra.application.preferences.EncryptedAppPreferences", "instance"},
            {"com.welnetra.application.preferences.NonCryptoAppPreferences", "instance"},
            {"com.pridalio.android.push.ToastPush", "instance"},
            {"com.pridalio.android.push.internal.PushPreferences", "instance"},
            {"com.pridalio.android.push.notification.NotificationDispatcher", "instance"},
            {"com.pridalio.android.push.notification.NotificationChannelManager", "instance"},
            {"com.pridalio.android.push.notification.NotificationPreferences", "instance"},
            {"com.pridalio.android.push.analytics.delivery.AnalyticsQueue", "instance"},
    };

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
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
