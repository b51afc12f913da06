/*
 * Immutable holder that groups a VersionInfo, a Notice and an Extension. It stores whatever
 * references it is given, including null, and performs no checks.
 */
package com.welnetra.domain.model.launching;

public class LaunchingResult {

    private final VersionInfo versionInfo;
    private final Notice notice;
    private final Extension extension;

    public LaunchingResult(VersionInfo versionInfo, Notice notice, Extension extension) {
        this.versionInfo = versionInfo;
        this.notice = notice;
        this.extension = extension;
    }

    public Extension getExtension() {
        return extension;
    }

    public Notice getNotice() {
        return notice;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
