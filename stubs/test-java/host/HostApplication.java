package host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.welnetra.application.AppApplication;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the part of Android's app start that Robolectric (the host here) leaves out: Android
 * creates the manifest's content providers (highest initOrder first) between attaching the application
 * and calling its onCreate. This does that and then runs the app's own AppApplication.onCreate.
 * robolectric.properties names it as the application.
 */
public class HostApplication extends AppApplication {
    @Override public void onCreate() {
        try {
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
