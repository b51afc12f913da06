package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds one fixed table of 81 char entries. Each call rebuilds the same string from it as long as
 * the key expression below stays as it is.
 */
public class XorCharStringBuilderOne {
    
    /**
     * Returns a new 81-char string on every call. Nothing is cached and nothing checks the result,
     * so a different key still gives 81 chars, only different ones.
     */
    public String decodeXorStringOne() {
        // Only the low 16 bits of this key survive the (char) casts below. Every constant here has
        // the same high half, 0x32c6, which the cast also drops. Changing D.j1I() or VV.jl1
        // therefore changes every char at once.
        int key = D.j1I() ^ VV.jl1;
        //xor된 인코딩된 스트링이 char array로 채워지는 부분
        return new String(new char[]{
            (char)(0x32c600bf ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600a3 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c600b9 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c60086 ^ key),
            (char)(0x32c600a1 ^ key),
            (char)(0x32c600a7 ^ key),
            (char)(0x32c600bc ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c60097 ^ key),
            (char)(0x32c600a0 ^ key),
            (char)(0x32c600bc ^ key),
            (char)(0x32c600b9 ^ key),
            (char)(0x32c600b1 ^ key),
            (char)(0x32c600b0 ^ key),
            (char)(0x32c600a7 ^ key),
            (char)(0x32c600a9 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600a5 ^ key),
            (char)(0x32c600a5 ^ key),
            (char)(0x32c600b0 ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b1 ^ key),
            (char)(0x32c600a9 ^ key),
            (char)(0x32c600fd ^ key),
            (char)(0x32c60099 ^ key),
            (char)(0x32c600bf ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600a3 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c600b9 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c60086 ^ key),
            (char)(0x32c600a1 ^ key),
            (char)(0x32c600a7 ^ key),
            (char)(0x32c600bc ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c600ee ^ key),
            (char)(0x32c600fc ^ key),
            (char)(0x32c60099 ^ key),
            (char)(0x32c600bf ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600a3 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c600b9 ^ key),
            (char)(0x32c600b4 ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c600fa ^ key),
            (char)(0x32c60086 ^ key),
            (char)(0x32c600a1 ^ key),
            (char)(0x32c600a7 ^ key),
            (char)(0x32c600bc ^ key),
            (char)(0x32c600bb ^ key),
            (char)(0x32c600b2 ^ key),
            (char)(0x32c60097 ^ key),
            (char)(0x32c600a0 ^ key),
            (char)(0x32c600bc ^ key),
            (char)(0x32c600b9 ^ key),
            (char)(0x32c600b1 ^ key),
            (char)(0x32c600b0 ^ key),
            (char)(0x32c600a7 ^ key),
            (char)(0x32c600ee ^ key),
            (char)(0x32c600a9 ^ key),
            (char)(0x32c60099 ^ key),
            (char)(0x32c60099 ^ key),
            (char)(0x32c600a9 ^ key),
            (char)(0x32c60085 ^ key)
        });
    }
}
