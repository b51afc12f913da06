/*
 * Gson model for a tab button option. Because Gson uses the implicit no-arg constructor, missing
 * keys keep the empty type and false.
 */
package com.welnetra.view.webkit.model.bottomtab;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class BottomMenuButtonOptions {

    @SerializedName("type") private String type = "";
    @SerializedName("navigatePage") private boolean navigatePage = false;

    public String getType() {
        return type;
    }

    public boolean isNavigatePage() {
        return navigatePage;
    }
}
