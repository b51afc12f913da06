package com.welnetra.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Abstract base class for Fragment.
 *
 * @param <VIEW_BINDING> generic type of ViewBinding
 */
public abstract class BaseFragment<VIEW_BINDING extends ViewBinding> extends Fragment {

    public @Nullable
    VIEW_BINDING binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createBinding must not return null, because getRoot is called without a check.
        binding = createBinding(inflater, container);

        View view = binding.getRoot();
        // initView runs before the view is returned to the framework.
        initView(view, savedInstanceState);

        return view;
    }

    /**
     * Initialise views of Fragment.
     *
     * @param view the root view
     * @param savedInstanceState If the fragment is being re-initialized after
     *                         previously being shut down then this Bundle contains the data it most
     *                         recently supplied in {@link #onSaveInstanceState(Bundle)}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding does not keep the destroyed view tree. binding is null between
        // onDestroyView and the next onCreateView.
        binding = null;
    }

    @NonNull
    public abstract VIEW_BINDING createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Checks whether Fragment should intercept back event.
     *
     * @return {@code true} if it should override back button event.,
     * {@code false} otherwise
     */
    public boolean interceptBackPress() {
        // By default the activity handles the back press.
        return false;
    }
}
