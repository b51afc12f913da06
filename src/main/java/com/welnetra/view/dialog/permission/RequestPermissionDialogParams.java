/*
 * Holds the four texts a RequestPermissionDialog shows: the title, the message and the two button
 * labels. The values are fixed when the object is built, either through the constructor or through
 * the nested Builder. Each Builder setter stores one value and returns the builder for chaining,
 * and build copies the current values into a new instance. Any value never set stays null, which
 * the dialog treats as an empty label, so it hides that button.
 */
package com.welnetra.view.dialog.permission;

public class RequestPermissionDialogParams {
    private final String title;
    private final String message;
    private final String positiveButton;
    private final String negativeButton;

    public RequestPermissionDialogParams(String title, String message, String positiveButton, String negativeButton) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The fields are public and mutable, so they can also be set directly. One builder can be
     * reused, and each build captures the values present at that moment.
     */
    public static class Builder {
        public String title;

        public String message;

        public String positiveButton;

        public String negativeButton;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The arguments follow the constructor's order: title, message, positive, negative.
         * Swapping the last two would put each label on the wrong button.
         */
        public RequestPermissionDialogParams build() {
            return new RequestPermissionDialogParams(title, message, positiveButton, negativeButton);
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder negativeButtonText(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder positiveButtonText(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        @Override
        public String toString() {
            return "RequestPermissionDialogParams.RequestPermissionDialogParamsBuilder(" +
                    "title=" + title +
                    ", message=" + message +
                    ", positiveButton=" + positiveButton +
                    ", negativeButton=" + negativeButton +
                    ")";
        }
    }
}
