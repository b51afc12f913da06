/*
 * Immutable value object holding a version string, an update URL and two boolean flags.
 */
package com.welnetra.domain.model.launching;

public class VersionInfo {

    private final String latestVersion;
    private final boolean showUpdateDialog;
    private final boolean isUpdateRequired;
    private final String updateUrl;

    /**
     * Stores each argument as given, with no parsing or checks.
     */
    public VersionInfo(String latestVersion, boolean showUpdateDialog, boolean isUpdateRequired, String updateUrl) {
        this.latestVersion = latestVersion;
        this.showUpdateDialog = showUpdateDialog;
        this.isUpdateRequired = isUpdateRequired;
        this.updateUrl = updateUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isShowUpdateDialog() {
        return showUpdateDialog;
    }

    public boolean isUpdateRequired() {
        return isUpdateRequired;
    }
}
