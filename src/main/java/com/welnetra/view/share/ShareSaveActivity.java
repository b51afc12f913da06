/*
 * Share entry point that forwards the shared item to the main screen with the SAVE action.
 */
package com.welnetra.view.share;

import androidx.annotation.NonNull;

public class ShareSaveActivity extends ShareBaseActivity {

    @NonNull
    @Override
    public ShareType getShareType() {
        return ShareType.SAVE;
    }
}
