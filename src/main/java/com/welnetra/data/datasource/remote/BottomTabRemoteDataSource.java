/*
 * Contract for fetching the bottom tab menu list from the server as a Single.
 */
package com.welnetra.data.datasource.remote;

import com.welnetra.domain.model.tab.TabMenu;

import io.reactivex.Single;

import java.util.List;

public interface BottomTabRemoteDataSource {
    Single<List<TabMenu>> loadBottomTabs();
}
