/*
 * LiveData that delivers each set value at most once. setValue raises the pending flag, and every
 * observer is wrapped so that it clears the flag with compare-and-set before calling through. With
 * several observers, only the first one dispatched gets the value. A later observer, or one that
 * re-subscribes, sees nothing until a new value is set.
 */
package com.welnetra.common.livedata;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-time event.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

	private static final String TAG = "SingleLiveEvent";

	public final AtomicBoolean pending = new AtomicBoolean(false);

	private void dispatchIfPending(@NonNull LifecycleOwner owner, @NonNull Observer observer, Object o) {
		if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			// Skip delivery if the LifecycleOwner is already destroyed
			return;
		}

		if (pending.compareAndSet(true, false)) {
			observer.onChanged(o);
		}
	}

	@Override
	@MainThread
	public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
		if (hasActiveObservers()) {
			Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
		}

		// Observe the internal MutableLiveData
		super.observe(owner, o -> dispatchIfPending(owner, observer, o));
	}

	@Override
	@MainThread
	public void setValue(@Nullable T t) {
		// The flag must be raised before super.setValue because dispatch to observers happens
		// synchronously inside that call.
		pending.set(true);
		super.setValue(t);
	}
}
