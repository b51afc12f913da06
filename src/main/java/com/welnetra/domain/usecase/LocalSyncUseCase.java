package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.CacheRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class LocalSyncUseCase {

    public final CacheRepository tabRepository;
    public final AuthRepositoryContract authRepository;

    public LocalSyncUseCase(CacheRepository tabRepository, AuthRepositoryContract authRepository) {
        this.tabRepository = tabRepository;
        this.authRepository = authRepository;
    }

    /**
     * Badges are reset only when the flag is false; true skips the reset.
     */
    private CompletableSource refreshBadge(Boolean shouldSkip) throws Exception {
        if (shouldSkip) {
            return Completable.complete();
        } else {
            return tabRepository.resetTabBadges();
        }
    }

    /**
     * A true repository flag short-circuits. When the flag is false, the badge-count check from
     * checkTabBadges decides the result.
     */
    private SingleSource<Boolean> resolveNewInFlag(Boolean isNewInCheckEnable) throws Exception {
        if (isNewInCheckEnable) {
            return Single.just(true);
        } else {
            return checkTabBadges();
        }
    }

    /**
     * Badges are cleared only when the resolved flag is false.
     */
    private CompletableSource clearBadge(Boolean isNewInCheckEnable) throws Exception {
        if (isNewInCheckEnable) {
            return Completable.complete();
        } else {
            return tabRepository.clearBadges();
        }
    }

    /**
     * Runs the same three-count check as checkTabBadges, but a true flag skips it and yields
     * false.
     */
    private SingleSource<Boolean> checkNewInTab(Boolean disable) throws Exception {
        if (disable) {
            return Single.just(false);
        } else {
            return Single.zip(
                    tabRepository.getCartCount(),
                    tabRepository.getBagCount(),
                    tabRepository.getNewInCount(),
                    (cartCount, bagCount, newInCount) -> shouldShowBadge((int) cartCount, (int) bagCount, (int) newInCount)
            );
        }
    }

    public Completable sync() {
        return checkNewInEnabled().flatMapCompletable(this::refreshBadge);
    }

    public final Single<Boolean> checkNewInEnabled() {
        return tabRepository.isNewInEnabled()
                .flatMap(this::resolveNewInFlag)
                ;
    }

    public final Single<Boolean> checkTabBadges() {
        return Single.zip(
                tabRepository.getCartCount(),
                tabRepository.getBagCount(),
                tabRepository.getNewInCount(),
                (cartCount, bagCount, newInCount) -> shouldShowBadge((int) cartCount, (int) bagCount, (int) newInCount));
    }

    public Completable hideReviewPrompt() {
        return tabRepository.markTabsSeen();
    }

    public Completable showReviewPrompt() {
        return checkNewInEnabled().flatMapCompletable(this::clearBadge);
    }

    /**
     * The repository is consulted only for the "/new-in" path, matched case-insensitively, and
     * only for a guest. Any other path or user yields false.
     */
    public Single<Boolean> shouldShowAppReview(String tabMenuPath) {
        if ("/new-in".equalsIgnoreCase(tabMenuPath) && authRepository.isGuest()) {
            return tabRepository.isNewInEnabled()
                    .flatMap(this::checkNewInTab);

        } else {
            return Single.just(false);
        }
    }

    /**
     * True either when cart < bag, new-in > 0 and cart > new-in, e.g. (3, 5, 2), or when cart >
     * bag and new-in <= 0, e.g. (6, 5, 0). Equal cart and bag counts never show a badge.
     */
    public final boolean shouldShowBadge(int cartCount, int bagCount, int newInViewedCount) {
        return (cartCount < bagCount && newInViewedCount > 0 && cartCount >= newInViewedCount + 1) || (cartCount > bagCount && newInViewedCount <= 0);
    }
}
