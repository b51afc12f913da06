/*
 * Immutable value object holding a notice ID, message, detail URL, two boolean flags and a minimum
 * system version. Everything is fixed at construction and has no builder.
 */
package com.welnetra.domain.model.launching;

public class Notice {

    private final long noticeId;
    private final boolean isMaintaining;
    private final String message;
    private final String detailUrl;
    private final boolean unsupportSystemVersion;
    private final int minSystemVersion;

    /**
     * Arguments are stored as given. No argument is checked, so null strings are returned as null
     * by the getters.
     */
    public Notice(long noticeId, boolean isMaintaining, String message, String detailUrl, boolean unsupportSystemVersion, int minSystemVersion) {
        this.noticeId = noticeId;
        this.isMaintaining = isMaintaining;
        this.message = message;
        this.detailUrl = detailUrl;
        this.unsupportSystemVersion = unsupportSystemVersion;
        this.minSystemVersion = minSystemVersion;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getMessage() {
        return message;
    }

    public int getMinSystemVersion() {
        return minSystemVersion;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public boolean isMaintaining() {
        return isMaintaining;
    }

    public boolean isUnsupportSystemVersion() {
        return unsupportSystemVersion;
    }
}
