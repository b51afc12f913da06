/*
 * Runs the Intent carried in the "purchaseIntent" extra for a result and relays its outcome,
 * purchase data and signature through a local broadcast. onActivityResult builds and broadcasts
 * the result, marks it as sent and finishes. onDestroy broadcasts a user cancel with null data if
 * no response was marked as sent.
 */
package com.pridalio.android.iap.onestore.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.LocalBroadcast;
import com.pridalio.android.iap.onestore.client.api.OneStoreResult;

public class ProxyPurchaseActivity extends Activity {

    public boolean responseSent = false;

    /**
     * Broadcasts under a fixed action with the result code and both strings, either of which may
     * be a null extra.
     */
    public final void sendResult(@NonNull OneStoreResult result,
                                 @Nullable String purchaseData,
                                 @Nullable String purchaseSignature) {

        Intent res = new Intent("proxy_one_store_purchase_activity_response_intent_action");
        res.putExtra("response_code_key", result.getCode());
        res.putExtra("response_purchase_data_key", purchaseData);
        res.putExtra("response_purchase_signature_key", purchaseSignature);
        LocalBroadcast.getInstance(this).sendBroadcast(res);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            OneStoreResult result;
            // Both strings stay null on cancel or when data is null, and are broadcast as null.
            String purchaseData = null;
            String purchaseSignature = null;

            if (resultCode == RESULT_CANCELED) {
                result = OneStoreResult.RESULT_USER_CANCELED;
            } else {
                result = OneStoreResultParser.fromIntent(data);
                // data may be null here even when the result is not a cancel;
                // OneStoreResultParser.fromIntent then returns RESULT_ERROR.
                if (data != null) {
                    purchaseData = data.getStringExtra("purchaseData");
                    purchaseSignature = data.getStringExtra("purchaseSignature");
                }
            }
            sendResult(result, purchaseData, purchaseSignature);
        }

        // Set for any request code, so after a handled result onDestroy sends no second cancel.
        responseSent = true;
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Intent purchaseIntent = intent.getParcelableExtra("purchaseIntent");
        startActivityForResult(purchaseIntent, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!responseSent) {
            sendResult(OneStoreResult.RESULT_USER_CANCELED, null, null);
        }
    }
}
