/*
 * An immutable value object with four settings: a license string, a byte limit for image uploads,
 * a launch count and a minimum system version. Values are set through the constructor, or through
 * the nested builder, whose setters each return the builder so calls can be chained before build.
 * Neither path validates or defaults anything beyond Java's own field defaults.
 */
package com.welnetra.domain.model.launching;

public class Extension {

    private final String openSourceLicense;
    private final long maxImageUploadBytes;
    private final int launchingCountToTriggerReview;
    private final int minSystemVersion;

    public Extension(String openSourceLicense, long maxImageUploadBytes, int launchingCountToTriggerReview, int minSystemVersion) {
        this.openSourceLicense = openSourceLicense;
        this.maxImageUploadBytes = maxImageUploadBytes;
        this.launchingCountToTriggerReview = launchingCountToTriggerReview;
        this.minSystemVersion = minSystemVersion;
    }

    public int getLaunchingCountToTriggerReview() {
        return launchingCountToTriggerReview;
    }

    public long getMaxImageUploadBytes() {
        return maxImageUploadBytes;
    }

    public int getMinSystemVersion() {
        return minSystemVersion;
    }

    public String getOpenSourceLicense() {
        return openSourceLicense;
    }

    public static ExtensionBuilder builder() {
        return new ExtensionBuilder();
    }

    /**
     * The builder is mutable and reusable. Each build call creates a new Extension from the
     * current field values.
     */
    public static class ExtensionBuilder {

        private String openSourceLicense;
        private long maxImageUploadBytes;
        private int launchingCountToTriggerReview;
        private int minSystemVersion;

        /**
         * Fields never set fall back to Java defaults: openSourceLicense is null and the numeric
         * fields are 0. For example, builder().minSystemVersion(5).build() gives a null license, a
         * byte limit of 0 and a count of 0.
         */
        public Extension build() {
            return new Extension(this.openSourceLicense, this.maxImageUploadBytes, this.launchingCountToTriggerReview, this.minSystemVersion);
        }

        public ExtensionBuilder launchingCountToTriggerReview(int launchingCountToTriggerReview) {
            this.launchingCountToTriggerReview = launchingCountToTriggerReview;
            return this;
        }

        public ExtensionBuilder maxImageUploadBytes(long maxImageUploadBytes) {
            this.maxImageUploadBytes = maxImageUploadBytes;
            return this;
        }

        public ExtensionBuilder minSystemVersion(int minSystemVersion) {
            this.minSystemVersion = minSystemVersion;
            return this;
        }

        public ExtensionBuilder openSourceLicense(String openSourceLicense) {
            this.openSourceLicense = openSourceLicense;
            return this;
        }

        /**
         * Describes the builder's current field values rather than a built Extension. This helps
         * when inspecting a partly filled builder.
         */
        @Override
        public String toString() {
            return "Extension.ExtensionBuilder(openSourceLicense=" + this.openSourceLicense + ", maxImageUploadBytes=" + this.maxImageUploadBytes + ", launchingCountToTriggerReview=" + this.launchingCountToTriggerReview + ", minSystemVersion=" + this.minSystemVersion + ")";
        }
    }
}
