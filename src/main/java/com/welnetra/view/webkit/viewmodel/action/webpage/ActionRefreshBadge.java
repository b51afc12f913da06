/*
 * Action with no payload that WebPageActionMiddleware forwards for a REFRESH_BADGE bridge
 * callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionRefreshBadge implements ViewModelAction {}
