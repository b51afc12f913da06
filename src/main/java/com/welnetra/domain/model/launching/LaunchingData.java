/*
 * An immutable value object that pairs a LaunchingType with a notice ID, message text, detail URL
 * and minimum system version. It can be created through the constructor or through the nested
 * chained builder. No field is checked, so a null type or URL passes through unchanged, and
 * getters return exactly what was stored.
 */
package com.welnetra.domain.model.launching;

public class LaunchingData {

    private final LaunchingType launchingType;
    private final long noticeId;
    private final String message;
    private final String detailUrl;
    private final int minSystemVersion;

    public LaunchingData(LaunchingType launchingType, long noticeId, String message, String detailUrl, int minSystemVersion) {
        this.launchingType = launchingType;
        this.noticeId = noticeId;
        this.message = message;
        this.detailUrl = detailUrl;
        this.minSystemVersion = minSystemVersion;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public LaunchingType getLaunchingType() {
        return launchingType;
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

    public static LaunchingDataBuilder builder() {
        return new LaunchingDataBuilder();
    }

    /**
     * Mutable and reusable. Each setter overwrites its field and returns this, and a later call to
     * the same setter replaces the earlier value.
     */
    public static class LaunchingDataBuilder {

        private LaunchingType launchingType;
        private long noticeId;
        private String message;
        private String detailUrl;
        private int minSystemVersion;

        /**
         * Unset fields take Java defaults. A builder given only message("x") yields a null
         * launchingType, noticeId 0, a null detailUrl and minSystemVersion 0.
         */
        public LaunchingData build() {
            return new LaunchingData(this.launchingType, this.noticeId, this.message, this.detailUrl, this.minSystemVersion);
        }

        public LaunchingDataBuilder detailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        public LaunchingDataBuilder launchingType(LaunchingType launchingType) {
            this.launchingType = launchingType;
            return this;
        }

        public LaunchingDataBuilder message(String message) {
            this.message = message;
            return this;
        }

        public LaunchingDataBuilder minSystemVersion(int minSystemVersion) {
            this.minSystemVersion = minSystemVersion;
            return this;
        }

        public LaunchingDataBuilder noticeId(long noticeId) {
            this.noticeId = noticeId;
            return this;
        }

        /**
         * Reports the builder's current state, including null for unset object fields.
         */
        @Override
        public String toString() {
            return "LaunchingData.LaunchingDataBuilder(launchingType=" + this.launchingType + ", noticeId=" + this.noticeId + ", message=" + this.message + ", detailUrl=" + this.detailUrl + ", minSystemVersion=" + this.minSystemVersion + ")";
        }
    }
}
