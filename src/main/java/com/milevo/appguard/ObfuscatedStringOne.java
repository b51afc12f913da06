package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class ObfuscatedStringOne {
    public String decode() {
        // The key is rebuilt on every call from D.llj() and VV.lli, so a changed value in either
        // gives a different string rather than an error.
        int key = D.llj() ^ VV.lli;
        // The char cast keeps only the low 16 bits, so the shared upper half drops out. For
        // example, 0x1dd437fa ^ key becomes 0x37fa ^ (key & 0xffff). The 56 entries fix the
        // result's length and order.
        char[] chars = {(char) (0x1dd437fa ^ key), (char) (0x1dd437f1 ^ key), (char) (0x1dd437e6 ^ key), (char) (0x1dd437f1 ^ key),
                (char) (0x1dd437bf ^ key), (char) (0x1dd437fc ^ key), (char) (0x1dd437f1 ^ key), (char) (0x1dd437fe ^ key),
                (char) (0x1dd437f7 ^ key), (char) (0x1dd437bf ^ key), (char) (0x1dd437d9 ^ key), (char) (0x1dd437fc ^ key),
                (char) (0x1dd437fc ^ key), (char) (0x1dd437f5 ^ key), (char) (0x1dd437f7 ^ key), (char) (0x1dd437f1 ^ key),
                (char) (0x1dd437fc ^ key), (char) (0x1dd437d1 ^ key), (char) (0x1dd437f3 ^ key), (char) (0x1dd437f3 ^ key),
                (char) (0x1dd437f5 ^ key), (char) (0x1dd437e3 ^ key), (char) (0x1dd437e3 ^ key), (char) (0x1dd437d5 ^ key),
                (char) (0x1dd437e8 ^ key), (char) (0x1dd437f3 ^ key), (char) (0x1dd437f5 ^ key), (char) (0x1dd437e0 ^ key),
                (char) (0x1dd437e4 ^ key), (char) (0x1dd437f9 ^ key), (char) (0x1dd437ff ^ key), (char) (0x1dd437fe ^ key),
                (char) (0x1dd437ec ^ key), (char) (0x1dd437e0 ^ key), (char) (0x1dd437e2 ^ key), (char) (0x1dd437f9 ^ key),
                (char) (0x1dd437fe ^ key), (char) (0x1dd437e4 ^ key), (char) (0x1dd437c3 ^ key), (char) (0x1dd437e4 ^ key),
                (char) (0x1dd437f1 ^ key), (char) (0x1dd437f3 ^ key), (char) (0x1dd437fb ^ key), (char) (0x1dd437c4 ^ key),
                (char) (0x1dd437e2 ^ key), (char) (0x1dd437f1 ^ key), (char) (0x1dd437f3 ^ key), (char) (0x1dd437f5 ^ key),
                (char) (0x1dd437ec ^ key), (char) (0x1dd437b8 ^ key), (char) (0x1dd437b9 ^ key), (char) (0x1dd437c6 ^ key),
                (char) (0x1dd437ec ^ key), (char) (0x1dd437dc ^ key), (char) (0x1dd437ec ^ key), (char) (0x1dd437c0 ^ key)};
        return new String(chars);
    }
}
