package com.welnetra.domain.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Gson uses the JSON key "id_token" for idToken and "policy" for policy.
 */
public class MigratedAuthentication {
    @SerializedName(value = "id_token")
    private String idToken;
    @SerializedName(value = "policy")
    private boolean policy;

    public MigratedAuthentication(String idToken, boolean policy) {
        this.idToken = idToken;
        this.policy = policy;
    }
}
