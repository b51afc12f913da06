/*
 * Caches the bottom tab list as one JSON string under a single Preferences key and rebuilds it
 * with GsonUtils on load; saving serializes with GsonUtil. Loading reads and parses on the io
 * scheduler. A null parse, an empty list or any read or parse error yields the five built-in tabs,
 * whose click URLs are baseUrl plus each tab path.
 */
package com.welnetra.data.datasource.local;

import com.welnetra.common.utils.GsonUtils;
import com.welnetra.domain.model.tab.TabMenu;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;
import com.pridalio.android.toastappbase.util.GsonUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * 하단 탭 메뉴 데이터를 Preferences에 저장/조회한다.
 * 저장된 값이 없거나 읽을 수 없으면 기본 탭을 돌려준다.
 */
public class BottomTabPreferenceDataSource implements BottomTabLocalDataSource {
    private static final String PREFS = "com.welnetra.data.BottomTabPreference";
    private static final String KEY_TABS = "KEY_BOTTOM_TAB_MENUS";

    /** 탭 경로 앞에 붙이는 baseUrl. */
    public final String baseUrl;
    public final Preferences preferences = BasePreferences.get(PREFS);

    public BottomTabPreferenceDataSource(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Single<List<TabMenu>> loadBottomTabs() {
        // defaultTabs() is evaluated as soon as loadBottomTabs is called, not when an error
        // occurs, so a fallback list is built on every call.
        return Single.fromCallable(this::readSavedTabs)
                .subscribeOn(Schedulers.io())
                .map(this::parseTabs)
                .onErrorReturnItem(defaultTabs());
    }

    @Override
    public void saveBottomTabs(List<TabMenu> tabMenus) {
        // Runs synchronously on the caller's thread, unlike the load, and replaces any earlier
        // saved list as a whole.
        preferences.putString(KEY_TABS, GsonUtil.toJsonString(tabMenus));
    }

    private String readSavedTabs() throws Exception {
        // The "[]" default parses to an empty list, which parseTabs then swaps for the defaults.
        return preferences.getString(KEY_TABS, "[]");
    }

    private List<TabMenu> parseTabs(String json) throws Exception {
        List<TabMenu> tabs = GsonUtils.fromJsonList(json, TabMenu.class);
        return tabs != null && !tabs.isEmpty() ? tabs : defaultTabs();
    }

    public final List<TabMenu> defaultTabs() {
        return Arrays.asList(
                buildTab("home", "Home", "/home", "menu.top.home"),
                buildTab("newin", "New In", "/new-in", "menu.top.newin"),
                buildTab("shop", "Shop", "/shop", "menu.top.shop"),
                buildTab("bag", "Bag", "/cart", "site.icon.cart"),
                buildTab("account", "Account", "/account", "site.icon.myaccount")
        );
    }

    public final TabMenu buildTab(String id, String name, String path, String analyticsEventId) {
        return TabMenu.builder()
                .id(id)
                .name(name)
                .clickUrl(baseUrl + path)
                .path(path)
                .activeIconUrl("")
                .normalIconUrl("")
                .analyticsEventId(analyticsEventId)
                .build();
    }
}
