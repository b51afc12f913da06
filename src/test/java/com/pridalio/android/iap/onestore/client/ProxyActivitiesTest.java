/*
 * Drives the purchase and login proxy activities under Robolectric. Each proxy is started with an
 * intent whose extra holds the store's screen, and the test checks that the proxy starts that
 * screen for a result. Answers are caught by a receiver registered on LocalBroadcast for the
 * proxy's response action and collected in the answers list in arrival order. Results are fed back
 * through the shadow activity. The main looper is idled before answers is read.
 */
package com.pridalio.android.iap.onestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pridalio.android.LocalBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The ONE store proxies as the SDK starts them: the store's screen for a result, the answer by local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivitiesTest {
    /**
     * The receiver adds to this list and the assertions read it. JUnit makes a new instance per
     * test method, so indexes 0 and 1 count answers within one test only, in the order they
     * arrived.
     */
    private final List<Intent> answers = new ArrayList<>();

    /**
     * Each test calls this first, before any proxy starts. That way an early answer is not missed,
     * including one sent while the activity is being destroyed.
     */
    private void listen(String action) {
        LocalBroadcast.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter(action));
    }

    /**
     * The store's screen rides in the launch intent as a Parcelable extra under the given key.
     * setup() runs create, start and resume, so by the time this returns the proxy has already
     * started that screen.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> proxy, String extra, Intent storeScreen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), proxy).putExtra(extra, storeScreen);
        return Robolectric.buildActivity(proxy, intent).setup();
    }

    @Test
    public void purchaseAnswersWithTheStoresDataAndAStringCodeIsAnError() {
        listen("proxy_one_store_purchase_activity_response_intent_action");
        Intent store = new Intent("com.onestore.ipc.iap.PAYMENT");
        ProxyPurchaseActivity proxy = start(ProxyPurchaseActivity.class, "purchaseIntent", store).get();
        // The proxy must forward the very action it was given. The returned record also gives the
        // intent that receiveResult needs in order to route the result back.
        ShadowActivity.IntentForResult started = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(store.getAction(), started.intent.getAction());

        // A RESULT_OK carrying data and signature extras. The answer must copy them under its own
        // keys and report code 0.
        shadowOf(proxy).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("purchaseData", "{\"orderId\":\"o-1\"}").putExtra("purchaseSignature", "sig"));
        // Assertions run only after the main looper is idled, which covers a broadcast posted to
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getIntExtra("response_code_key", -1));
        assertEquals("{\"orderId\":\"o-1\"}", answers.get(0).getStringExtra("response_purchase_data_key"));
        assertEquals("sig", answers.get(0).getStringExtra("response_purchase_signature_key"));
        assertTrue(proxy.isFinishing());

        // The second proxy's result carries responseCode as the string "0" rather than an int. Its
        // answer at index 1 must carry code 6, not 0, so a code of the wrong type is not read as
        // success.
        ProxyPurchaseActivity second = start(ProxyPurchaseActivity.class, "purchaseIntent", store).get();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("responseCode", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, answers.get(1).getIntExtra("response_code_key", -1));
    }

    @Test
    public void loginClosedBeforeAResultOrCancelledAnswersUserCancelledOnce() {
        listen("proxy_one_store_login_activity_response_intent_action");
        Intent store = new Intent("com.onestore.ipc.iap.LOGIN");
        // This is the case where the proxy is closed before any result: pause, stop and destroy
        // alone must still produce exactly one answer, with code 1.
        start(ProxyLoginActivity.class, "loginIntent", store).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).getIntExtra("response_code_key", -1));

        ActivityController<ProxyLoginActivity> cancelled = start(ProxyLoginActivity.class, "loginIntent", store);
        shadowOf(cancelled.get()).receiveResult(
                shadowOf(cancelled.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The proxy is destroyed after a RESULT_CANCELED with no data. The size check of 2 shows
        // that the cancel and the later destroy together answered only once.
        cancelled.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertEquals(1, answers.get(1).getIntExtra("response_code_key", -1));
    }
}
