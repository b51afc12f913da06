/*
 * Process-wide RxJava bus: post pushes an Action into one shared PublishSubject and getActions
 * exposes it. Subscribers see only actions posted after they subscribe, and nothing is replayed.
 */
package com.welnetra.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Singleton event bus for push badge refresh actions
 */
public class GlobalPushBadgeEvent {

	public static GlobalPushBadgeEvent instance;

	public final PublishSubject<Action> actionSubject = PublishSubject.create();

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized GlobalPushBadgeEvent getInstance() {
		if (instance == null) {
			instance = new GlobalPushBadgeEvent();
		}
		return instance;
	}

	public void post(Action action) {
		actionSubject.onNext(action);
	}

	public Observable<Action> getActions() {
		return actionSubject;
	}

	/**
	 * Indicates push related actions
	 */
	public enum Action {
		REFRESH_BADGE_NATIVE,
		REFRESH_BADGE_WEB
	}
}
