package com.welnetra.domain.repository;

import com.welnetra.domain.model.tab.TabMenu;

import io.reactivex.r;

import java.util.List;

/**
 * NavigationUseCase loads with getTabMenus and saves through saveTabMenus.
 */
public interface TabMenuRepositoryContract {
    void saveTabMenus(List<TabMenu> tabMenuList);

    r<List<TabMenu>> getTabMenus();

    r<List<TabMenu>> observeTabMenus();
}
