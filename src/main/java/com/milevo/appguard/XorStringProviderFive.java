package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 45-character text from D.lij() ^ VV.I1I. It shares D.lij() with XorStringProviderTwo
 * but XORs in a different VV field, so its key may differ even when D.lij() is the same.
 */
public class XorStringProviderFive {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.lij() ^ VV.I1I;
        // Positions with equal constants always decode to the same character in one call:
        // letter19, letter20, letter26, letter33 and letter34 all match.
        char letter1 = (char)(key ^ 1721036953);
        char letter2 = (char)(key ^ 1721036946);
        char letter3 = (char)(key ^ 1721036933);
        char letter4 = (char)(key ^ 1721036946);
        char letter5 = (char)(key ^ 1721037020);
        char letter6 = (char)(key ^ 1721036957);
        char letter7 = (char)(key ^ 1721036950);
        char letter8 = (char)(key ^ 1721036935);
        char letter9 = (char)(key ^ 1721037020);
        char letter10 = (char)(key ^ 1721036987);
        char letter11 = (char)(key ^ 1721036935);
        char letter12 = (char)(key ^ 1721036935);
        char letter13 = (char)(key ^ 1721036931);
        char letter14 = (char)(key ^ 1721036966);
        char letter15 = (char)(key ^ 1721036961);
        char letter16 = (char)(key ^ 1721036991);
        char letter17 = (char)(key ^ 1721036976);
        char letter18 = (char)(key ^ 1721036956);
        char letter19 = (char)(key ^ 1721036957);
        char letter20 = (char)(key ^ 1721036957);
        char letter21 = (char)(key ^ 1721036950);
        char letter22 = (char)(key ^ 1721036944);
        char letter23 = (char)(key ^ 1721036935);
        char letter24 = (char)(key ^ 1721036954);
        char letter25 = (char)(key ^ 1721036956);
        char letter26 = (char)(key ^ 1721036957);
        char letter27 = (char)(key ^ 1721036943);
        char letter28 = (char)(key ^ 1721036951);
        char letter29 = (char)(key ^ 1721036954);
        char letter30 = (char)(key ^ 1721036928);
        char letter31 = (char)(key ^ 1721036944);
        char letter32 = (char)(key ^ 1721036956);
        char letter33 = (char)(key ^ 1721036957);
        char letter34 = (char)(key ^ 1721036957);
        char letter35 = (char)(key ^ 1721036950);
        char letter36 = (char)(key ^ 1721036944);
        char letter37 = (char)(key ^ 1721036935);
        char letter38 = (char)(key ^ 1721036943);
        char letter39 = (char)(key ^ 1721037019);
        char letter40 = (char)(key ^ 1721037018);
        char letter41 = (char)(key ^ 1721036965);
        char letter42 = (char)(key ^ 1721036943);
        char letter43 = (char)(key ^ 1721036991);
        char letter44 = (char)(key ^ 1721036943);
        char letter45 = (char)(key ^ 1721036963);

        // Characters are emitted in array order. The method never returns null or an empty string.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26, letter27, letter28, letter29, letter30, letter31, letter32, letter33, letter34, letter35, letter36, letter37, letter38, letter39, letter40, letter41, letter42, letter43, letter44, letter45});
    }
}
