/*
 * Action with no payload that WebPageActionMiddleware forwards for a CLOSE bridge callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionClose implements ViewModelAction {}
