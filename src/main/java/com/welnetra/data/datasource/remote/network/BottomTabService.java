/*
 * Retrofit GET for the static tab JSON asset, parsed into a BottomTabResponse.
 */
package com.welnetra.data.datasource.remote.network;

import com.welnetra.data.datasource.remote.network.model.BottomTabResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface BottomTabService {
    @GET("assets/json/tab.json")
    Single<BottomTabResponse> fetchBottomTabs();
}
