package com.pridalio.android.logger;

import static org.junit.Assert.assertTrue;

import com.pridalio.android.toastappbase.log.BaseLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void warnLogReachesCollector() throws Exception {
        BaseLog.setUserField("shop", "s1");
        BaseLog.w("checkout failed");
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && StandIn.logs().stream().noneMatch(l -> l.contains("checkout failed"))) {
            Thread.sleep(100);
        }
        System.out.println("LOGS " + StandIn.logs());
        System.out.println("REQ " + StandIn.requests());
        assertTrue(StandIn.logs().stream().anyMatch(l -> l.contains("checkout failed")));
    }
}
