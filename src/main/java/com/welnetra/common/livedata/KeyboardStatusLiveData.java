/*
 * Reports whether the soft keyboard is showing. On each global layout of the view's tree it
 * compares the bottom of the window's visible frame with the display height. The layout listener
 * stays attached only while the LiveData has observers, and each observe or remove override
 * re-syncs it through updateObserverState. The value starts as HIDDEN and is set only when it
 * changes.
 */
package com.welnetra.common.livedata;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for keyboard status.
 * <p>
 * Check the keyboard status using {@link View#getWindowVisibleDisplayFrame(Rect)}.
 */
public class KeyboardStatusLiveData extends LiveData<KeyboardStatusLiveData.Status> {

	public final View view;

	public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		// Starting at 0 means the first layout with a real frame always goes on to compute a
		// status.
		public int lastBottom = 0;

		@Override
		public void onGlobalLayout() {
			Rect visibleRect = new Rect();
			view.getWindowVisibleDisplayFrame(visibleRect);

			int visibleRectBottom = visibleRect.bottom;
			if (visibleRectBottom == lastBottom) return;

			DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
			// For example, a display height of 2000 px with a visible bottom of 1200 gives 800, so
			// SHOWING, while a bottom of 2000 gives 0, so HIDDEN. Any positive difference counts
			// as SHOWING.
			int keyboardHeight = displayMetrics.heightPixels - visibleRectBottom;

			dispatchStatus(keyboardHeight > 0 ? Status.SHOWING : Status.HIDDEN);
			lastBottom = visibleRectBottom;
		}
	};

	public KeyboardStatusLiveData(View view) {
		super(Status.HIDDEN);
		this.view = view;
	}

	public enum Status {
		SHOWING,
		HIDDEN
	}

	public final void dispatchStatus(Status status) {
		// Equal values are skipped, so observers see only transitions.
		if (getValue() == status) return;

		setValue(status);
	}

	public final void updateObserverState() {
		if (view == null) return;

		if (hasObservers()) {
			// Removing the listener first keeps a second observe from registering it twice.
			view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		} else {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		}
	}

	@Override
	public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super Status> observer) {
		super.observe(owner, observer);
		updateObserverState();
	}

	@Override
	public void observeForever(@NonNull Observer<? super Status> observer) {
		super.observeForever(observer);
		updateObserverState();
	}

	@Override
	public void removeObserver(@NonNull Observer<? super Status> observer) {
		super.removeObserver(observer);
		updateObserverState();
	}

	@Override
	public void removeObservers(@NonNull LifecycleOwner owner) {
		super.removeObservers(owner);
		updateObserverState();
	}
}
