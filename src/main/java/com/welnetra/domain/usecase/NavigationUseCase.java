package com.welnetra.domain.usecase;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.repository.TabMenuRepositoryContract;

import io.reactivex.r;

import java.util.List;

public class NavigationUseCase {
    public final TabMenuRepositoryContract tabMenuRepository;

    public NavigationUseCase(TabMenuRepositoryContract tabMenuRepository) {
        this.tabMenuRepository = tabMenuRepository;
    }

    /**
     * Returns the observed stream, not the one-off getTabMenus load used by refreshTabMenus.
     */
    public r<List<TabMenu>> getTabMenus() {
        return tabMenuRepository.observeTabMenus();
    }

    /**
     * Loads the tab menus and saves them.
     */
    public r<List<TabMenu>> refreshTabMenus() {
        return tabMenuRepository.getTabMenus()
                .g(tabMenuRepository::saveTabMenus);
    }
}
