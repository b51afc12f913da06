/*
 * Identity RxJava Function for launching results. The shared INSTANCE delegates to
 * LaunchingRemoteDataSource.passThrough, so observeResults emits each result unchanged.
 */
package com.welnetra.data.datasource.remote;

import com.welnetra.data.datasource.remote.network.model.ToastLaunchingResult;

import io.reactivex.functions.Function;

public final class LaunchingResultMapper implements Function<ToastLaunchingResult, ToastLaunchingResult> {
    public static final LaunchingResultMapper INSTANCE = new LaunchingResultMapper();

    @Override
    public ToastLaunchingResult apply(ToastLaunchingResult launchingResult) throws Exception {
        return LaunchingRemoteDataSource.passThrough(launchingResult);
    }
}
