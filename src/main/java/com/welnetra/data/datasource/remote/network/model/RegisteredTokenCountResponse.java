/*
 * Gson model of the registered-token-count reply. The data field holds a bare number.
 */
package com.welnetra.data.datasource.remote.network.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class RegisteredTokenCountResponse {

  @SerializedName("success")
  private boolean success;
  /**
   * A missing value reads as 0, which PushRepository's LOGOUT branch treats as count <= 1.
   */
  @SerializedName("data")
  private long count;
  @SerializedName("message")
  @Nullable
  private String message;
  @SerializedName("reason")
  @Nullable
  private String reason;

  public RegisteredTokenCountResponse() {
  }

  public long getCount() {
    return count;
  }
}
