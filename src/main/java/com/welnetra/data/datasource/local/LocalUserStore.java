package com.welnetra.data.datasource.local;

/**
 * Exposes the has-logged-in flag, the device id and the access token; the device id has no setter.
 */
public interface LocalUserStore {
    boolean hasLoggedIn();

    String getDeviceId();

    String getAccessToken();

    void setHasLoggedIn(boolean value);

    void setAccessToken(String value);
}
