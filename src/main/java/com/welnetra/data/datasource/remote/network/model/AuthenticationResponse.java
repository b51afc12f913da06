/*
 * Wraps the token from an authentication JSON reply and turns it into the domain Authentication.
 */
package com.welnetra.data.datasource.remote.network.model;

import com.welnetra.domain.model.user.Authentication;
import com.google.gson.annotations.SerializedName;

public class AuthenticationResponse {

  /**
   * Gson accepts either key name for the token.
   */
  @SerializedName(value = "id_token", alternate = "is_token")
  private String idToken;

  public String getIdToken() {
    return idToken;
  }

  public static Authentication map(AuthenticationResponse response) {
    return new Authentication(response.getIdToken());
  }
}
