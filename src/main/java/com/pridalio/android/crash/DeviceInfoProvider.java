/*
 * Produces one-line text summaries of device state for crash dumps: system memory from
 * ActivityManager, per-process memory from Debug, internal storage from StatFs, the default
 * display's size and rotation, and the Java runtime heap. Each method builds its string
 * independently from the stored context or static APIs, so they can be called in any order. Where
 * a system service or the data directory is unavailable, the method returns a fixed No Information
 * line instead.
 */
package com.pridalio.android.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The implementation of the {@link DeviceInfo} interface.
 */
public class DeviceInfoProvider implements DeviceInfo {
    public final @NonNull Context context;

    public DeviceInfoProvider(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Gets the display's current rotation.
     *
     * @param display Display object.
     * @return Display's current rotation.
     */
    public static @NonNull String getRotationName(@NonNull Display display) {
        // Known Surface constants map to their names; any other value is printed as its number, so
        // an unexpected rotation still appears in the output.
        final int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return "ROTATION_0";
            case Surface.ROTATION_90:
                return "ROTATION_90";
            case Surface.ROTATION_180:
                return "ROTATION_180";
            case Surface.ROTATION_270:
                return "ROTATION_270";
            default:
                return String.valueOf(rotation);
        }
    }

    @Override
    public String getSystemMemoryInfo() {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // availMem is in bytes and is divided down to kilobytes with truncation; for example,
            // 2,100,000 bytes becomes 2050kB.
            return "[MemoryInfo]"
                    + " availMem: " + memoryInfo.availMem / 1024 + "kB"
                    + ", lowMemory: " + memoryInfo.lowMemory;
        }
        return "[MemoryInfo] " + "No Information";
    }

    @Override
    public String getDebugMemoryInfo() {
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Debug.MemoryInfo values are already in kilobytes, so they are printed without
        // conversion.
        return "[Debug.MemoryInfo]"
                + " dalvikPss: " + memoryInfo.dalvikPss + "kB"
                + ", dalvikPrivateDirty: " + memoryInfo.dalvikPrivateDirty + "kB"
                + ", dalvikSharedDirty: " + memoryInfo.dalvikSharedDirty + "kB"
                + ", nativePss: " + memoryInfo.nativePss + "kB"
                + ", nativePrivateDirty: " + memoryInfo.nativePrivateDirty + "kB"
                + ", nativeSharedDirty: " + memoryInfo.nativeSharedDirty + "kB"
                + ", otherPss: " + memoryInfo.otherPss + "kB"
                + ", otherPrivateDirty: " + memoryInfo.otherPrivateDirty + "kB"
                + ", otherSharedDirty: " + memoryInfo.otherSharedDirty + "kB";
    }

    @Override
    public String getDiskInfo() {
        final String name = "Internal Disk";
        final File file = Environment.getDataDirectory();
        if (file != null) {
            final StatFs statFs = new StatFs(file.getPath());
            // The int block values are widened to long here, so products such as blockCount *
            // blockSize are computed in long. With 4096-byte blocks, 1,000,000 total and 250,000
            // available, total is 4,000,000kB, used 3,000,000kB and free 1,000,000kB.
            final long blockSize = statFs.getBlockSize();
            final long blockCount = statFs.getBlockCount();
            final long availableBlocks = statFs.getAvailableBlocks();
            return "[DiskInfo.Internal Disk]"
                    + " total: " + blockCount * blockSize / 1024 + "kB"
                    + ", used: " + (blockCount - availableBlocks) * blockSize / 1024 + "kB"
                    + ", free: " + availableBlocks * blockSize / 1024 + "kB";
        }
        return "[DiskInfo] " + name + " " + "No information";
    }

    @Override
    public String getDisplayInfo() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getSize fills the point with width in x and height in y, and each reported field is
            // prefixed with the display ID.
            display.getSize(point);
            int id = display.getDisplayId();
            return "[Display]"
                    + " " + id + ".height: " + point.y
                    + ", " + id + ".width: " + point.x
                    + ", " + id + ".rotation: " + getRotationName(display);
        }
        return "[Display] " + "No Information";
    }

    @Override
    public String getRuntimeMemoryInfo() {
        // Both values are truncated to kilobytes before subtracting, so used is the difference of
        // the rounded figures. They describe the heap the runtime currently holds, not its
        // maximum.
        long totalSize = Runtime.getRuntime().totalMemory() / 1024;
        long availableSize = Runtime.getRuntime().freeMemory() / 1024;
        long usedSize = totalSize - availableSize;
        return "[Runtime memory]"
                + " total: " + totalSize + "kB"
                + ", used: " + usedSize + "kB"
                + ", free: " + availableSize + "kB";
    }
}
