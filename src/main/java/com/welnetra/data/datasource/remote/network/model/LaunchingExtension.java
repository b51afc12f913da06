/*
 * Gson model of the launching extension block. The outer getters supply fallback values when
 * androidClient is missing, so callers never touch the nested object directly.
 */
package com.welnetra.data.datasource.remote.network.model;

import com.google.gson.annotations.SerializedName;

public class LaunchingExtension {

  public static class AndroidClient {
    @SerializedName("launchingCountToTriggerReview")
    private int launchingCountToTriggerReview;
    @SerializedName("imageUploadMaxBytes")
    private long maxImageUploadBytes;
    @SerializedName("minimumSystemVersion")
    private int minimumSystemVersion;
    @SerializedName("openSourceLicense")
    private String openSourceLicense;

    /**
     * Gson can still create it through reflection despite the private constructor.
     */
    private AndroidClient() {
    }

    public int getLaunchingCountToTriggerReview() {
      return launchingCountToTriggerReview;
    }

    public long getMaxImageUploadBytes() {
      return maxImageUploadBytes;
    }

    public int getMinimumSystemVersion() {
      return minimumSystemVersion;
    }

    public String getOpenSourceLicense() {
      return openSourceLicense;
    }
  }

  @SerializedName("androidClient")
  private AndroidClient androidClient;

  public int getLaunchingCountToTriggerReview() {
    if (androidClient == null) {
      // -1 is the fallback when the block is absent. The same value appears in
      // LaunchingRepository's toExtension for a null extension.
      return -1;
    }
    return androidClient.getLaunchingCountToTriggerReview();
  }

  public long getMaxImageUploadMaxBytes() {
    if (androidClient == null) {
      return -1L;
    }
    return androidClient.getMaxImageUploadBytes();
  }

  public int getMinimumSystemVersion() {
    if (androidClient == null) {
      // This fallback flows into the minimumSystemVersion > SDK_INT check in
      // LaunchingRepository.toLaunchingResult when the extension exists but the block is absent.
      return 19;
    }
    return androidClient.getMinimumSystemVersion();
  }

  public String getOpenSourceLicense() {
    if (androidClient == null) {
      // Empty only when the block is absent. A present block without the key still yields null.
      return "";
    }
    return androidClient.getOpenSourceLicense();
  }
}
