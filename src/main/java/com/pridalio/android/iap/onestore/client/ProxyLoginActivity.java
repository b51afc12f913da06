/*
 * Runs the login Intent carried in the "loginIntent" extra for a result and relays the outcome as
 * a OneStoreResult code through a local broadcast. onCreate starts the login. onActivityResult
 * converts and broadcasts the result, then finishes. onDestroy broadcasts a user cancel if no
 * response was marked as sent.
 */
package com.pridalio.android.iap.onestore.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.LocalBroadcast;
import com.pridalio.android.iap.onestore.client.api.OneStoreResult;

public class ProxyLoginActivity extends Activity {

    private static final int RESPONSE_SLEEP_TIME = 500;   // ms
    /**
     * Set by onActivityResult before finish and checked in onDestroy, so the cancel fallback is
     * not broadcast after a handled result.
     */
    public boolean responseSent = false;

    public final void sendResult(@NonNull OneStoreResult result) {
        Intent res = new Intent("proxy_one_store_login_activity_response_intent_action");
        res.putExtra("response_code_key", result.getCode());
        LocalBroadcast.getInstance(this).sendBroadcast(res);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            OneStoreResult result;

            // RESULT_CANCELED becomes RESULT_USER_CANCELED without reading data; any other code is
            // handed to OneStoreResultParser.
            if (resultCode == RESULT_CANCELED) {
                result = OneStoreResult.RESULT_USER_CANCELED;
            } else {
                result = OneStoreResultParser.fromIntent(data);

                // Pause briefly before sending the result
                try {
                    // Blocks the calling thread for 500 ms. An interrupt only prints the stack
                    // trace, and the result is still sent.
                    Thread.sleep(RESPONSE_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            sendResult(result);
        }

        // Set for every request code, so a result for a code other than 100 also suppresses the
        // onDestroy fallback.
        responseSent = true;
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Intent loginIntent = intent.getParcelableExtra("loginIntent");
        startActivityForResult(loginIntent, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!responseSent) {
            sendResult(OneStoreResult.RESULT_USER_CANCELED);
        }
    }
}
