/*
 * Reports a tap on one bottom tab by carrying its TabMenu. Lombok generates the getter, the
 * all-args constructor and a builder whose setter is setTabMenu.
 */
package com.welnetra.view.webkit.viewmodel.action.bottomtab;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionBottomTabClicked implements ViewModelAction {
    public final TabMenu tabMenu;
}
