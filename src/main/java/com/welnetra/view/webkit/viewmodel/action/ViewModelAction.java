/*
 * Marker interface that makes each action here an MviIntent, adding no members.
 */
package com.welnetra.view.webkit.viewmodel.action;

import com.pridalio.architecture.mvi.MviIntent;

public interface ViewModelAction extends MviIntent {
}
