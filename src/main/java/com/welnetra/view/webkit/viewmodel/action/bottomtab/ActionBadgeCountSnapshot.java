/*
 * Holds one snapshot of bottom-tab badge data: the tab list plus account and cart counts as longs.
 * All three are final and set by a single hand-written constructor, and Lombok adds the getters.
 */
package com.welnetra.view.webkit.viewmodel.action.bottomtab;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import java.util.List;

import lombok.Getter;

@Getter
public class ActionBadgeCountSnapshot implements ViewModelAction {
    public final List<TabMenu> tabMenus;

    public final long accountBadgeCount;

    public final long cartBadgeCount;

    public ActionBadgeCountSnapshot(List<TabMenu> tabMenus, long accountBadgeCount, long cartBadgeCount) {
        this.tabMenus = tabMenus;
        this.accountBadgeCount = accountBadgeCount;
        this.cartBadgeCount = cartBadgeCount;
    }
}
