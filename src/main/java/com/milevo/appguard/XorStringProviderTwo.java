package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 34-character text on each call from the constants below and D.lij() ^ VV.jIl.
 * XorStringProviderFive reads the same D.lij() but a different VV field, so the two keys can
 * differ.
 */
public class XorStringProviderTwo {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.lij() ^ VV.jIl;
        char letter1 = (char)(key ^ 1639371465);
        char letter2 = (char)(key ^ 1639371458);
        char letter3 = (char)(key ^ 1639371477);
        char letter4 = (char)(key ^ 1639371458);
        char letter5 = (char)(key ^ 1639371404);
        char letter6 = (char)(key ^ 1639371471);
        char letter7 = (char)(key ^ 1639371458);
        char letter8 = (char)(key ^ 1639371469);
        char letter9 = (char)(key ^ 1639371460);
        char letter10 = (char)(key ^ 1639371404);
        char letter11 = (char)(key ^ 1639371504);
        char letter12 = (char)(key ^ 1639371479);
        char letter13 = (char)(key ^ 1639371473);
        char letter14 = (char)(key ^ 1639371466);
        char letter15 = (char)(key ^ 1639371469);
        char letter16 = (char)(key ^ 1639371460);
        char letter17 = (char)(key ^ 1639371487);
        char letter18 = (char)(key ^ 1639371460);
        char letter19 = (char)(key ^ 1639371462);
        char letter20 = (char)(key ^ 1639371479);
        char letter21 = (char)(key ^ 1639371489);
        char letter22 = (char)(key ^ 1639371482);
        char letter23 = (char)(key ^ 1639371479);
        char letter24 = (char)(key ^ 1639371462);
        char letter25 = (char)(key ^ 1639371472);
        char letter26 = (char)(key ^ 1639371487);
        char letter27 = (char)(key ^ 1639371403);
        char letter28 = (char)(key ^ 1639371402);
        char letter29 = (char)(key ^ 1639371512);
        char letter30 = (char)(key ^ 1639371489);
        char letter31 = (char)(key ^ 1639371487);
        char letter32 = (char)(key ^ 1639371503);
        char letter33 = (char)(key ^ 1639371487);
        char letter34 = (char)(key ^ 1639371507);

        // Returns a new String each time, with characters in letter1 to letter34 order. Only the
        // low 16 bits of each XOR survive the char cast.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26, letter27, letter28, letter29, letter30, letter31, letter32, letter33, letter34});
    }
}
