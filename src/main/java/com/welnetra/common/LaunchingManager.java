/*
 * Runs startup checks for a host activity. On each ON_START it loads a list of LaunchingData on
 * the io scheduler and shows the entries as dialogs one at a time, in list order. Each dismissal
 * goes to handleLaunchingData, which either finishes the task for blocking types, or records the
 * notice or resets launching state and moves to the next index. When the list is null, empty or
 * exhausted, host.onPreStart lets the host continue. register must be called for the lifecycle
 * callbacks to fire, and onStop disposes a load still in flight.
 */
package com.welnetra.common;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.data.repository.LaunchingRepository;
import com.welnetra.domain.model.launching.LaunchingData;
import com.welnetra.domain.model.launching.LaunchingType;
import com.welnetra.domain.usecase.LaunchingUseCase;
import com.welnetra.view.base.BaseActivity;
import com.welnetra.view.dialog.launching.LaunchingDialogFragment;
import com.welnetra.view.dialog.launching.LaunchingDialogParams;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LaunchingManager implements LifecycleObserver {

    public final BaseActivity<?> host;
    public final LaunchingUseCase launchingUseCase;

    public Disposable disposable;

    public LaunchingManager(BaseActivity<?> host) {
        this.host = host;
        LaunchingRepository launchingRepository = new LaunchingRepository(host.getApplicationContext(), NonCryptoAppPreferences.getInstance());
        this.launchingUseCase = new LaunchingUseCase(launchingRepository);
    }

    //region Dialog

    private void onDialogDismissed(LaunchingData launchingData, int dataIndex, List<LaunchingData> list, DialogInterface dialog) {
        // The dialog argument is not used; the next step depends only on the entry and its index.
        handleLaunchingData(launchingData, dataIndex, list);
    }

    //endregion

    public final void start(List<LaunchingData> list) {
        // With nothing to show, the host proceeds immediately.
        if (list == null || list.isEmpty()) {
            host.onPreStart();
            return;
        }

        showDialogAt(0, list);
    }

    public final void handleLaunchingData(LaunchingData launchingData, int dataIndex, List<LaunchingData> list) {
        // With a null entry or type nothing follows: no further dialog and no onPreStart call.
        if (launchingData == null || launchingData.getLaunchingType() == null) return;

        LaunchingType launchingType = launchingData.getLaunchingType();
        switch (launchingType) {
            case UNSUPPORT_SYSTEM_VERSION:
            case MAINTENANCE:
            case MANDATORY_UPDATE:
                // Blocking types finish this activity and the ones below it with the same
                // affinity, so onPreStart is never reached.
                ActivityCompat.finishAffinity(host);
                break;
            case NOTICE:
                launchingUseCase.postponeNotice(launchingData.getNoticeId());
                // Non-blocking types advance by index. For example, after entry 0 of three is
                // dismissed, entry 1 is shown; after the last entry, showDialogAt calls
                // onPreStart.
                showDialogAt(dataIndex + 1, list);
                break;
            case OPTIONAL_UPDATE:
                launchingUseCase.resetLaunching();
                showDialogAt(dataIndex + 1, list);
                break;
            // NONE never arrives here from a dismissal because showDialogAt skips it; unknown
            // types do nothing.
            case NONE:
            default:
        }
    }

    public final void showDialogAt(int dataIndex, List<LaunchingData> list) {
        // Running past the end, or reaching a null slot, ends the sequence. For example, with two
        // entries, index 2 calls onPreStart. A null slot ends it even if later entries exist.
        if (dataIndex >= list.size() || list.get(dataIndex) == null) {
            host.onPreStart();
            return;
        }

        LaunchingData launchingData = list.get(dataIndex);
        // NONE entries are skipped recursively without showing a dialog.
        if (launchingData.getLaunchingType() == LaunchingType.NONE) {
            showDialogAt(dataIndex + 1, list);
            return;
        }

        LaunchingDialogFragment dialogFragment = LaunchingDialogFragment.newInstance(
                LaunchingDialogParams.builder()
                        .setLaunchingType(launchingData.getLaunchingType())
                        .setMessage(launchingData.getMessage())
                        .setDetailUrl(launchingData.getDetailUrl())
                        .setMinSystemVersion(launchingData.getMinSystemVersion())
                        .build()
        );
        // The listener captures the index so the dismissal resumes the chain at the right
        // position.
        dialogFragment.setDismissListener(d -> onDialogDismissed(launchingData, dataIndex, list, d));
        dialogFragment.show(host.getSupportFragmentManager(), "LaunchingDialogFragment");
    }

    public void register() {
        host.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Each ON_START reloads the data and restarts from index 0, with start delivered on the
        // main thread for the fragment transactions. On error only a warning is logged and
        // onPreStart is not called.
        disposable = launchingUseCase.getLaunchingData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::start, e -> BaseLog.w("Launching Error : ", e));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Disposing keeps a load that is still running from calling start after the host has
        // stopped; dialogs already shown are not affected.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
