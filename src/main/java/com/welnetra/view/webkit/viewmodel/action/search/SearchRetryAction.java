/*
 * Fieldless action: its type alone carries the retry signal.
 */
package com.welnetra.view.webkit.viewmodel.action.search;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class SearchRetryAction implements ViewModelAction {
}
