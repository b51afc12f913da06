/*
 * Holds an id token; Gson maps the JSON key id_token onto the field through @SerializedName.
 */
package com.welnetra.domain.model.user;

import com.google.gson.annotations.SerializedName;

public class Authentication {

    @SerializedName("id_token")
    private final String idToken;

    public Authentication(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
