/*
 * Fieldless action: its type alone carries the review-prompt signal.
 */
package com.welnetra.view.webkit.viewmodel.action.appreview;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class AppReviewPromptAction implements ViewModelAction {
}
