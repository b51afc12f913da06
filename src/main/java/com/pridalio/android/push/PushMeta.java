/*
 * Holds no fields or behavior; only a no-argument constructor is defined.
 */
package com.pridalio.android.push;

public class PushMeta {

    public PushMeta() {
    }
}
