package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds one fixed table of 57 char entries, tied to the key expression below.
 */
public class XorCharStringBuilderFour {
    
    /**
     * Returns a new 57-char string on every call. Nothing is cached or checked, so a different key
     * still gives 57 chars.
     */
    public String decodeXorStringFour() {
        // This uses the same D.llj() as XorCharStringBuilderSix but pairs it with VV.jl1. Only the
        // key's low 16 bits reach the output.
        int key = D.llj() ^ VV.jl1;
        //xor된 인코딩된 스트링이 char array로 채워지는 부분
        return new String(new char[]{
            (char)(0x67ec7b93 ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7b8f ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7bd6 ^ key),
            (char)(0x67ec7b95 ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7b97 ^ key),
            (char)(0x67ec7b9e ^ key),
            (char)(0x67ec7bd6 ^ key),
            (char)(0x67ec7baa ^ key),
            (char)(0x67ec7b8d ^ key),
            (char)(0x67ec7b8b ^ key),
            (char)(0x67ec7b90 ^ key),
            (char)(0x67ec7b97 ^ key),
            (char)(0x67ec7b9e ^ key),
            (char)(0x67ec7bbb ^ key),
            (char)(0x67ec7b8c ^ key),
            (char)(0x67ec7b90 ^ key),
            (char)(0x67ec7b95 ^ key),
            (char)(0x67ec7b9d ^ key),
            (char)(0x67ec7b9c ^ key),
            (char)(0x67ec7b8b ^ key),
            (char)(0x67ec7b85 ^ key),
            (char)(0x67ec7b8d ^ key),
            (char)(0x67ec7b96 ^ key),
            (char)(0x67ec7baa ^ key),
            (char)(0x67ec7b8d ^ key),
            (char)(0x67ec7b8b ^ key),
            (char)(0x67ec7b90 ^ key),
            (char)(0x67ec7b97 ^ key),
            (char)(0x67ec7b9e ^ key),
            (char)(0x67ec7b85 ^ key),
            (char)(0x67ec7bd1 ^ key),
            (char)(0x67ec7bd0 ^ key),
            (char)(0x67ec7bb5 ^ key),
            (char)(0x67ec7b93 ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7b8f ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7bd6 ^ key),
            (char)(0x67ec7b95 ^ key),
            (char)(0x67ec7b98 ^ key),
            (char)(0x67ec7b97 ^ key),
            (char)(0x67ec7b9e ^ key),
            (char)(0x67ec7bd6 ^ key),
            (char)(0x67ec7baa ^ key),
            (char)(0x67ec7b8d ^ key),
            (char)(0x67ec7b8b ^ key),
            (char)(0x67ec7b90 ^ key),
            (char)(0x67ec7b97 ^ key),
            (char)(0x67ec7b9e ^ key),
            (char)(0x67ec7bc2 ^ key),
            (char)(0x67ec7b85 ^ key),
            (char)(0x67ec7bb5 ^ key),
            (char)(0x67ec7b85 ^ key),
            (char)(0x67ec7ba9 ^ key)
        });
    }
}
