package com.pridalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pridalio.android.toastappbase.preference.BasePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToastSdkTest {

    /** The manifest's providers start the SDK; a user id set later reaches the modules by broadcast. */
    @Test
    public void providersStartTheSdkAndUserIdChangeIsBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        // The SDK keeps the first application's context for the life of the process (this JVM).
        assertTrue(ToastSdk.isInitialized());
        assertNotNull(BasePreferences.get("any"));

        List<String> seen = new ArrayList<>();
        LocalBroadcast.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(ToastSdk.getUserId());
            }
        }, new IntentFilter("com.pridalio.core.USER_ID_CHANGED"));
        ToastSdk.setUserId("user-7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("user-7"), seen);
    }
}
