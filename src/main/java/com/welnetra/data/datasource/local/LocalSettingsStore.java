package com.welnetra.data.datasource.local;

/**
 * Only the int can be read back; the long and string values are write-only here.
 */
public interface LocalSettingsStore {
    int getInt();

    void setInt(int value);

    void setLong(long value);

    void setStringA(String value);

    void setStringB(String value);
}
