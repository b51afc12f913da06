/*
 * Immutable event handed to JsCallbackListener. It holds a required type plus an optional string
 * payload, readable through the public fields or the getters.
 */
package com.welnetra.view.webkit.js.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JsCallbackEvent {
    @NonNull
    public final JsCallbackType type;

    @Nullable
    public final String value;

    /**
     * Used for calls that carry no argument; value is null.
     */
    public JsCallbackEvent(@NonNull JsCallbackType type) {
        this(type, null);
    }

    public JsCallbackEvent(@NonNull JsCallbackType type, @Nullable String value) {
        this.type = type;
        this.value = value;
    }

    @NonNull
    public JsCallbackType getType() {
        return type;
    }

    @Nullable
    public String getValue() {
        return value;
    }
}
