package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class XorCharStringBuilderTwo {
    
    /**
     * Four entries, so the result is always 4 chars, keyed by D.lij() ^ VV.ijj.
     */
    public String decodeXorStringTwo() {
        int key = D.lij() ^ VV.ijj;
        //xor된 인코딩된 스트링이 char array로 채워지는 부분
        return new String(new char[]{
            (char)(0x798dd9ab ^ key),
            (char)(0x798dd9aa ^ key),
            (char)(0x798dd9b7 ^ key),
            (char)(0x798dd9b0 ^ key)
        });
    }
}
