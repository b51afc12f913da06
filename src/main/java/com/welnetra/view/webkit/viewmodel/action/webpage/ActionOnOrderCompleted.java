/*
 * Action with no payload that WebPageActionMiddleware forwards for an ON_ORDER_COMPLETED bridge
 * callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionOnOrderCompleted implements ViewModelAction {}
