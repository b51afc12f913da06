/*
 * Feeds a crash to the default uncaught-exception handler. It checks that a CRASH log is sent with
 * mvi_log and dmpData, and that the exception then reaches the previous handler. previousHandler
 * is swapped for a recorder and restored in finally, so the real handler never runs and later
 * tests see the original.
 */
package com.pridalio.android.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pridalio.android.logger.LogNCrash;
import com.pridalio.architecture.DebugLogger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** BaseLog.init installs the crash reporter; AppApplication's crash data adapter adds "mvi_log". */
    @Test
    public void uncaughtExceptionIsReportedWithMviLogThenPassedOn() throws Exception {
        // Seeds the debug log so mvi_log has a known entry to find.
        DebugLogger.log("dispatch", "LoadPage");
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler last = LogNCrash.crashHandler.previousHandler;
        LogNCrash.crashHandler.previousHandler = (t, e) -> passedOn.set(e);
        try {
            Throwable crash = new IllegalStateException("boom");
            long t0 = System.currentTimeMillis();
            // Runs on the test thread; passedOn must already be set when this returns.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            // The crash is passed on once the collector has the crash log, not after the 10 s wait.
            assertTrue(System.currentTimeMillis() - t0 < 10000);
            assertSame(crash, passedOn.get());
            JSONObject log = null;
            // Scans every sent log and keeps the last CRASH log whose body mentions the message.
            for (String sent : StandIn.logs()) {
                JSONObject json = new JSONObject(sent);
                if (json.optString("body").contains("boom") && json.optString("logType").equals("CRASH")) {
                    log = json;
                }
            }
            assertTrue(String.valueOf(StandIn.logs()), log != null);
            assertTrue(log.getString("mvi_log").contains("dispatch :: LoadPage"));
            assertTrue(log.getString("dmpData").length() > 0);
        } finally {
            LogNCrash.crashHandler.previousHandler = last;
        }
    }
}
