/*
 * Receives an item shared from another app and forwards it to the main screen. initView shows the
 * loading bar and reads the shared URI, first from EXTRA_STREAM and then from the first ClipData
 * item. A URI that is found goes to ShareUtils.grantSharePermissions and is then sent to the main
 * screen, with the subclass's share type name as the action, before this screen finishes. With no
 * URI, an error dialog appears; dismissing it finishes the screen, and opens the splash screen
 * first when this screen is the task root.
 */
package com.welnetra.view.share;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.common.utils.ShareUtils;
import com.welnetra.databinding.StyleMatchLandingBinding;
import com.welnetra.view.base.BaseActivity;
import com.welnetra.view.dialog.alert.AlertDialogFragment;
import com.welnetra.view.dialog.alert.AlertDialogParams;
import com.pridalio.android.toastappbase.log.BaseLog;

public abstract class ShareBaseActivity extends BaseActivity<StyleMatchLandingBinding> {

    @Nullable
    public final Uri getSharedUri() {
        if (getIntent() == null) {
            return null;
        }
        try {
            Intent intent = getIntent();
            Uri sharedStreamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Uri.EMPTY is compared by reference, so only that exact instance counts as empty.
            if (sharedStreamUri != null && sharedStreamUri != Uri.EMPTY) {
                return sharedStreamUri;
            }
            ClipData clipData = intent.getClipData();
            if (clipData == null || clipData.getItemCount() <= 0) {
                return null;
            }
            ClipData.Item clipDataItem = clipData.getItemAt(0);
            if (clipDataItem != null) {
                return clipDataItem.getUri();
            }
        } catch (Exception e) {
            // Any failure while reading the extras is logged and yields null, which leads to the
            // error dialog.
            BaseLog.d("getSharedImageUri() > ", e);
        }
        return null;
    }

    @NonNull
    public abstract ShareType getShareType();

    public final void recordShare(Uri uri) {
        if (uri != null && uri != Uri.EMPTY) {
            // For example, ShareSaveActivity sends the action "SAVE" together with the URI string.
            // A null or empty URI neither launches nor finishes.
            IntentLauncher.openMainWithAction(this, getShareType().name(), uri.toString());
            finish();
        }
    }

    public final void handleIncomingShare() {
        Uri sharedStreamUri = getSharedUri();
        if (sharedStreamUri == null || sharedStreamUri == Uri.EMPTY) {
            showErrorDialog();
            return;
        }
        ShareUtils.grantSharePermissions(this, getIntent(), sharedStreamUri);
        recordShare(sharedStreamUri);
    }

    public final void showErrorDialog() {
        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(AlertDialogParams.builder()
                .title(getString(R.string.error_title_general))
                .message(getString(R.string.error_message_general))
                .secondButtonText(getString(R.string.label_ok))
                .build());
        alertDialog.setDismissListener(this::onAlertDismissed);
        alertDialog.show(getSupportFragmentManager(), "DialogFragment");
    }

    private void onAlertDismissed(DialogInterface dialog) {
        // As task root there is no screen underneath to return to, so the splash screen starts the
        // app before this one finishes.
        if (isTaskRoot()) {
            IntentLauncher.openSplash(this);
        }
        finish();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        if (binding != null) {
            binding.loadingBar.setLoadingBarVisible(true);
        }
        handleIncomingShare();
    }

    @Nullable
    @Override
    public StyleMatchLandingBinding createBinding() {
        return StyleMatchLandingBinding.inflate(getLayoutInflater());
    }
}
