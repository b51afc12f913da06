/*
 * Gson model of the buyer-information reply. AuthRepository reads the retailer id and guid from
 * the nested Buyer.
 */
package com.welnetra.data.datasource.remote.network.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BuyerResponse {

  public static class Buyer {
    @SerializedName("guid")
    private String guid;
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("retailerId")
    private int retailerId;
    @SerializedName("status")
    private String status;

    public String getGuid() {
      return guid;
    }

    public int getRetailerId() {
      return retailerId;
    }

    public String getStatus() {
      return status;
    }
  }

  @SerializedName("success")
  private boolean success;
  @SerializedName("data")
  private Buyer buyer;
  @SerializedName("message")
  @Nullable
  private String message;
  @SerializedName("reason")
  @Nullable
  private String reason;

  public BuyerResponse() {
  }

  /**
   * Null when data is absent. AuthRepository's map step then ends the stream with an error.
   */
  public Buyer getBuyer() {
    return buyer;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  @Nullable
  public String getReason() {
    return reason;
  }

  /**
   * Unlike the other replies, the success flag, message and reason can be read here.
   */
  public boolean isSuccess() {
    return success;
  }

}
