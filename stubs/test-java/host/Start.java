package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.ui.navigation.NavigationTabItem;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app here as Android would. This starts the stand-in server, lets
 * Robolectric create the application from the manifest, launches the LAUNCHER activity (or, given a
 * deep link, the activity that takes it, as the system would), runs the main looper and follows each
 * activity the app starts until MainActivity shows, then prints what the screen holds.
 * Usage: host.Start [deep link]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("start.link", args.length > 0 ? args[0] : "");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandIn.start();
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println(describe(launch(System.getProperty("start.link", ""))));
    }

    /** Launches the app as the system would and returns the activity showing once MainActivity shows (or after 20 s). */
    public static Activity launch(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Activity current = start(Class.forName(info.activityInfo.name), intent);
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(Class.forName(next.getComponent().getClassName()), next);
            } else if (current instanceof MainActivity && webView(current.getWindow().getDecorView()) != null
                    && shadowOf(webView(current.getWindow().getDecorView())).getLastLoadedUrl() != null) {
                break;
            } else {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
    }

    /** What the screen holds: the activity, the tab bar's items and badges, the web view's page and scripts, the dialogs. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName())
                .append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        View root = activity.getWindow().getDecorView();
        for (NavigationTabItem item : tabItems(root, new java.util.ArrayList<>())) {
            out.append("tab: ").append(item.getMenu().getId()).append(" \"").append(item.binding.title.getText())
                    .append("\" -> ").append(item.getMenu().getClickUrl())
                    .append(item.isActivated() ? " [selected]" : "")
                    .append(item.binding.badgeCount.getVisibility() == View.VISIBLE
                            ? " badge " + item.binding.badgeCount.getText() : "").append('\n');
        }
        WebView webView = webView(root);
        if (webView != null) {
            ShadowWebView shadow = shadowOf(webView);
            out.append("web view loaded: ").append(shadow.getLastLoadedUrl())
                    .append(" headers ").append(shadow.getLastAdditionalHttpHeaders()).append('\n');
            out.append("last script run: ").append(shadow.getLastEvaluatedJavascript()).append('\n');
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    out.append("dialog: ").append(fragment.getClass().getSimpleName()).append('\n');
                }
            }
        }
        return out.toString();
    }

    private static java.util.List<NavigationTabItem> tabItems(View view, java.util.List<NavigationTabItem> found) {
        if (view instanceof NavigationTabItem) {
            found.add((NavigationTabItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabItems(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
