/*
 * Builds the domain use cases, each by passing its repository contracts straight to the use case
 * constructor with no other logic. AuthRepositoryContract goes into four of the five use cases, so
 * a change to that contract affects almost all of them.
 */
package com.welnetra.dagger.domain;

import com.welnetra.domain.repository.ApiRepository;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.AppReviewRepository;
import com.welnetra.domain.repository.EventLogRepositoryContract;
import com.welnetra.domain.repository.PushRepositoryContract;
import com.welnetra.domain.repository.TabMenuRepositoryContract;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;

public class UseCaseModule {

    /**
     * The argument order follows EventLogUseCase's constructor.
     */
    public EventLogUseCase provideEventLogUseCase(EventLogRepositoryContract eventLogRepositoryContract, AuthRepositoryContract authRepositoryContract) {
        return new EventLogUseCase(eventLogRepositoryContract, authRepositoryContract);
    }

    /**
     * Takes the app-review repository from RepositoryModule.provideLocalRepository together with
     * the auth contract.
     */
    public AppReviewUseCase provideAppReviewUseCase(AppReviewRepository localRepository, AuthRepositoryContract sessionRepositoryContract) {
        return new AppReviewUseCase(localRepository, sessionRepositoryContract);
    }

    public LoadPageStateUseCase provideLoadPageStateUseCase(AuthRepositoryContract sessionRepositoryContract) {
        return new LoadPageStateUseCase(sessionRepositoryContract);
    }

    /**
     * The only use case here that needs no auth repository.
     */
    public NavigationUseCase provideTabUseCase(TabMenuRepositoryContract tabMenuRepositoryContract) {
        return new NavigationUseCase(tabMenuRepositoryContract);
    }

    /**
     * The push repository comes first, then auth, then ApiRepository, matching the
     * PageEventUseCase constructor.
     */
    public PageEventUseCase provideWebTabUseCase(PushRepositoryContract pushRepositoryContract, AuthRepositoryContract sessionRepositoryContract, ApiRepository apiRepositoryContract) {
        return new PageEventUseCase(pushRepositoryContract, sessionRepositoryContract, apiRepositoryContract);
    }

}
