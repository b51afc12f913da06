package com.welnetra.domain.usecase;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.repository.TabMenuRepositoryContract;

import io.reactivex.Single;

import java.util.List;

public class NavigationUseCase {
    public final TabMenuRepositoryContract tabMenuRepository;

    public NavigationUseCase(TabMenuRepositoryContract tabMenuRepository) {
        this.tabMenuRepository = tabMenuRepository;
    }

    /**
     * Returns the cached tab menus, not the remote load used by loadAndSaveTabMenus.
     */
    public Single<List<TabMenu>> getCachedTabMenus() {
        return tabMenuRepository.observeTabMenus();
    }

    /**
     * Loads the tab menus and saves them.
     */
    public Single<List<TabMenu>> loadAndSaveTabMenus() {
        return tabMenuRepository.getTabMenus()
                .doOnSuccess(tabMenuRepository::saveTabMenus);
    }
}
