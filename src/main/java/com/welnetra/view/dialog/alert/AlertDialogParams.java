/*
 * Immutable holder for an alert's title, message and two button labels, with a builder that has
 * public fields and chained setters. The builder's firstButtonText fills the negative label and
 * secondButtonText fills the positive one. Any field left unset stays null, which
 * AlertDialogFragment treats like an empty label and hides that button.
 */
package com.welnetra.view.dialog.alert;

public class AlertDialogParams {
    private final String title;
    private final String message;
    private final String negativeButtonText;
    private final String positiveButtonText;

    public AlertDialogParams(String title, String message, String negativeButtonText, String positiveButtonText) {
        this.title = title;
        this.message = message;
        this.negativeButtonText = negativeButtonText;
        this.positiveButtonText = positiveButtonText;
    }

    public static AlertDialogParamsBuilder builder() {
        return new AlertDialogParamsBuilder();
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getTitle() {
        return title;
    }

    public static class AlertDialogParamsBuilder {
        public String title;
        public String message;
        public String negativeButtonText;
        public String positiveButtonText;

        /**
         * No field is required; build works on an empty builder and yields all-null texts.
         */
        public AlertDialogParams build() {
            return new AlertDialogParams(title, message, negativeButtonText, positiveButtonText);
        }

        public AlertDialogParamsBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * "First" maps to the negative button and "second" to the positive one, as
         * AlertDialogFragment binds them.
         */
        public AlertDialogParamsBuilder firstButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public AlertDialogParamsBuilder secondButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public AlertDialogParamsBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Lists all four texts, including nulls, for debugging.
         */
        @Override
        public String toString() {
            return "AlertDialogParams.AlertDialogParamsBuilder(title=" + title + ", message=" + message
                    + ", negativeButtonText=" + negativeButtonText + ", positiveButtonText=" + positiveButtonText + ")";
        }
    }
}
