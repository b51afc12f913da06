/*
 * Dagger factory that builds PushReadWorker.PushReadWorkerFactory from a Provider of
 * ReadPushUseCase. get passes the Provider itself rather than a resolved use case, so each worker
 * created later takes its own use case from it.
 */
package com.welnetra.application.notification;

import com.welnetra.domain.usecase.ReadPushUseCase;

import javax.inject.Provider;

public final class PushReadWorkerFactory_Factory
        implements dagger.internal.Factory<PushReadWorker.PushReadWorkerFactory> {
    public final Provider<ReadPushUseCase> provider;

    public PushReadWorkerFactory_Factory(Provider<ReadPushUseCase> provider) {
        this.provider = provider;
    }

    public static PushReadWorkerFactory_Factory create(
            Provider<ReadPushUseCase> provider) {
        return new PushReadWorkerFactory_Factory(provider);
    }

    public static PushReadWorker.PushReadWorkerFactory newInstance(
            Provider<ReadPushUseCase> provider) {
        return new PushReadWorker.PushReadWorkerFactory(provider);
    }

    @Override
    public PushReadWorker.PushReadWorkerFactory get() {
        return newInstance(provider);
    }
}
