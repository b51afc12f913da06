/*
 * Pairs a JsCallbackType with its parameters, held as a JSON string, to form one view-model
 * action. Both fields are final and set once, either directly or through the chained builder.
 */
package com.welnetra.view.webkit.viewmodel.action;

import com.welnetra.view.webkit.js.event.JsCallbackType;

public class ActionJsCallback implements ViewModelAction {
    public final JsCallbackType jsCallbackType;
    /**
     * Kept as raw text: nothing here parses or checks the JSON, so a malformed or null string
     * passes through unchanged.
     */
    public final String paramJsonString;

    public ActionJsCallback(JsCallbackType jsCallbackType, String paramJsonString) {
        this.jsCallbackType = jsCallbackType;
        this.paramJsonString = paramJsonString;
    }

    public static ActionJsCallbackBuilder builder() {
        return new ActionJsCallbackBuilder();
    }

    public JsCallbackType getJsCallbackType() {
        return this.jsCallbackType;
    }

    public String getParamJsonString() {
        return this.paramJsonString;
    }

    /**
     * Each setter returns the same builder, so calls can chain. A field left unset stays null, and
     * build() passes it on as null.
     */
    public static class ActionJsCallbackBuilder {
        public JsCallbackType jsCallbackType;
        public String paramJsonString;

        public ActionJsCallback.ActionJsCallbackBuilder setJsCallbackType(JsCallbackType jsCallbackType) {
            this.jsCallbackType = jsCallbackType;
            return this;
        }

        public ActionJsCallback.ActionJsCallbackBuilder setParamJsonString(String paramJsonString) {
            this.paramJsonString = paramJsonString;
            return this;
        }

        public ActionJsCallback build() {
            return new ActionJsCallback(this.jsCallbackType, this.paramJsonString);
        }

        public String toString() {
            return "ActionJsCallback.ActionJsCallbackBuilder(jsCallbackType=" + this.jsCallbackType + ", paramJsonString=" + this.paramJsonString + ")";
        }
    }
}
