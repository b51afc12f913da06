/*
 * Contract BaseLaunching uses to read the update result and to postpone updates or notices.
 */
package com.pridalio.android.toastappbase.launching;

public interface Launching {

    BaseLaunchingResult getUpdateResult();

    void postpone(BaseLaunchingInfo launchingInfo);

    void postponeNotice(long remindInterval);

}
