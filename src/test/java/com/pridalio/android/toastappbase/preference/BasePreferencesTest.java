package com.pridalio.android.toastappbase.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pridalio.android.toastappbase.crypto.BaseCrypto;
import com.welnetra.application.preferences.EncryptedAppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePreferencesTest {

    /** The app's encrypted store: values are not kept in plain text and read back once the crypto is rebuilt. */
    @Test
    public void encryptedValuesReadBackAfterRestart() {
        new EncryptedAppPreferences().setAccessToken("token-1");
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.welnetra.AppSharedPreferences", Context.MODE_PRIVATE)
                .getString("PREF_ACCESS_TOKEN", null);
        assertNotNull(stored);
        assertTrue(stored, !stored.contains("token-1"));

        // A new process: the data key is loaded again from its stored, wrapped form.
        BaseCrypto.crypto = null;
        BaseCrypto.keyManager = null;
        assertEquals("token-1", new EncryptedAppPreferences().getAccessToken());
    }
}
