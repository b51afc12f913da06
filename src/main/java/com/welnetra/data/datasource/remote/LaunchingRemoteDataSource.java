/*
 * Runs the launching update check through BaseLaunching on the io scheduler and fans out each
 * outcome through a shared PublishSubject. The class is a process-wide singleton created lazily.
 * observeResults subscribes to the subject and then triggers startUpdateCheck, which starts no new
 * check while the previous Completable's disposable is still live. The listener stores the latest
 * successful BaseLaunchingInfo, pushes one ToastLaunchingResult per check on success or failure,
 * and completes the Completable.
 */
package com.welnetra.data.datasource.remote;

import com.welnetra.data.datasource.remote.network.model.LaunchingExtension;
import com.welnetra.data.datasource.remote.network.model.ToastLaunchingResult;
import com.pridalio.android.toastappbase.launching.BaseLaunching;
import com.pridalio.android.toastappbase.launching.BaseLaunchingError;
import com.pridalio.android.toastappbase.launching.BaseLaunchingExListener;
import com.pridalio.android.toastappbase.launching.BaseLaunchingInfo;
import com.pridalio.android.toastappbase.launching.BaseLaunchingResult;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * 런칭 업데이트 확인을 실행하고 결과를 구독자에게 전달한다.
 */
public class LaunchingRemoteDataSource {
    public static LaunchingRemoteDataSource instance;

    /**
     * A PublishSubject delivers only to current subscribers, so a result emitted while nobody
     * observes is lost. Nothing here completes it, so streams from observeResults stay open until
     * disposed.
     */
    public final PublishSubject<ToastLaunchingResult> resultSubject = PublishSubject.create();

    /**
     * Null until the first successful check.
     */
    public BaseLaunchingInfo launchingInfo;
    public Disposable updateDisposable;

    public static synchronized LaunchingRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new LaunchingRemoteDataSource();
        }
        return instance;
    }

    /**
     * 런칭 업데이트 확인을 시작한다. 이미 실행 중이면 새로 시작하지 않는다.
     */
    public final void startUpdateCheck() {
        // updateDisposable is null before the first call, so the first call always starts a check.
        if (isRunning(updateDisposable)) {
            return;
        }

        updateDisposable = Completable.create(this::checkForUpdate)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public BaseLaunchingInfo getLaunchingInfo() {
        return launchingInfo;
    }

    public Observable<ToastLaunchingResult> observeResults() {
        // The check starts once the subscriber is on the subject, so a fast result is not missed.
        // Subscribing while a check is running starts no second check.
        return resultSubject.mergeWith(Completable.fromAction(this::startUpdateCheck))
                .map(LaunchingResultMapper.INSTANCE);
    }

    /**
     * Returns its argument unchanged; LaunchingResultMapper delegates to it.
     */
    public static ToastLaunchingResult passThrough(ToastLaunchingResult result) throws Exception {
        return result;
    }

    private void checkForUpdate(CompletableEmitter emitter) throws Exception {
        // Skips the remote call if the subscription was disposed before this ran on the io thread.
        if (emitter.isDisposed()) {
            return;
        }

        BaseLaunching.instance.checkUpdate(new BaseLaunchingExListener<LaunchingExtension>() {
            @Override
            public void onUpdateCheckSucceed(
                    BaseLaunchingResult baseResult,
                    BaseLaunchingInfo baseLaunching,
                    LaunchingExtension extension
            ) {
                // Assigned before onNext, so subscribers reacting to the result already see the
                // new value through getLaunchingInfo.
                LaunchingRemoteDataSource.this.launchingInfo = baseLaunching;
                resultSubject.onNext(new ToastLaunchingResult(baseResult, baseLaunching, extension));
                emitter.onComplete();
            }

            @Override
            public void onUpdateCheckFailed(BaseLaunchingError failure) {
                BaseLog.w("onUpdateCheckFailed: ", failure.getMsg());
                // Failure emits an empty result, which LaunchingRepository turns into an error;
                // launchingInfo keeps its previous value.
                resultSubject.onNext(new ToastLaunchingResult());
                emitter.onComplete();
            }
        }, LaunchingExtension.class);
    }

    private boolean isRunning(Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }
}
