/*
 * Saves a list of tab menus and supplies tab menu lists through two lookups that each return a
 * Single.
 */
package com.welnetra.domain.repository;

import com.welnetra.domain.model.tab.TabMenu;

import io.reactivex.Single;

import java.util.List;

public interface TabMenuRepositoryContract {
    void saveTabMenus(List<TabMenu> tabMenuList);

    Single<List<TabMenu>> getTabMenus();

    Single<List<TabMenu>> observeTabMenus();
}
