package com.pridalio.android.logger;

import static org.junit.Assert.assertEquals;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.logger.settings.ConsoleSettings;
import com.pridalio.android.logger.settings.PreferencesSettings;
import com.pridalio.android.toastappbase.log.BaseLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    /** AppApplication.initLogging: BaseLog -> LogNCrash -> LogUploader -> the collector, with the user fields. */
    @Test
    public void warnLogReachesCollectorWithLevelAndUserField() throws Exception {
        BaseLog.setUserField("shop", "s1");
        BaseLog.w("checkout failed");
        BaseLog.w("checkout given up");

        await("checkout given up"); // logs are sent in order: once each, whatever app starts came before
        assertEquals(1, logs("checkout failed").size());
        JSONObject log = new JSONObject(logs("checkout failed").get(0));
        assertEquals("WARN", log.getString("logLevel"));
        assertEquals("s1", log.getString("shop"));
        assertEquals("local-logger-key", log.getString("projectName"));
        assertEquals("Android", log.getString("OS"));
    }

    /** Settings with the level filter at WARN and the duplicate filter on (window 2, in seconds) drop logs. */
    @Test
    public void levelAndDuplicateFiltersDropLogs() throws Exception {
        LogUploader uploader = new LogUploader(RuntimeEnvironment.getApplication(), "https://api-logncrash.cloud.pridalio.com",
                LogPolicy.DEFAULT, "filter-test", "0");
        uploader.applySettings(new PreferencesSettings("{\"enabledLogLevelFilter\":true,\"filterLogLevel\":\"WARN\","
                + "\"enabledDuplicateLogFilter\":true,\"duplicateLogExpireTime\":2}"));

        uploader.log(entry(InternalLogLevel.DEBUG, "lvl-filter-debug"));
        uploader.log(entry(InternalLogLevel.WARN, "dup-filter-twice"));
        Thread.sleep(300); // well inside the 2 s window
        uploader.log(entry(InternalLogLevel.WARN, "dup-filter-twice"));
        uploader.log(entry(InternalLogLevel.ERROR, "dup-filter-last"));

        await("dup-filter-last"); // logs are sent in order, one at a time
        assertEquals(0, logs("lvl-filter-debug").size());
        assertEquals(1, logs("dup-filter-twice").size());
    }

    /** Without the settings server, the copy saved by the last good fetch is used rather than the defaults. */
    @Test
    public void settingsFallBackToTheSavedCopyWhenTheServerFails() throws Exception {
        ConsoleSettings fetched = update(ServiceZone.REAL);
        assertEquals("1.0", fetched.getApiVersion());
        // No host of the ALPHA zone resolves here, so this fetch fails.
        ConsoleSettings fallback = update(ServiceZone.ALPHA);
        assertEquals("Preferences", fallback.getName());
        assertEquals("1.0", fallback.getApiVersion());
    }

    private static ConsoleSettings update(ServiceZone zone) throws InterruptedException {
        ConsoleSettings settings = new ConsoleSettings();
        // Settings are fetched off the main thread, as LogUploader does.
        Thread worker = new Thread(() -> settings.update(RuntimeEnvironment.getApplication(), LogPolicy.DEFAULT, zone, "fallback-test"));
        worker.start();
        worker.join();
        return settings;
    }

    private static LogEntry entry(InternalLogLevel level, String message) {
        return LogEntry.builder().setType("NORMAL").setLevel(level).setMessage(message).build();
    }

    /** Waits up to 10 s for the collector to hold a log containing the text. */
    static List<String> await(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; logs(text).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        return logs(text);
    }

    static List<String> logs(String text) {
        return StandIn.logs().stream().filter(l -> l.contains(text)).collect(Collectors.toList());
    }
}
