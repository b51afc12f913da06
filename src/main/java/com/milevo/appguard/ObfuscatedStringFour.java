package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class ObfuscatedStringFour {
    public String decode() {
        // The key is D.lij() ^ VV.I1I, recomputed on each call. Any change to either value alters
        // every char of the result without failing.
        int key = D.lij() ^ VV.I1I;
        // The char cast keeps the low 16 bits only. For example, 0x6694f092 ^ key becomes 0xf092 ^
        // (key & 0xffff). The 55 entries set the result's length and order.
        char[] chars = {(char) (0x6694f092 ^ key), (char) (0x6694f09d ^ key), (char) (0x6694f097 ^ key), (char) (0x6694f081 ^ key),
                (char) (0x6694f09c ^ key), (char) (0x6694f09a ^ key), (char) (0x6694f097 ^ key), (char) (0x6694f0dc ^ key),
                (char) (0x6694f080 ^ key), (char) (0x6694f086 ^ key), (char) (0x6694f083 ^ key), (char) (0x6694f083 ^ key),
                (char) (0x6694f09c ^ key), (char) (0x6694f081 ^ key), (char) (0x6694f087 ^ key), (char) (0x6694f0dc ^ key),
                (char) (0x6694f085 ^ key), (char) (0x6694f0c7 ^ key), (char) (0x6694f0dc ^ key), (char) (0x6694f080 ^ key),
                (char) (0x6694f09c ^ key), (char) (0x6694f095 ^ key), (char) (0x6694f087 ^ key), (char) (0x6694f0dc ^ key),
                (char) (0x6694f0b7 ^ key), (char) (0x6694f08f ^ key), (char) (0x6694f09c ^ key), (char) (0x6694f08f ^ key),
                (char) (0x6694f0db ^ key), (char) (0x6694f0ba ^ key), (char) (0x6694f0bf ^ key), (char) (0x6694f099 ^ key),
                (char) (0x6694f092 ^ key), (char) (0x6694f085 ^ key), (char) (0x6694f092 ^ key), (char) (0x6694f0dc ^ key),
                (char) (0x6694f09f ^ key), (char) (0x6694f092 ^ key), (char) (0x6694f09d ^ key), (char) (0x6694f094 ^ key),
                (char) (0x6694f0dc ^ key), (char) (0x6694f0bc ^ key), (char) (0x6694f091 ^ key), (char) (0x6694f099 ^ key),
                (char) (0x6694f096 ^ key), (char) (0x6694f090 ^ key), (char) (0x6694f087 ^ key), (char) (0x6694f0c8 ^ key),
                (char) (0x6694f0da ^ key), (char) (0x6694f0ba ^ key), (char) (0x6694f08f ^ key), (char) (0x6694f0ba ^ key),
                (char) (0x6694f0bf ^ key), (char) (0x6694f08f ^ key), (char) (0x6694f0a0 ^ key)};
        return new String(chars);
    }
}
