/*
 * Push audience tags; their name() strings become PushUserInfo tag names.
 */
package com.welnetra.domain.model.push;

public enum PushTag {
    GUEST, LOGIN, LOGOUT
}
