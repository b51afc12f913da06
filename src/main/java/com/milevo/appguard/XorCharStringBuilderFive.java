package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds one fixed table of 81 char entries, tied to the key expression below. Moving entries to
 * another class changes what they produce.
 */
public class XorCharStringBuilderFive {
    
    /**
     * Returns a new 81-char string on every call. Nothing is cached and nothing checks the result,
     * so a different key still yields 81 chars, only different ones.
     */
    public String decodeXorStringFive() {
        // This is the only method here keyed by D.IIj() ^ VV.jIl. Only the low 16 bits of the
        // result matter, because every entry is cast to char.
        int key = D.IIj() ^ VV.jIl;
        //xor된 인코딩된 스트링이 char array로 채워지는 부분
        return new String(new char[]{
            (char)(0xf019bef ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019bf3 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019be9 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019bd6 ^ key),
            (char)(0xf019bf1 ^ key),
            (char)(0xf019bf7 ^ key),
            (char)(0xf019bec ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019bc7 ^ key),
            (char)(0xf019bf0 ^ key),
            (char)(0xf019bec ^ key),
            (char)(0xf019be9 ^ key),
            (char)(0xf019be1 ^ key),
            (char)(0xf019be0 ^ key),
            (char)(0xf019bf7 ^ key),
            (char)(0xf019bf9 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019bf5 ^ key),
            (char)(0xf019bf5 ^ key),
            (char)(0xf019be0 ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be1 ^ key),
            (char)(0xf019bf9 ^ key),
            (char)(0xf019bad ^ key),
            (char)(0xf019bc9 ^ key),
            (char)(0xf019bef ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019bf3 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019be9 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019bd6 ^ key),
            (char)(0xf019bf1 ^ key),
            (char)(0xf019bf7 ^ key),
            (char)(0xf019bec ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019bbe ^ key),
            (char)(0xf019bac ^ key),
            (char)(0xf019bc9 ^ key),
            (char)(0xf019bef ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019bf3 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019be9 ^ key),
            (char)(0xf019be4 ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019baa ^ key),
            (char)(0xf019bd6 ^ key),
            (char)(0xf019bf1 ^ key),
            (char)(0xf019bf7 ^ key),
            (char)(0xf019bec ^ key),
            (char)(0xf019beb ^ key),
            (char)(0xf019be2 ^ key),
            (char)(0xf019bc7 ^ key),
            (char)(0xf019bf0 ^ key),
            (char)(0xf019bec ^ key),
            (char)(0xf019be9 ^ key),
            (char)(0xf019be1 ^ key),
            (char)(0xf019be0 ^ key),
            (char)(0xf019bf7 ^ key),
            (char)(0xf019bbe ^ key),
            (char)(0xf019bf9 ^ key),
            (char)(0xf019bc9 ^ key),
            (char)(0xf019bc9 ^ key),
            (char)(0xf019bf9 ^ key),
            (char)(0xf019bd5 ^ key)
        });
    }
}
