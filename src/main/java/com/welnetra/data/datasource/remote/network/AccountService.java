/*
 * Retrofit declarations for refreshing the auth token and fetching buyer account information; both
 * are argument-free GETs relative to the base URL.
 */
package com.welnetra.data.datasource.remote.network;

import com.welnetra.data.datasource.remote.network.model.BuyerResponse;
import com.welnetra.data.datasource.remote.network.model.RefreshTokenResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface AccountService {
    @GET("authenticate/refresh")
    Single<RefreshTokenResponse> refreshAuthToken();

    @GET("buyer/account-information")
    Single<BuyerResponse> getBuyerInformation();
}
