package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.EventLogRepositoryContract;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.r;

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

    public final r<Integer> loadCartCount() {

        // Guests take the repository's login count; other users take a value built from the
        // constant 0.
        if (authRepository.isGuest()) {
            return authRepository.getLoginCount();
        } else {
            return r.o(0);
        }
    }

    /**
     * The count reaches syncCart as a String produced by String.valueOf.
     */
    public Completable syncCartCount(String userId, String token, long timestampMillis) {
        return loadCartCount()
                .t(0)
                .p(String::valueOf)
                .k(count -> sync(userId, token, timestampMillis, count))
                .m();
    }
}
