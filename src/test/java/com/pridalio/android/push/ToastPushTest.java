package com.pridalio.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.ShadowFirebaseInstanceId;
import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ToastPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void updateSettingsRegistersTheFcmTokenOnThePushServer() {
        AtomicReference<PushResult> result = new AtomicReference<>();
        AtomicReference<DeviceRegistration> registration = new AtomicReference<>();
        ToastPush.updateSettings(app, NotificationSettings.builder(true).setAllowAdvertisements(true).build(), (r, reg) -> {
            registration.set(reg);
            result.set(r);
        });
        await(() -> result.get() != null);

        assertTrue(result.get().toString(), result.get().isSuccess());
        assertEquals(ShadowFirebaseInstanceId.TOKEN, registration.get().getToken());
        assertTrue(StandIn.pushTokens().get(ShadowFirebaseInstanceId.TOKEN).contains("\"isAdAgreement\":true"));
    }
}
