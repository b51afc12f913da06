package com.welnetra.data.datasource.local;

/**
 * Only the app open count to trigger a review can be read back; the long and string values are write-only here.
 */
public interface LocalSettingsStore {
    int getAppOpenCountToTriggerReview();

    void setAppOpenCountToTriggerReview(int value);

    void setMaxImageBytes(long value);

    void setOpenSourceLicense(String value);

    void setLatestAppVersion(String value);
}
