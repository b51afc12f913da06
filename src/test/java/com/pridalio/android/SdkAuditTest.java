/*
 * Checks under Robolectric that SdkAudit.reportOnce sends one audit log per function within the
 * process, and that the log carries the reporter's fields. Sent logs are read back from
 * StandIn.logs.
 */
package com.pridalio.android;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SdkAuditTest {

    /** One audit log per function and app version: a second call in the process sends nothing. */
    @Test
    public void auditIsSentOnceWithTheReporterFields() throws Exception {
        SdkAudit.reportOnce(RuntimeEnvironment.getApplication(), "audit-test");
        SdkAudit.reportOnce(RuntimeEnvironment.getApplication(), "audit-test");

        // Polls every 100 ms for up to 10 s because the log is sent on another thread. The loop
        // ends as soon as one audit appears.
        for (long end = System.currentTimeMillis() + 10000; audits().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        Thread.sleep(1000); // a second log would follow on the same sending thread
        List<String> audits = audits();
        assertEquals(1, audits.size());
        JSONObject audit = new JSONObject(audits.get(0));
        assertEquals("sdk-audit", audit.getString("logType"));
        assertEquals("INFO", audit.getString("logLevel"));
        assertEquals("YOUR_APP_KEY", audit.getString("projectName"));
        assertEquals("com.welnetra", audit.getString("appID"));
    }

    private static List<String> audits() {
        List<String> audits = new ArrayList<>();
        // Matches on the serialized sdkFunction value, so logs from other functions in the same
        // process are not counted.
        StandIn.logs().stream().filter(l -> l.contains("\"sdkFunction\":\"audit-test\"")).forEach(audits::add);
        return audits;
    }
}
