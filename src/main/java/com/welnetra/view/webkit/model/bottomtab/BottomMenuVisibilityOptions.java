/*
 * Gson model for showing or hiding the bottom menu, with or without animation. The constructor
 * sets both flags for callers that build one natively.
 */
package com.welnetra.view.webkit.model.bottomtab;

import com.google.gson.annotations.SerializedName;

public class BottomMenuVisibilityOptions {

    @SerializedName("visible") private boolean visible = true;
    @SerializedName("animation") private boolean animation = true;

    public BottomMenuVisibilityOptions(boolean visible, boolean animation) {
        this.visible = visible;
        this.animation = animation;
    }

    public boolean isAnimation() {
        return animation;
    }

    public boolean isVisible() {
        return visible;
    }
}
