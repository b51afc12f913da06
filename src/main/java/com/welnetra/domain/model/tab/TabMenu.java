/*
 * Immutable tab bar entry whose Lombok annotations generate getters, an all-arguments constructor,
 * a builder with toBuilder, and equals and hashCode over every field, badgeCount included; the ID_
 * constants are the known tab ids.
 */
package com.welnetra.domain.model.tab;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@AllArgsConstructor
@Builder(buildMethodName = "build", toBuilder = true)
public class TabMenu {
    public static final String ID_HOME = "home";
    public static final String ID_SHOP = "shop";
    public static final String ID_BAG = "bag";
    public static final String ID_ACCOUNT = "account";
    public static final String ID_NEW_IN = "newin";

    private final String id;

    private final String name;

    private final String activeIconUrl;

    private final String normalIconUrl;

    private final String clickUrl;

    private final String path;

    private final String analyticsEventId;

    private final long badgeCount;

    /**
     * Returns a copy that differs only in badgeCount and leaves this instance unchanged, because
     * all fields are final.
     */
    public TabMenu updateBadgeCount(long badgeCount) {
        return toBuilder()
                .badgeCount(badgeCount)
                .build();
    }
}
