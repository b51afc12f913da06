/*
 * Fieldless action: its type alone carries the review-dismiss signal.
 */
package com.welnetra.view.webkit.viewmodel.action.appreview;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class AppReviewDismissAction implements ViewModelAction {
}
