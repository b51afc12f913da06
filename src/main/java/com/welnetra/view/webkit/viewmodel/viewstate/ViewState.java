package com.welnetra.view.webkit.viewmodel.viewstate;

import android.text.TextUtils;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuButtonOptions;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuVisibilityOptions;
import com.welnetra.view.webkit.model.webview.LoadingBarOption;
import com.pridalio.architecture.mvi.MviState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;

/**
 * State of the web screen. type names the change the last reduce made; the other fields carry
 * over from state to state through toBuilder.
 */
@Builder(toBuilder = true, setterPrefix = "set")
@Getter
public class ViewState implements MviState {
    public final ViewStateType type;
    @Builder.Default
    public final Set<String> jsFunctions = new HashSet<>();
    public final BottomMenuButtonOptions bottomMenuButtonOptions;
    public final String selectedTabId;
    public final BottomMenuVisibilityOptions bottomMenuVisibilityOptions;
    public final boolean webViewLoaded;
    public final Throwable error;
    public final LoadingSubject loadingSubject;
    public final LoadingBarOption loadingBarOption;
    public final String path;
    @Builder.Default
    public final List<TabMenu> tabMenus = new ArrayList<>();
    public final long accountBadgeCount;
    public final long cartBadgeCount;

    /**
     * Queued JS calls may run once the web view has loaded a page.
     */
    public boolean isReady() {
        return webViewLoaded;
    }

    /**
     * The loaded page has reported its path through the bridge, so it can switch tabs itself.
     */
    public boolean isSessionValid() {
        return webViewLoaded && !TextUtils.isEmpty(path);
    }

    /**
     * Analytics events are stamped with the page path.
     */
    public String getScreenName() {
        return path;
    }
}
