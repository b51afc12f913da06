/*
 * WorkManager worker that marks one push message as read through ReadPushUseCase and then posts a
 * native badge refresh. The message id comes from the worker's input data. The nested factory lets
 * dependency injection supply the use case when WorkManager creates the worker.
 */
package com.welnetra.application.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.welnetra.common.GlobalPushBadgeEvent;
import com.welnetra.dagger.worker.ChildWorkerFactory;
import com.welnetra.domain.usecase.ReadPushUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PushReadWorker extends RxWorker {
    public final ReadPushUseCase useCase;
    public final long messageId;

    public PushReadWorker(
            @NonNull Context appContext, @NonNull WorkerParameters params,
            ReadPushUseCase useCase) {
        super(appContext, params);

        this.useCase = useCase;
        // A missing ARG_MESSAGE_ID reads as -1, which createWork treats as nothing to do.
        this.messageId = params.getInputData().getLong("ARG_MESSAGE_ID", -1L);
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        // Negative ids, including the -1 default, succeed at once without calling the use case.
        if (messageId < 0) return Single.just(Result.success());
        // The badge event is posted only after markPushRead completes. If markPushRead errors, the
        // Single errors and RxWorker reports the work as failed. subscribeOn starts the chain on
        // the io scheduler, and observeOn moves only the final result to the main thread.
        return useCase.markPushRead(messageId)
                .andThen(Completable.fromAction(() -> GlobalPushBadgeEvent.getInstance().post(GlobalPushBadgeEvent.Action.REFRESH_BADGE_NATIVE)))
                .toSingle(Result::success)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a new worker for each request and takes a use case from the Provider each time rather
     * than holding one instance.
     */
    public static class PushReadWorkerFactory implements ChildWorkerFactory {
        public final javax.inject.Provider<ReadPushUseCase> provider;

        public PushReadWorkerFactory(javax.inject.Provider<ReadPushUseCase> provider) {
            this.provider = provider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new PushReadWorker(appContext, params, provider.get());
        }
    }
}
