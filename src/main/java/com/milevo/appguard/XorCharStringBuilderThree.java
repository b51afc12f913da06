package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds one fixed table of 81 char entries, paired with its own key expression. Moving entries to
 * another class changes what they produce, because that class XORs them with a different key.
 */
public class XorCharStringBuilderThree {
    
    /**
     * Returns a new 81-char string on every call. Nothing is cached or checked, so a changed key
     * still yields 81 chars, only different ones.
     */
    public String decodeXorStringThree() {
        // This uses the same D.j1I() as XorCharStringBuilderOne but pairs it with VV.iji instead.
        // Only the key's low 16 bits reach the output.
        int key = D.j1I() ^ VV.iji;
        //xor된 인코딩된 스트링이 char array로 채워지는 부분
        return new String(new char[]{
            (char)(0x46e706eb ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706f7 ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706ed ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706d2 ^ key),
            (char)(0x46e706f5 ^ key),
            (char)(0x46e706f3 ^ key),
            (char)(0x46e706e8 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706c3 ^ key),
            (char)(0x46e706f4 ^ key),
            (char)(0x46e706e8 ^ key),
            (char)(0x46e706ed ^ key),
            (char)(0x46e706e5 ^ key),
            (char)(0x46e706e4 ^ key),
            (char)(0x46e706f3 ^ key),
            (char)(0x46e706fd ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706f1 ^ key),
            (char)(0x46e706f1 ^ key),
            (char)(0x46e706e4 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e5 ^ key),
            (char)(0x46e706fd ^ key),
            (char)(0x46e706a9 ^ key),
            (char)(0x46e706cd ^ key),
            (char)(0x46e706eb ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706f7 ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706ed ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706d2 ^ key),
            (char)(0x46e706f5 ^ key),
            (char)(0x46e706f3 ^ key),
            (char)(0x46e706e8 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706ba ^ key),
            (char)(0x46e706a8 ^ key),
            (char)(0x46e706cd ^ key),
            (char)(0x46e706eb ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706f7 ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706ed ^ key),
            (char)(0x46e706e0 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706ae ^ key),
            (char)(0x46e706d2 ^ key),
            (char)(0x46e706f5 ^ key),
            (char)(0x46e706f3 ^ key),
            (char)(0x46e706e8 ^ key),
            (char)(0x46e706ef ^ key),
            (char)(0x46e706e6 ^ key),
            (char)(0x46e706c3 ^ key),
            (char)(0x46e706f4 ^ key),
            (char)(0x46e706e8 ^ key),
            (char)(0x46e706ed ^ key),
            (char)(0x46e706e5 ^ key),
            (char)(0x46e706e4 ^ key),
            (char)(0x46e706f3 ^ key),
            (char)(0x46e706ba ^ key),
            (char)(0x46e706fd ^ key),
            (char)(0x46e706cd ^ key),
            (char)(0x46e706cd ^ key),
            (char)(0x46e706fd ^ key),
            (char)(0x46e706d1 ^ key)
        });
    }
}
