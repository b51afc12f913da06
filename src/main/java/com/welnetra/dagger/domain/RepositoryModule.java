/*
 * Builds the data-layer repositories behind the domain contracts, each from the stores and
 * Retrofit services passed in. Every method constructs new objects on every call. Only
 * provideLocalRepository and provideTabRepository also create their data sources themselves, so
 * those sources cannot be supplied from outside. The repositories are exposed under their contract
 * types, which the use cases in UseCaseModule take.
 */
package com.welnetra.dagger.domain;

import android.app.Application;

import com.welnetra.R;
import com.welnetra.data.datasource.local.BottomTabPreferenceDataSource;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.local.AppReviewLocalDataSource;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.AccountService;
import com.welnetra.data.datasource.remote.network.AnalyticsService;
import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.data.datasource.remote.BottomTabRemoteDataSourceImpl;
import com.welnetra.data.repository.AppDataRepository;
import com.welnetra.data.repository.AuthRepository;
import com.welnetra.data.repository.BadgeCountRepository;
import com.welnetra.data.repository.TabMenuRepository;
import com.welnetra.data.repository.EventLogRepository;
import com.welnetra.data.repository.PushRepository;
import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.AppReviewRepository;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.welnetra.domain.repository.PushRepositoryContract;
import com.welnetra.domain.repository.TabMenuRepositoryContract;

public class RepositoryModule {
    public EventLogRepositoryContract provideNclickRepository(AnalyticsService service) {
        return new EventLogRepository(service);
    }

    /**
     * A new AppReviewLocalDataSource is created here rather than injected, so each AppReviewRepository
     * gets its own.
     */
    public AppReviewRepository provideLocalRepository(LocalSettingsStore localStore) {
        return new AppDataRepository(localStore, new AppReviewLocalDataSource());
    }

    /**
     * Pairs the local user store with AccountService; the use cases that need authentication
     * receive this contract.
     */
    public AuthRepositoryContract provideSessionRepository(LocalUserStore localStore, AccountService service) {
        return new AuthRepository(localStore, service);
    }

    /**
     * BadgeCountRepository, backed by PushService, provides the ApiRepository contract.
     */
    public ApiRepository provideApiRepository(PushService service) {
        return new BadgeCountRepository(service);
    }

    /**
     * The web_tab_base_url resource is read twice and given to both the preference source and the
     * remote source, so both use the same base URL.
     */
    public TabMenuRepositoryContract provideTabRepository(Application application, BottomTabService service) {
        return new TabMenuRepository(
                new BottomTabPreferenceDataSource(application.getString(R.string.web_tab_base_url)),
                new BottomTabRemoteDataSourceImpl(service, application.getString(R.string.web_tab_base_url))
        );
    }

    /**
     * PushRepositoryFactory calls this with the four values its providers yield, in this order.
     */
    public PushRepositoryContract providePushRepository(Application application, LocalUserStore localStore, PendingIdBuffer pendingIdBuffer, PushService service) {
        return new PushRepository(application, localStore, pendingIdBuffer, service);
    }
}
