package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.EventLogRepositoryContract;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

public class LoadPageUseCase {
    public final AuthRepositoryContract authRepository;
    public final EventLogRepositoryContract cartSyncRepository;

    public LoadPageUseCase(EventLogRepositoryContract cartSyncRepository, AuthRepositoryContract authRepository) {
        this.cartSyncRepository = cartSyncRepository;
        this.authRepository = authRepository;
    }


    /**
     * Reorders the arguments into syncCart's (count, userId, token, timestamp) order.
     */
    private CompletableSource sync(String userId, String token, long timestampMillis, String count) throws Exception {
        return cartSyncRepository.syncCart(count, userId, token, timestampMillis);
    }

    public final Single<Integer> loadCartCount() {

        // Users with a stored access token take the repository's retailer id; others take a value
        // built from the constant 0.
        if (authRepository.hasAccessToken()) {
            return authRepository.getRetailerId();
        } else {
            return Single.just(0);
        }
    }

    /**
     * The count reaches syncCart as a String produced by String.valueOf.
     */
    public Completable logEvent(String userId, String token, long timestampMillis) {
        return loadCartCount()
                .onErrorReturnItem(0)
                .map(String::valueOf)
                .flatMapCompletable(count -> sync(userId, token, timestampMillis, count))
                .onErrorComplete();
    }
}
