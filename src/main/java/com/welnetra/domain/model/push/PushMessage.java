/*
 * Immutable push notification content with a title, body, click-action URL and unread count,
 * created through the Lombok builder generated on the constructor.
 */
package com.welnetra.domain.model.push;

import lombok.Builder;

public class PushMessage {

    private final String title;
    private final String body;
    private final String clickActionUrl;
    private final int unreadCount;

    @Builder(buildMethodName = "build")
    public PushMessage(String title, String body, String clickActionUrl, int unreadCount) {
        this.title = title;
        this.body = body;
        this.clickActionUrl = clickActionUrl;
        this.unreadCount = unreadCount;
    }

    public String getBody() {
        return body;
    }

    /**
     * Never returns null: a null URL becomes an empty string and any other value is trimmed, so "
     * /sale " gives "/sale".
     */
    public String getClickActionUrl() {
        return clickActionUrl == null ? "" : clickActionUrl.trim();
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
