/*
 * Supplies a ReadPushUseCase to worker code. get() pulls the application, the local user store,
 * the in-memory pending-id buffer and the push service from their providers. It passes them
 * through provideInstance to the module, which wraps them in a new repository and use case. The
 * result is never cached here, so each get() yields a distinct use case and repository. The data
 * sources are shared across calls only as far as their providers return the same objects.
 */
package com.welnetra.dagger.worker;

import android.app.Application;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.domain.usecase.ReadPushUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerUseCaseFactory implements Factory<ReadPushUseCase> {
  public final WorkerUseCaseModule module;

  public final Provider<Application> applicationProvider;

  /**
   * Local, memory and network sources map by position onto the module's parameters under the same
   * roles.
   */
  public final Provider<LocalUserStore> localDataSourceProvider;

  public final Provider<PendingIdBuffer> memoryDataSourceProvider;

  public final Provider<PushService> networkDataSourceProvider;

  public WorkerUseCaseFactory(
      WorkerUseCaseModule module,
      Provider<Application> applicationProvider,
      Provider<LocalUserStore> localDataSourceProvider,
      Provider<PendingIdBuffer> memoryDataSourceProvider,
      Provider<PushService> networkDataSourceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryDataSourceProvider = memoryDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public ReadPushUseCase get() {
    // Each provider is read once per call, in field order, before the module builds anything.
    return provideInstance(
        module,
        applicationProvider.get(),
        localDataSourceProvider.get(),
        memoryDataSourceProvider.get(),
        networkDataSourceProvider.get());
  }

  public static WorkerUseCaseFactory create(
      WorkerUseCaseModule module,
      Provider<Application> applicationProvider,
      Provider<LocalUserStore> localDataSourceProvider,
      Provider<PendingIdBuffer> memoryDataSourceProvider,
      Provider<PushService> networkDataSourceProvider) {
    return new WorkerUseCaseFactory(
        module,
        applicationProvider,
        localDataSourceProvider,
        memoryDataSourceProvider,
        networkDataSourceProvider);
  }

  public static ReadPushUseCase provideInstance(
      WorkerUseCaseModule module,
      Application application,
      LocalUserStore localDataSource,
      PendingIdBuffer memoryDataSource,
      PushService networkDataSource) {
    // A null from provideUseCase becomes a NullPointerException here rather than a null handed to
    // a worker.
    return Preconditions.checkNotNullFromProvides(
        module.provideUseCase(
            application, localDataSource, memoryDataSource, networkDataSource));
  }
}
