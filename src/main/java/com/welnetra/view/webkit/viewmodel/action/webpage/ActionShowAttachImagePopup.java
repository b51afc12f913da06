/*
 * Action with no payload that WebPageActionMiddleware forwards for a SHOW_ATTACH_IMAGE_POPUP
 * bridge callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

public class ActionShowAttachImagePopup implements ViewModelAction {}
