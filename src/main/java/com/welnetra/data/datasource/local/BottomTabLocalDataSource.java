/*
 * Contract for locally cached bottom tab menus, with an Rx load and a synchronous save.
 */
package com.welnetra.data.datasource.local;

import com.welnetra.domain.model.tab.TabMenu;

import io.reactivex.Single;

import java.util.List;

public interface BottomTabLocalDataSource {
    Single<List<TabMenu>> loadBottomTabs();

    void saveBottomTabs(List<TabMenu> tabMenus);
}
