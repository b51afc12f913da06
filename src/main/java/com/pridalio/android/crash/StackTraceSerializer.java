package com.pridalio.android.crash;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The implementation of the {@link CrashSerializer} interface.
 * It converts the given {@link Throwable} object to a byte array containing stack trace information and device information.
 */
public class StackTraceSerializer implements CrashSerializer {
    public final @NonNull DeviceInfo deviceInfo;

    public StackTraceSerializer(@NonNull DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public byte[] serialize(@NonNull Throwable throwable) {
        final String stacktrace = Log.getStackTraceString(throwable);
        // The device header comes before the stack trace in one array. getBytes uses the platform
        // default charset.
        return (buildDeviceHeader() + stacktrace).getBytes();
    }

    /**
     * Builds the information about a device as a string.
     *
     * @return the string containing the information about device.
     */
    public final String buildDeviceHeader() {
        // Each line is "KEY: value" separated by \n, followed by the five DeviceInfo sections. The
        // trailing newline starts the stack trace on its own line.
        return "Product: " + Build.PRODUCT
                + "\nCPU_ABI: " + Build.CPU_ABI
                + "\nTAGS: " + Build.TAGS
                + "\nVERSION_CODES.BASE: " + Build.VERSION_CODES.BASE
                + "\nMODEL: " + Build.MODEL
                + "\nSDK: " + Build.VERSION.SDK_INT
                + "\nVERSION.RELEASE: " + Build.VERSION.RELEASE
                + "\nDEVICE: " + Build.DEVICE
                + "\nDISPLAY: " + Build.DISPLAY
                + "\nBRAND: " + Build.BRAND
                + "\nBOARD: " + Build.BOARD
                + "\nFINGERPRINT: " + Build.FINGERPRINT
                + "\nID: " + Build.ID
                + "\nMANUFACTURER: " + Build.MANUFACTURER
                + "\nUSER: " + Build.USER
                + "\n" + deviceInfo.getRuntimeMemoryInfo()
                + "\n" + deviceInfo.getSystemMemoryInfo()
                + "\n" + deviceInfo.getDebugMemoryInfo()
                + "\n" + deviceInfo.getDiskInfo()
                + "\n" + deviceInfo.getDisplayInfo()
                + "\n";
    }
}
