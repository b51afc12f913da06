package com.welnetra.data.datasource.local;

/**
 * Exposes a boolean and two strings; only the first string has a setter.
 */
public interface LocalUserStore {
    boolean getBoolean();

    String getStringA();

    String getStringB();

    void setBoolean(boolean value);

    void setStringA(String value);
}
