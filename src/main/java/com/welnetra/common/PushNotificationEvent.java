/*
 * Process-wide holder that forwards push messages to the UI. postMessage may run on any thread,
 * and the SingleLiveEvent delivers the message on the main thread, where observeMessages shows
 * each non-null one as a PushSnackbar on the given view.
 */
package com.welnetra.common;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.welnetra.common.livedata.SingleLiveEvent;
import com.welnetra.domain.model.push.PushMessage;
import com.welnetra.view.common.notification.PushSnackbar;

public class PushNotificationEvent {

	public static PushNotificationEvent instance;

	public final SingleLiveEvent<PushMessage> pushMessages = new SingleLiveEvent<>();

	public static synchronized PushNotificationEvent getInstance() {
		if (instance == null) {
			instance = new PushNotificationEvent();
		}
		return instance;
	}

	public void postMessage(PushMessage message) {
		// postValue coalesces values: if several are posted before the main thread runs, only the
		// last one is delivered.
		pushMessages.postValue(message);
	}

	public void observeMessages(LifecycleOwner lifecycleOwner, View parentView) {
		pushMessages.observe(lifecycleOwner, message -> {
			if (message == null) return;

			PushSnackbar pushSnackbar = new PushSnackbar(parentView, message);
			pushSnackbar.show();
		});
	}

	public void stopObserving(LifecycleOwner lifecycleOwner) {
		pushMessages.removeObservers(lifecycleOwner);
	}
}
