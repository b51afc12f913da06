package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class ObfuscatedStringFive {
    public String decode() {
        int key = D.llj() ^ VV.I1I;
        // Four chars, each the low 16 bits of constant XOR key.
        char[] chars = {(char) (0x438e4f86 ^ key), (char) (0x438e4fcc ^ key), (char) (0x438e4fcd ^ key), (char) (0x438e4fd0 ^ key)};
        return new String(chars);
    }
}
