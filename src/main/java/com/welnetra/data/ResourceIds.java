/*
 * Holds the three push-tag string resource ids as constants for data-layer code.
 */
package com.welnetra.data;

import com.welnetra.R;

/**
 * The push tags' string ids.
 */
public final class ResourceIds {
    public static final int pushTagGuest = R.string.push_tag_guest;
    public static final int pushTagLogin = R.string.push_tag_login;
    public static final int pushTagLogout = R.string.push_tag_logout;
}
