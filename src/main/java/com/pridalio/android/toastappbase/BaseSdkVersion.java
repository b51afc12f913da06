package com.pridalio.android.toastappbase;

/**
 * BaseSdkVersion
 */
public class BaseSdkVersion {
    /** 버전명 */
    public static final String BUILD = "0.9.11";
}
