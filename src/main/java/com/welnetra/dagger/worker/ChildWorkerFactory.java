/*
 * Contract for building one kind of WorkManager worker from the supplied context and parameters.
 */
package com.welnetra.dagger.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ChildWorkerFactory {
  ListenableWorker create(Context context,
                          WorkerParameters workerParameters);
}
