/*
 * Immutable tab entry whose getters, equality and builder come from Lombok. The ID_ constants name
 * the known tabs, and a badge change produces a new copy rather than altering this one.
 */
package com.welnetra.domain.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class TabMenu {
    public static final String ID_HOME = "home";
    public static final String ID_SHOP = "shop";
    public static final String ID_NEW_IN = "newin";
    public static final String ID_BAG = "bag";
    public static final String ID_ACCOUNT = "account";

    private final String id;
    private final String name;
    private final String activeIconUrl;
    private final String normalIconUrl;
    private final String clickUrl;
    private final String path;
    private final String analyticsEventId;
    private final long badgeCount;

    @Builder(toBuilder = true)
    public TabMenu(String id, String name, String activeIconUrl, String normalIconUrl, String clickUrl, String path, String analyticsEventId, long badgeCount) {
        this.id = id;
        this.name = name;
        this.activeIconUrl = activeIconUrl;
        this.normalIconUrl = normalIconUrl;
        this.clickUrl = clickUrl;
        this.path = path;
        this.analyticsEventId = analyticsEventId;
        this.badgeCount = badgeCount;
    }

    public TabMenu updateBadgeCount(long badgeCount) {
        // toBuilder copies every field, so only badgeCount differs and the original stays
        // unchanged. Because equality includes badgeCount, the copy is unequal to the original
        // whenever the count changes.
        return this.toBuilder().badgeCount(badgeCount).build();
    }
}
