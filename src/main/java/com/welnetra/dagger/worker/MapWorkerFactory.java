/*
 * Resolves a worker class name against a map keyed by worker class, then lets the matching
 * ChildWorkerFactory build the worker. If no entry matches, the result is null.
 */
package com.welnetra.dagger.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * WorkerFactory that 'delegates' to a Map of Worker {@link Provider}s.
 */
public class MapWorkerFactory extends WorkerFactory {
  public final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders;

  public MapWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders) {
    this.workerProviders = workerProviders;
  }

  /**
   * Linear scan comparing the requested name with Class.getName(), so a nested worker must be
   * requested by its binary name, such as Outer$Inner. The first matching entry in the map's
   * iteration order wins, and null means no match.
   */
  public static Provider<ChildWorkerFactory> findProvider(
      Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders,
      String workerClassName) {

    for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry : workerProviders.entrySet()) {
      if (Objects.equals(workerClassName, entry.getKey().getName())) {
        return entry.getValue();
      }
    }

    return null;
  }

  @Override
  public @Nullable
  ListenableWorker createWorker(@NonNull Context context,
                                @NonNull String workerClassName,
                                @NonNull WorkerParameters workerParameters) {

    Provider<ChildWorkerFactory> factoryProvider = findProvider(workerProviders,
                                                                workerClassName);

    // Returning null lets WorkManager fall back to its default reflective worker creation. On a
    // match, the provider is asked for a factory on every creation.
    if (factoryProvider == null) {
      return null;
    } else {
      return factoryProvider.get().create(context, workerParameters);

    }
  }
}
