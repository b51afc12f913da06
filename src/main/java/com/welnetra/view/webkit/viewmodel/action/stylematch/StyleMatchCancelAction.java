/*
 * Fieldless action: its type alone carries the cancel signal.
 */
package com.welnetra.view.webkit.viewmodel.action.stylematch;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class StyleMatchCancelAction implements ViewModelAction {
}
