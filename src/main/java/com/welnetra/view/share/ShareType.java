/*
 * Share actions whose constant names are sent as the forwarded action string.
 */
package com.welnetra.view.share;

public enum ShareType {
    SEARCH, SAVE
}
