/*
 * Immutable pair of badge totals, one for push notifications and one for the cart, fixed in the
 * constructor.
 */
package com.welnetra.domain.model;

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
