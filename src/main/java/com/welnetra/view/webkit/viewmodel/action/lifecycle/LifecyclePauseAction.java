/*
 * Fieldless action: its type alone carries the pause signal.
 */
package com.welnetra.view.webkit.viewmodel.action.lifecycle;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class LifecyclePauseAction implements ViewModelAction {
}
