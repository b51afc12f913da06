/*
 * Builds Retrofit service interfaces for four endpoints, each bound to a base URL read from the
 * Application's string resources. Every provider follows the same recipe: an RxJava2 call adapter
 * that subscribes on the io scheduler, Gson conversion, and a client from createOkHttpClient,
 * which attaches AuthHeaderInterceptor. Nothing is cached, so each call builds a new Retrofit and
 * a new OkHttpClient, and a change to the shared client setup reaches all four services.
 */
package com.welnetra.dagger.data;

import android.app.Application;

import com.welnetra.R;
import com.welnetra.data.datasource.remote.network.AccountService;
import com.welnetra.data.datasource.remote.network.AnalyticsService;
import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.data.datasource.remote.network.PushService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.schedulers.Schedulers;

public class NetworkModule {
    /**
     * Retrofit.baseUrl throws IllegalArgumentException when the URL has a path that does not end
     * in '/', so the cdn_url resource must follow that rule.
     */
    public BottomTabService provideCdnService(Application application) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.cdn_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build()
                .create(BottomTabService.class);
    }

    /**
     * This uses the same recipe as provideCdnService but reads the nclick_url resource; because
     * the same interceptor is attached, the bearer token also goes to this host when one is
     * stored.
     */
    public AnalyticsService provideNclickService(Application application) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.nclick_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build()
                .create(AnalyticsService.class);
    }

    /**
     * Uses the same api_base_url as provideAccountService; the two differ only in the interface
     * they create.
     */
    public PushService providePushService(Application application) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build()
                .create(PushService.class);
    }

    public AccountService provideAccountService(Application application) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build()
                .create(AccountService.class);
    }

    // Shared client configuration: flag enabled and the auth header interceptor attached.
    public final OkHttpClient createOkHttpClient() {
        // retryOnConnectionFailure lets OkHttp retry after certain connection failures.
        // addInterceptor registers an application interceptor, which runs once per call rather
        // than once per retry.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new AuthHeaderInterceptor())
                .build();
    }

}
