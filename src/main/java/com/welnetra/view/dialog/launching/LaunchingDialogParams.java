/*
 * Immutable data for the launching dialog: a required LaunchingType, a message, a detail URL and a
 * minimum system version. The constructor rejects a null type with a NullPointerException.
 * Building through the builder without setLaunchingType fails the same way. The other fields may
 * stay null, and minSystemVersion stays 0 when unset. LaunchingDialogFragment reads the type to
 * choose its content, and the URL and version only for some types.
 */
package com.welnetra.view.dialog.launching;

import androidx.annotation.NonNull;

import com.welnetra.domain.model.launching.LaunchingType;

public class LaunchingDialogParams {
    @NonNull private final LaunchingType launchingType;
    private final String message;
    private final String detailUrl;
    private final int minSystemVersion;

    public LaunchingDialogParams(@NonNull LaunchingType launchingType, String message, String detailUrl, int minSystemVersion) {
        // This check enforces the @NonNull annotation at run time, since the annotation alone does
        // not stop a null.
        if (launchingType == null) {
            throw new NullPointerException("launchingType is marked non-null but is null");
        } else {
            this.launchingType = launchingType;
            this.message = message;
            this.detailUrl = detailUrl;
            this.minSystemVersion = minSystemVersion;
        }
    }

    public static LaunchingDialogParamsBuilder builder() {
        return new LaunchingDialogParamsBuilder();
    }

    /**
     * May be null or empty; the fragment hides the details button for notices in that case.
     */
    public String getDetailUrl() {
        return this.detailUrl;
    }

    @NonNull
    public LaunchingType getLaunchingType() {
        return this.launchingType;
    }

    public String getMessage() {
        return this.message;
    }

    public int getMinSystemVersion() {
        return this.minSystemVersion;
    }

    public static class LaunchingDialogParamsBuilder {
        public LaunchingType launchingType;
        public String message;
        public String detailUrl;
        /**
         * Defaults to 0 when unset; it is used only in the unsupported-version message.
         */
        public int minSystemVersion;

        /**
         * Throws NullPointerException from the constructor if launchingType was never set.
         */
        public LaunchingDialogParams build() {
            return new LaunchingDialogParams(launchingType, message, detailUrl, minSystemVersion);
        }

        public LaunchingDialogParamsBuilder setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        /**
         * The only builder field that build() requires.
         */
        public LaunchingDialogParamsBuilder setLaunchingType(@NonNull LaunchingType launchingType) {
            this.launchingType = launchingType;
            return this;
        }

        public LaunchingDialogParamsBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LaunchingDialogParamsBuilder setMinSystemVersion(int minSystemVersion) {
            this.minSystemVersion = minSystemVersion;
            return this;
        }

        /**
         * Lists all four fields, including a null type, for debugging.
         */
        @Override
        public String toString() {
            return "LaunchingDialogParams.LaunchingDialogParamsBuilder(launchingType=" + launchingType + ", message=" + message
                    + ", detailUrl=" + detailUrl + ", minSystemVersion=" + minSystemVersion + ")";
        }
    }
}
