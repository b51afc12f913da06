package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class ObfuscatedStringTwo {
    public String decode() {
        // The key comes from D.j1I() and VV.ll1 and is recomputed on every call. A different value
        // in either field gives a different string, and nothing fails.
        int key = D.j1I() ^ VV.ll1;
        // Casting to char discards all but the low 16 bits. For example, 0x3a1a7ad ^ key yields
        // 0xa7ad ^ (key & 0xffff). The 58 entries give the length and order.
        char[] chars = {(char) (0x3a1a7ad ^ key), (char) (0x3a1a7a6 ^ key), (char) (0x3a1a7b1 ^ key), (char) (0x3a1a7a6 ^ key),
                (char) (0x3a1a7e8 ^ key), (char) (0x3a1a7ab ^ key), (char) (0x3a1a7a6 ^ key), (char) (0x3a1a7a9 ^ key),
                (char) (0x3a1a7a0 ^ key), (char) (0x3a1a7e8 ^ key), (char) (0x3a1a78e ^ key), (char) (0x3a1a7ab ^ key),
                (char) (0x3a1a7ab ^ key), (char) (0x3a1a7a2 ^ key), (char) (0x3a1a7a0 ^ key), (char) (0x3a1a7a6 ^ key),
                (char) (0x3a1a7ab ^ key), (char) (0x3a1a786 ^ key), (char) (0x3a1a7b5 ^ key), (char) (0x3a1a7a0 ^ key),
                (char) (0x3a1a7b2 ^ key), (char) (0x3a1a7aa ^ key), (char) (0x3a1a7a2 ^ key), (char) (0x3a1a7a9 ^ key),
                (char) (0x3a1a7b3 ^ key), (char) (0x3a1a782 ^ key), (char) (0x3a1a7bf ^ key), (char) (0x3a1a7a4 ^ key),
                (char) (0x3a1a7a2 ^ key), (char) (0x3a1a7b7 ^ key), (char) (0x3a1a7b3 ^ key), (char) (0x3a1a7ae ^ key),
                (char) (0x3a1a7a8 ^ key), (char) (0x3a1a7a9 ^ key), (char) (0x3a1a7bb ^ key), (char) (0x3a1a7b7 ^ key),
                (char) (0x3a1a7b5 ^ key), (char) (0x3a1a7ae ^ key), (char) (0x3a1a7a9 ^ key), (char) (0x3a1a7b3 ^ key),
                (char) (0x3a1a794 ^ key), (char) (0x3a1a7b3 ^ key), (char) (0x3a1a7a6 ^ key), (char) (0x3a1a7a4 ^ key),
                (char) (0x3a1a7ac ^ key), (char) (0x3a1a793 ^ key), (char) (0x3a1a7b5 ^ key), (char) (0x3a1a7a6 ^ key),
                (char) (0x3a1a7a4 ^ key), (char) (0x3a1a7a2 ^ key), (char) (0x3a1a7bb ^ key), (char) (0x3a1a7ef ^ key),
                (char) (0x3a1a7ee ^ key), (char) (0x3a1a791 ^ key), (char) (0x3a1a7bb ^ key), (char) (0x3a1a78b ^ key),
                (char) (0x3a1a7bb ^ key), (char) (0x3a1a797 ^ key)};
        return new String(chars);
    }
}
