/*
 * Action with no payload; its type is its only content.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionUnspecified implements ViewModelAction {}
