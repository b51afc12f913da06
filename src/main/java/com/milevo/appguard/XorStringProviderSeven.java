package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 26-character text from D.IIj() ^ VV.ljI. Like XorStringProviderThree and
 * XorStringProviderSix, it depends on D.IIj(), so a change there alters all three outputs.
 */
public class XorStringProviderSeven {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.IIj() ^ VV.ljI;
        char letter1 = (char)(key ^ 1848695894);
        char letter2 = (char)(key ^ 1848695897);
        char letter3 = (char)(key ^ 1848695891);
        char letter4 = (char)(key ^ 1848695877);
        char letter5 = (char)(key ^ 1848695896);
        char letter6 = (char)(key ^ 1848695902);
        char letter7 = (char)(key ^ 1848695891);
        char letter8 = (char)(key ^ 1848695833);
        char letter9 = (char)(key ^ 1848695894);
        char letter10 = (char)(key ^ 1848695879);
        char letter11 = (char)(key ^ 1848695879);
        char letter12 = (char)(key ^ 1848695833);
        char letter13 = (char)(key ^ 1848695926);
        char letter14 = (char)(key ^ 1848695892);
        char letter15 = (char)(key ^ 1848695875);
        char letter16 = (char)(key ^ 1848695902);
        char letter17 = (char)(key ^ 1848695873);
        char letter18 = (char)(key ^ 1848695902);
        char letter19 = (char)(key ^ 1848695875);
        char letter20 = (char)(key ^ 1848695886);
        char letter21 = (char)(key ^ 1848695907);
        char letter22 = (char)(key ^ 1848695903);
        char letter23 = (char)(key ^ 1848695877);
        char letter24 = (char)(key ^ 1848695890);
        char letter25 = (char)(key ^ 1848695894);
        char letter26 = (char)(key ^ 1848695891);

        // Output order follows this array. The char cast keeps only the low 16 bits of each key ^
        // constant, so only the key's low half matters.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26});
    }
}
