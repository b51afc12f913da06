/*
 * Launches the app with no deep link through Start.launch and checks, in Start.describe's text
 * (also each failure message), that MainActivity shows, that all five tabs appear and that the
 * main page loaded.
 */
package host;

import android.app.Activity;

import com.welnetra.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLeadsToMainScreenWithTabsAndTheMainPage() throws Exception {
        Activity activity = Start.launch("");
        String screen = Start.describe(activity);

        assertTrue(screen, activity instanceof MainActivity);
        for (String tab : new String[] {"home", "newin", "shop", "bag", "account"}) {
            assertTrue(screen, screen.contains("tab: " + tab + " "));
        }
        assertTrue(screen, screen.contains("web view loaded: http://localhost:18080/web/ "));
    }
}
