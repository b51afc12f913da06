/*
 * Wraps a Throwable as a view-model action. The field is final and set once, either by the
 * constructor or through the builder. The builder keeps a public, mutable copy of the field until
 * build() passes it in, and nothing here checks it for null.
 */
package com.welnetra.view.webkit.viewmodel.action;

public class ActionError implements ViewModelAction {
    public final Throwable throwable;

    public ActionError(Throwable throwable) {
        this.throwable = throwable;
    }

    public static ActionErrorBuilder builder() {
        return new ActionErrorBuilder();
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    public static class ActionErrorBuilder {
        public Throwable throwable;

        public ActionError.ActionErrorBuilder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public ActionError build() {
            return new ActionError(this.throwable);
        }

        /**
         * Prints only the builder's pending throwable, not a built action.
         */
        public String toString() {
            return "ActionError.ActionErrorBuilder(throwable=" + this.throwable + ")";
        }
    }
}
