/*
 * Loads the bottom tab menus from the remote source and falls back to the local source on any
 * remote error. saveTabMenus writes the local copy.
 */
package com.welnetra.data.repository;

import com.welnetra.data.datasource.local.BottomTabLocalDataSource;
import com.welnetra.data.datasource.remote.BottomTabRemoteDataSource;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.repository.TabMenuRepositoryContract;

import io.reactivex.Single;

import java.util.List;

public class TabMenuRepository implements TabMenuRepositoryContract {

  public final BottomTabLocalDataSource localSource;
  public final BottomTabRemoteDataSource remoteSource;

  public TabMenuRepository(BottomTabLocalDataSource localSource, BottomTabRemoteDataSource remoteSource) {
    this.localSource = localSource;
    this.remoteSource = remoteSource;
  }

  @Override
  public void saveTabMenus(List<TabMenu> tabMenus) {
    // Writing is left to callers. getTabMenus does not store remote results itself.
    localSource.saveBottomTabs(tabMenus);
  }

  @Override
  public Single<List<TabMenu>> getTabMenus() {
    // observeTabMenus() is evaluated eagerly as an argument, so the local stream is created on
    // every call, whether or not it is used.
    return remoteSource.loadBottomTabs()
        .onErrorResumeNext(observeTabMenus());
  }

  @Override
  public Single<List<TabMenu>> observeTabMenus() {
    return localSource.loadBottomTabs();
  }

}
