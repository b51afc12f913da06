/*
 * Share entry point that forwards the shared item to the main screen with the SEARCH action.
 */
package com.welnetra.view.share;

import androidx.annotation.NonNull;

public class ShareSearchActivity extends ShareBaseActivity {

    @NonNull
    @Override
    public ShareType getShareType() {
        return ShareType.SEARCH;
    }
}
