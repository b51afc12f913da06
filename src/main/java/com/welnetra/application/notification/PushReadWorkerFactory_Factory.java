package com.welnetra.application.notification;

import com.welnetra.domain.usecase.ReadPushUseCase;

import javax.inject.a;

/**
 * get() builds a new PushReadWorkerFactory on every call. All of them share the one provider given
 * here, and nothing is cached.
 */
public final class PushReadWorkerFactory_Factory
        implements dagger.internal.c<PushReadWorker.PushReadWorkerFactory> {
    public final a<ReadPushUseCase> provider;

    public PushReadWorkerFactory_Factory(a<ReadPushUseCase> provider) {
        this.provider = provider;
    }

    public static PushReadWorkerFactory_Factory create(
            a<ReadPushUseCase> provider) {
        return new PushReadWorkerFactory_Factory(provider);
    }

    public static PushReadWorker.PushReadWorkerFactory newInstance(
            a<ReadPushUseCase> provider) {
        return new PushReadWorker.PushReadWorkerFactory(provider);
    }

    @Override
    public PushReadWorker.PushReadWorkerFactory get() {
        return newInstance(provider);
    }
}
