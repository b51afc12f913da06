/*
 * Action with no payload that WebPageActionMiddleware forwards for a CLEAR_HISTORY bridge
 * callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionClearHistory implements ViewModelAction {}
