package com.welnetra.data;

/**
 * Three consecutive int ids; callers use the literal values directly.
 */
public final class ResourceIds {
    public static final int firstResourceId = 2131689676;
    public static final int secondResourceId = 2131689677;
    public static final int thirdResourceId = 2131689678;
}
