/*
 * Exercises push registration and tags end to end, and checks the outcome in what StandIn records
 * for push tokens, tags and requests. Each ToastPush call reports through a callback. register and
 * tags capture that result in an AtomicReference and then block in await, which keeps idling the
 * main looper so callbacks posted there can run. A failed result fails the test, with the result's
 * text as the message. await is public and static, and the notification and worker tests reuse it.
 */
package com.pridalio.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridalio.android.ToastSdk;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.tag.TagCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.ShadowFirebaseInstanceId;
import stubs.StandIn;

/** ToastPush as AppApplication.initPush starts it: register, re-register on a new user id, tags. */
@RunWith(RobolectricTestRunner.class)
public class ToastPushTest {
    /**
     * This is the value ShadowFirebaseInstanceId exposes as its token. It is the key used to look
     * entries up in StandIn.pushTokens().
     */
    private static final String TOKEN = ShadowFirebaseInstanceId.TOKEN;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper on each pass so work posted there
     * advances while other threads finish. The final assertTrue checks once more after the
     * deadline, so a condition that turns true on the last pass still passes.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The AtomicReference makes a result set on another thread visible to the polling thread. A
     * null settings is passed through as is, and the stale-token test relies on that.
     */
    private void register(NotificationSettings settings) {
        AtomicReference<PushResult> result = new AtomicReference<>();
        ToastPush.updateSettings(app, settings, (r, registration) -> result.set(r));
        await(() -> result.get() != null);
        assertTrue(result.get().toString(), result.get().isSuccess());
    }

    /**
     * Taking a Consumer lets one helper drive both setTags and removeTags, because their callbacks
     * share the (result, tags) shape. tags is set before result, so once await sees a result the
     * tags are already in place.
     */
    private Set<String> tags(Consumer<TagCallback> call) {
        AtomicReference<Set<String>> tags = new AtomicReference<>();
        AtomicReference<PushResult> result = new AtomicReference<>();
        call.accept((r, t) -> {
            tags.set(t);
            result.set(r);
        });
        await(() -> result.get() != null);
        assertTrue(result.get().toString(), result.get().isSuccess());
        return tags.get();
    }

    @Test
    public void updateSettingsStoresTheFcmTokenOnThePushServer() {
        ToastSdk.setUserId("buyer-1");
        register(NotificationSettings.builder(true).setAllowAdvertisements(true).build());

        // The stored entry is checked by substring for the uid and isAdAgreement fields taken from
        // the user id and the settings above.
        String stored = StandIn.pushTokens().get(TOKEN);
        assertTrue(stored, stored.contains("\"uid\":\"buyer-1\"") && stored.contains("\"isAdAgreement\":true"));
        // The same token must also be saved locally under the FCM key.
        assertEquals(TOKEN, PushPreferences.getInstance(app).getToken(app, "FCM"));
    }

    @Test
    public void aSavedTokenTheServerDoesNotKnow40401StillRegisters() {
        // Seeds a saved token that the push server has never seen. Registration must look it up
        // (the GET checked below) and still store TOKEN instead of stopping on the miss.
        PushPreferences.getInstance(app).setToken(app, "FCM", "stale-token");

        register(null);
        assertTrue(StandIn.requests().toString(), StandIn.requests().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/tokens/stale-token")));
        assertTrue(StandIn.pushTokens().containsKey(TOKEN));
    }

    @Test
    public void aNewUserIdAfterRegistrationRegistersAgainUnderIt() {
        ToastSdk.setUserId("buyer-1");
        register(NotificationSettings.builder(true).build());

        // There is no register call after this line. Changing the user id alone must bring a new
        // registration, so the test waits until the stored uid becomes buyer-2.
        ToastSdk.setUserId("buyer-2");
        await(() -> StandIn.pushTokens().get(TOKEN).contains("\"uid\":\"buyer-2\""));
    }

    @Test
    public void tagsAreSetThenRemoved() {
        ToastSdk.setUserId("buyer-3");
        register(NotificationSettings.builder(true).build());

        assertEquals(Collections.singleton("LOGIN"), tags(cb -> ToastPush.setTags(Collections.singleton("LOGIN"), cb)));
        assertEquals(Collections.singleton("LOGIN"), StandIn.tags().get("buyer-3"));

        // removeTags takes only the callback. Afterwards the stored set for buyer-3 must be empty.
        tags(ToastPush::removeTags);
        assertTrue(StandIn.tags().get("buyer-3").isEmpty());
    }
}
