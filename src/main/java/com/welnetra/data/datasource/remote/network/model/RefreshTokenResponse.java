/*
 * Gson model of the token-refresh reply. It wraps an AuthenticationResponse under data.
 */
package com.welnetra.data.datasource.remote.network.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

  @SerializedName("success")
  private boolean success;
  @SerializedName("data")
  private AuthenticationResponse authenticationResponse;
  @SerializedName("message")
  @Nullable
  private String message;
  @SerializedName("reason")
  @Nullable
  private String reason;

  public RefreshTokenResponse() {
  }

  /**
   * Null when data is absent. AuthRepository.getAuthentication then fails, because an RxJava 2 map
   * may not return null.
   */
  public AuthenticationResponse getAuthenticationData() {
    return authenticationResponse;
  }
}
