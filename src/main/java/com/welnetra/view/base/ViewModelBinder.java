/*
 * Stores a WebViewModel in a BaseWebViewActivity's public viewModel field, which its state
 * observation and action dispatch then read.
 */
package com.welnetra.view.base;

import androidx.viewbinding.ViewBinding;

import com.welnetra.view.webkit.viewmodel.WebViewModel;

public final class ViewModelBinder<VIEW_BINDING extends ViewBinding> {

    public static <VIEW_BINDING extends ViewBinding> void setViewModel(BaseWebViewActivity<VIEW_BINDING> activity, WebViewModel viewModel) {
        // Must run before onCreate reaches the default initView, because observeViewState
        // dereferences viewModel without a null check.
        activity.viewModel = viewModel;
    }
}
