package com.welnetra.domain.usecase;

import com.welnetra.domain.repository.AuthRepositoryContract;
import com.welnetra.domain.repository.CacheRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.r;
import io.reactivex.v;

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
            return Completable.f();
        } else {
            return tabRepository.resetTabBadges();
        }
    }

    /**
     * A true repository flag short-circuits. When the flag is false, the badge-count check from
     * checkTabBadges decides the result.
     */
    private v resolveNewInFlag(Boolean isNewInCheckEnable) throws Exception {
        if (isNewInCheckEnable) {
            return r.o(true);
        } else {
            return checkTabBadges();
        }
    }

    /**
     * Badges are cleared only when the resolved flag is false.
     */
    private CompletableSource clearBadge(Boolean isNewInCheckEnable) throws Exception {
        if (isNewInCheckEnable) {
            return Completable.f();
        } else {
            return tabRepository.clearBadges();
        }
    }

    /**
     * Runs the same three-count check as checkTabBadges, but a true flag skips it and yields
     * false.
     */
    private v checkNewInTab(Boolean disable) throws Exception {
        if (disable) {
            return r.o(false);
        } else {
            return r.y(
                    tabRepository.getCartCount(),
                    tabRepository.getBagCount(),
                    tabRepository.getNewInCount(),
                    (cartCount, bagCount, newInCount) -> shouldShowBadge((int) cartCount, (int) bagCount, (int) newInCount)
            );
        }
    }

    public Completable updateTabBadge() {
        return checkNewInEnabled().k(this::refreshBadge);
    }

    public final r<Boolean> checkNewInEnabled() {
        return tabRepository.isNewInEnabled()
                .j(this::resolveNewInFlag)
                ;
    }

    public final r<Boolean> checkTabBadges() {
        return r.y(
                tabRepository.getCartCount(),
                tabRepository.getBagCount(),
                tabRepository.getNewInCount(),
                (cartCount, bagCount, newInCount) -> shouldShowBadge((int) cartCount, (int) bagCount, (int) newInCount));
    }

    public Completable markTabsSeen() {
        return tabRepository.markTabsSeen();
    }

    public Completable clearBadges() {
        return checkNewInEnabled().k(this::clearBadge);
    }

    /**
     * The repository is consulted only for the "/new-in" path, matched case-insensitively, and
     * only for a guest. Any other path or user yields false.
     */
    public r<Boolean> checkNewIn(String tabMenuPath) {
        if ("/new-in".equalsIgnoreCase(tabMenuPath) && authRepository.isGuest()) {
            return tabRepository.isNewInEnabled()
                    .j(this::checkNewInTab);

        } else {
            return r.o(false);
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
