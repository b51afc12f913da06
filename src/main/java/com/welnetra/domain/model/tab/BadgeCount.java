/*
 * Immutable pair of long counters, one for push messages and one for the cart, returned by
 * ApiRepository.getBadgeCount.
 */
package com.welnetra.domain.model.tab;

public class BadgeCount {
    private final long pushCount;
    private final long cartCount;

    public BadgeCount(long pushCount, long cartCount) {
        this.pushCount = pushCount;
        this.cartCount = cartCount;
    }

    public long getCartCount() {
        return cartCount;
    }

    public long getPushCount() {
        return pushCount;
    }
}
