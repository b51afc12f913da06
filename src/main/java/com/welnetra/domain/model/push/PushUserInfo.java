/*
 * Immutable pair of a user id and a tag name string, which PageEventUseCase.buildUserInfo builds
 * from a PushTag name.
 */
package com.welnetra.domain.model.push;

public class PushUserInfo {
    private final String userId;
    private final String tagName;

    public PushUserInfo(String userId, String tagName) {
        this.userId = userId;
        this.tagName = tagName;
    }


    public String getTagName() {
        return tagName;
    }

    public String getUserId() {
        return userId;
    }
}
