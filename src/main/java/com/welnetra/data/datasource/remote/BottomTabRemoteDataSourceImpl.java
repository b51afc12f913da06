/*
 * Fetches the tab JSON through BottomTabService, unwraps its tab list and converts each entry into
 * a TabMenu whose click URL is baseUrl plus the entry's link. No scheduler is applied here, so the
 * mapping runs on whatever thread the service Single emits on.
 */
package com.welnetra.data.datasource.remote;

import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.data.datasource.remote.network.model.BottomTabResponse;
import com.welnetra.domain.model.tab.TabMenu;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * 서버의 정적 JSON에서 하단 탭 메뉴를 내려받는다.
 */
public class BottomTabRemoteDataSourceImpl implements BottomTabRemoteDataSource {
    public final BottomTabService service;
    /** 탭 경로 앞에 붙이는 baseUrl. */
    public final String baseUrl;

    public BottomTabRemoteDataSourceImpl(BottomTabService service, String baseUrl) {
        this.service = service;
        this.baseUrl = baseUrl;
    }

    @Override
    public Single<List<TabMenu>> loadBottomTabs() {
        // If getBottomTabs yields null, RxJava's map fails the Single with a NullPointerException
        // before mapToTabMenus runs.
        return service.fetchBottomTabs()
                .map(BottomTabResponse::getBottomTabs)
                .map(this::mapToTabMenus);
    }

    public final List<TabMenu> mapToTabMenus(List<BottomTabResponse.BottomTabContents.BottomTab> tabs) {
        if (tabs.isEmpty()) {
            return Collections.emptyList();
        }
        // fromIterable has no scheduler here, so blockingGet finishes on the current thread and
        // keeps list order. An exception from toTabMenu surfaces through blockingGet and fails the
        // outer Single.
        return Observable.fromIterable(tabs).map(this::toTabMenu).toList().blockingGet();
    }

    private TabMenu toTabMenu(BottomTabResponse.BottomTabContents.BottomTab tab) throws Exception {
        return TabMenu.builder()
                .id(tab.getTabId())
                .name(tab.getTabName())
                .clickUrl(baseUrl + tab.getTabLink())
                .path(tab.getTabLink())
                .activeIconUrl(tab.getIconImageLinkOn())
                .normalIconUrl(tab.getIconImageLinkOff())
                .analyticsEventId(tab.getNClickId())
                .build();
    }
}
