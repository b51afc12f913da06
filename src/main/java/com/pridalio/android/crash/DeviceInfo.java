package com.pridalio.android.crash;

/**
 * Defines methods that provide device information.
 */
public interface DeviceInfo {
    /**
     * Gets system memory information.
     *
     * @return Memory information.
     */
    String getSystemMemoryInfo();

    /**
     * Gets debug memory information.
     *
     * @return Debug memory information.
     */
    String getDebugMemoryInfo();

    /**
     * Gets disk information.
     *
     * @return Disk information.
     */
    String getDiskInfo();

    /**
     * Gets display information.
     *
     * @return Display information.
     */
    String getDisplayInfo();

    /**
     * Gets memory information in Runtime.
     *
     * @return Memory information in Runtime.
     */
    String getRuntimeMemoryInfo();
}
