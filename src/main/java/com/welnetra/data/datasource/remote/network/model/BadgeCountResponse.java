/*
 * Gson model of a badge-count reply. The nested BadgeCount carries the push and cart counts, and
 * its map turns them into the domain BadgeCount.
 */
package com.welnetra.data.datasource.remote.network.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BadgeCountResponse {

  public static class BadgeCount {
    /**
     * A missing key leaves this count at 0.
     */
    @SerializedName("pushCount")
    private long pushCount;
    @SerializedName("cartCount")
    private long cartCount;

    public long getCartCount() {
      return cartCount;
    }

    public long getPushCount() {
      return pushCount;
    }

    /**
     * Argument order is push count first, then cart count. A null response throws
     * NullPointerException.
     */
    public static com.welnetra.domain.model.tab.BadgeCount map(BadgeCount response) {
      return new com.welnetra.domain.model.tab.BadgeCount(response.getPushCount(), response.getCartCount());
    }
  }

  @SerializedName("success")
  private boolean success;
  @SerializedName("data")
  private BadgeCount badgeCount;
  @SerializedName("message")
  @Nullable
  private String message;
  @SerializedName("reason")
  @Nullable
  private String reason;

  public BadgeCountResponse() {
  }

  /**
   * Returns null when the reply has no data object.
   */
  public BadgeCount getBadgeCount() {
    return badgeCount;
  }
}
