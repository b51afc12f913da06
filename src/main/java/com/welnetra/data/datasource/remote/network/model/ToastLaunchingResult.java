/*
 * Bundles the base launching result, info and extension for LaunchingRepository.
 */
package com.welnetra.data.datasource.remote.network.model;

import com.pridalio.android.toastappbase.launching.BaseLaunchingInfo;
import com.pridalio.android.toastappbase.launching.BaseLaunchingResult;

public class ToastLaunchingResult {

  private BaseLaunchingResult baseLaunchingResult;
  private BaseLaunchingInfo baseLaunchingInfo;
  private LaunchingExtension extension;

  /**
   * Any argument may be null. LaunchingRepository rejects null result or info but accepts a null
   * extension.
   */
  public ToastLaunchingResult(BaseLaunchingResult result, BaseLaunchingInfo info, LaunchingExtension extension) {
    this.baseLaunchingResult = result;
    this.baseLaunchingInfo = info;
    this.extension = extension;
  }

  public BaseLaunchingInfo getBaseLaunchingInfo() {
    return baseLaunchingInfo;
  }

  public BaseLaunchingResult getBaseLaunchingResult() {
    return baseLaunchingResult;
  }

  public LaunchingExtension getExtension() {
    return extension;
  }

  /**
   * Leaves all three fields null, so getLaunchingResult would reject such an instance with
   * NullPointerException.
   */
  public ToastLaunchingResult() {
  }
}
