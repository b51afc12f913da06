/*
 * Holds the same data as ActionBadgeCountSnapshot, but its Lombok all-args constructor follows
 * field order. It takes the account count, then the cart count, then the tab list. Lombok also
 * adds getters and a set-prefixed builder.
 */
package com.welnetra.view.webkit.viewmodel.action.bottomtab;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionFinishGetBadgeCount implements ViewModelAction {
    public final long accountBadgeCount;
    public final long cartBadgeCount;
    public final List<TabMenu> tabMenus;
}
