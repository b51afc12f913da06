package com.pridalio.android.logger;

import static org.junit.Assert.assertEquals;

import com.pridalio.android.toastappbase.log.BaseLog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @After
    public void forgetLoggers() {
        // Each test's application start adds its own logger; the SDK's statics outlive it.
        BaseLog.loggers.clear();
    }

    /** AppApplication.initLogging: BaseLog -> LogNCrash -> LogUploader -> the collector, with the user fields. */
    @Test
    public void warnLogReachesCollectorWithLevelAndUserField() throws Exception {
        BaseLog.setUserField("shop", "s1");
        BaseLog.w("checkout failed");

        JSONObject log = new JSONObject(await("checkout failed", 1).get(0));
        assertEquals("WARN", log.getString("logLevel"));
        assertEquals("s1", log.getString("shop"));
        assertEquals("local-logger-key", log.getString("projectName"));
        assertEquals("Android", log.getString("OS"));
    }

    /** Waits up to 10 s for the collector to hold at least {@code count} logs containing the text. */
    static List<String> await(String text, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (logs(text).size() >= count) {
                break;
            }
        }
        return logs(text);
    }

    static List<String> logs(String text) {
        return StandIn.logs().stream().filter(l -> l.contains(text)).collect(Collectors.toList());
    }
}
