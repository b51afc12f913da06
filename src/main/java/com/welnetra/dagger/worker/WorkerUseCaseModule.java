/*
 * Assembles the push-reading use case by wrapping the application and three data sources in a
 * PushRepository and giving that repository to ReadPushUseCase.
 */
package com.welnetra.dagger.worker;

import android.app.Application;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.data.repository.PushRepository;
import com.welnetra.domain.usecase.ReadPushUseCase;

public class WorkerUseCaseModule {
  public ReadPushUseCase provideUseCase(Application application,
                                        LocalUserStore localDataSource,
                                        PendingIdBuffer memoryDataSource,
                                        PushService networkDataSource) {
    // A new repository is made on each call, so use cases from separate calls share only the data
    // source objects passed in.
    final PushRepository repository = new PushRepository(application,
                                                         localDataSource,
                                                         memoryDataSource,
                                                         networkDataSource);

    return new ReadPushUseCase(repository);
  }
}
