/*
 * Checks the launching-based remote config against the launching answers StandIn is set to give.
 * After checkUpdate(), getRemoteConfig() reads values by dotted keys such as
 * launching.androidClient.latestVersion. The typed getters return -1 for text that does not parse.
 * The second test builds the launching URL and checks both device fields and caller-given fields
 * among its query parameters.
 */
package com.pridalio.android.toastappbase.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

import stubs.StandIn;

/**
 * Remote config as the code starts it: the synchronous BaseLaunching.checkUpdate() fetches the
 * launching configuration, stores it flattened, schedules the periodic re-fetch and answers from it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigImplTest {

    @Test
    public void checkUpdate_fetchesAndStoresFlattenedValues_andSchedulesTheWorker() throws Exception {
        StandIn.reset();
        // In the recommended mode, checkUpdate must return BaseLaunchingResult.Recommended.
        StandIn.setLaunching("recommended");

        assertEquals(BaseLaunchingResult.Recommended, BaseLaunching.instance.checkUpdate());
        RemoteConfig config = BaseLaunching.getRemoteConfig();
        assertEquals("99.0.0", config.getString("launching.androidClient.latestVersion"));
        // Text that is no number reads as missing.
        assertEquals(-1L, config.getLong("launching.androidClient.latestVersion"));
        assertEquals(-1.0, config.getDouble("launching.androidClient.latestVersion"), 0);
        // A number under the custom block reads back as a long.
        assertEquals(10485760L, config.getLong("launching.custom.androidClient.imageUploadMaxBytes"));
        assertTrue(config.getBoolean("launching.androidClient.isRequiredUpdate"));
        // WorkManager tags each request with its worker's class name, so this finds the periodic
        // fetcher. A single ENQUEUED entry shows that checkUpdate scheduled it once.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag(RemoteConfigImpl.RemoteConfigFetcher.class.getName()).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void theLaunchingUrlCarriesTheDeviceValuesAndFieldsAsGiven() {
        // A model name containing spaces shows whether values are encoded, because
        // getQueryParameter decodes them back.
        ShadowBuild.setModel("Pixel 7 Pro");

        // Unescaped, the & in "a b&c" would split it into two parameters. Reading it back whole
        // shows it was escaped.
        Uri url = Uri.parse(BaseLaunching.instance.makeLaunchingUrl(RuntimeEnvironment.getApplication(), Map.of("store", "a b&c")));
        assertEquals("Pixel 7 Pro", url.getQueryParameter("Model"));
        assertEquals("a b&c", url.getQueryParameter("store"));
    }
}
