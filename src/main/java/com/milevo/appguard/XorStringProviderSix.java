package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 12-character text from D.IIj() ^ VV.lIj on each call. Because letter11 and letter12
 * share a constant, the last two characters always match.
 */
public class XorStringProviderSix {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.IIj() ^ VV.lIj;
        char letter1 = (char)(key ^ 403823024);
        char letter2 = (char)(key ^ 403823003);
        char letter3 = (char)(key ^ 403823017);
        char letter4 = (char)(key ^ 403823029);
        char letter5 = (char)(key ^ 403823024);
        char letter6 = (char)(key ^ 403822996);
        char letter7 = (char)(key ^ 403823067);
        char letter8 = (char)(key ^ 403823023);
        char letter9 = (char)(key ^ 403823024);
        char letter10 = (char)(key ^ 403822996);
        char letter11 = (char)(key ^ 403823070);
        char letter12 = (char)(key ^ 403823070);

        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12});
    }
}
