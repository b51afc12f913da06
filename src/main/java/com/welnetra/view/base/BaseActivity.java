package com.welnetra.view.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.welnetra.common.LaunchingManager;
import com.welnetra.common.PushNotificationEvent;

import java.util.List;

/**
 * Abstract base class for Activity.
 *
 * @param <VIEW_BINDING> generic type of ViewBinding
 */
public abstract class BaseActivity<VIEW_BINDING extends ViewBinding> extends AppCompatActivity {

    // Current Fragment
    public @Nullable
    BaseFragment<?> currentFragment;

    /**
     * Stays null until setUp runs, and stays null if createBinding returns null. In that case no
     * content view is set and push observation in onStart is skipped.
     */
    @Nullable
    public VIEW_BINDING binding;

    /**
     * Checks whether Dialog is visible or not.
     *
     * @return true if there is visible Dialog, false otherwise
     */
    public boolean hasVisibleDialog() {
        // Only fragments held directly by the activity's manager are checked, so a dialog shown
        // from a child fragment manager is not counted.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set up Activity components, the view binding and the views.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                         previously being shut down then this Bundle contains the data it most
     *                         recently supplied in {@link #onSaveInstanceState(Bundle)}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    public final void setUp(@Nullable Bundle savedInstanceState) {
        // The binding must exist before initView, so subclasses can reach their views there.
        setContentViewFromBinding();
        initView(savedInstanceState);
    }

    public final void setContentViewFromBinding() {
        binding = createBinding();
        if (binding != null) {
            setContentView(binding.getRoot());
        }
    }

    /**
     * Initialise views of Activity.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                         previously being shut down then this Bundle contains the data it most
     *                         recently supplied in {@link #onSaveInstanceState(Bundle)}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Subclasses return false to skip LaunchingManager registration in onCreate.
     */
    public boolean shouldLaunchManager() {
        return true;
    }

    /**
     * Add a Fragment to View.
     *
     * @param containerViewId Resource identifier for the Fragment
     * @param baseFragment     Fragment instance
     * @param addToBackStack  boolean flag to indicate whether the Fragment transactions
     *                        will be added to back stack,
     *                        {@code true} if it should be added to back stack,
     *                        {@code false} otherwise
     */
    public void addFragment(@IdRes int containerViewId, @NonNull BaseFragment<?> baseFragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, baseFragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        // Only the last fragment added here gets back presses and permission results. This method
        // does not change it when the back stack pops.
        currentFragment = baseFragment;
        // Allowing state loss lets a fragment be added after state is saved without an exception,
        // but this transaction is then not restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first. Returning true skips the activity's default back
        // handling.
        if (currentFragment != null && currentFragment.interceptBackPress()) {
            return; // Let Fragment handle back button event.
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onPreStart() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldLaunchManager()) {
            new LaunchingManager(this).register();
        }

        setUp(savedInstanceState);
    }

    /**
     * Create a view binding here.
     *
     * @return generic type of ViewBinding
     */
    @Nullable
    public abstract VIEW_BINDING createBinding();

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy. State loss is allowed because state may
        // already have been saved.
        dismissDialogFragments(getSupportFragmentManager());
        super.onDestroy();
    }

    public void dismissDialogFragments(@NonNull FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }

            // Recurses into every fragment, not only dialogs, so dialogs nested in child managers
            // at any depth are dismissed too.
            dismissDialogFragments(fragment.getChildFragmentManager());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Callback Fragment's permission result.
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (binding != null) {
            // Paired with stopObserving in onStop. Messages attach to the binding root, so nothing
            // is observed without a binding.
            PushNotificationEvent.getInstance().observeMessages(this, binding.getRoot());
        }
    }

    @Override
    public void onStop() {
        // Called even when onStart skipped observing because binding was null.
        PushNotificationEvent.getInstance().stopObserving(this);
        super.onStop();
    }
}
