package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 56-character text per call from the key D.jj1() ^ VV.jli. No other class shown here
 * uses D.jj1().
 */
public class XorStringProviderFour {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.jj1() ^ VV.jli;
        // The char cast truncates key ^ constant to 16 bits. To replace the character at position
        // N with c, set its constant to any int whose low 16 bits equal (key & 0xFFFF) ^ c. The
        // upper bits do not affect the result.
        char letter1 = (char)(key ^ 1925334446);
        char letter2 = (char)(key ^ 1925334437);
        char letter3 = (char)(key ^ 1925334450);
        char letter4 = (char)(key ^ 1925334437);
        char letter5 = (char)(key ^ 1925334507);
        char letter6 = (char)(key ^ 1925334440);
        char letter7 = (char)(key ^ 1925334437);
        char letter8 = (char)(key ^ 1925334442);
        char letter9 = (char)(key ^ 1925334435);
        char letter10 = (char)(key ^ 1925334507);
        char letter11 = (char)(key ^ 1925334413);
        char letter12 = (char)(key ^ 1925334440);
        char letter13 = (char)(key ^ 1925334440);
        char letter14 = (char)(key ^ 1925334433);
        char letter15 = (char)(key ^ 1925334435);
        char letter16 = (char)(key ^ 1925334437);
        char letter17 = (char)(key ^ 1925334440);
        char letter18 = (char)(key ^ 1925334405);
        char letter19 = (char)(key ^ 1925334439);
        char letter20 = (char)(key ^ 1925334439);
        char letter21 = (char)(key ^ 1925334433);
        char letter22 = (char)(key ^ 1925334455);
        char letter23 = (char)(key ^ 1925334455);
        char letter24 = (char)(key ^ 1925334401);
        char letter25 = (char)(key ^ 1925334460);
        char letter26 = (char)(key ^ 1925334439);
        char letter27 = (char)(key ^ 1925334433);
        char letter28 = (char)(key ^ 1925334452);
        char letter29 = (char)(key ^ 1925334448);
        char letter30 = (char)(key ^ 1925334445);
        char letter31 = (char)(key ^ 1925334443);
        char letter32 = (char)(key ^ 1925334442);
        char letter33 = (char)(key ^ 1925334456);
        char letter34 = (char)(key ^ 1925334452);
        char letter35 = (char)(key ^ 1925334454);
        char letter36 = (char)(key ^ 1925334445);
        char letter37 = (char)(key ^ 1925334442);
        char letter38 = (char)(key ^ 1925334448);
        char letter39 = (char)(key ^ 1925334423);
        char letter40 = (char)(key ^ 1925334448);
        char letter41 = (char)(key ^ 1925334437);
        char letter42 = (char)(key ^ 1925334439);
        char letter43 = (char)(key ^ 1925334447);
        char letter44 = (char)(key ^ 1925334416);
        char letter45 = (char)(key ^ 1925334454);
        char letter46 = (char)(key ^ 1925334437);
        char letter47 = (char)(key ^ 1925334439);
        char letter48 = (char)(key ^ 1925334433);
        char letter49 = (char)(key ^ 1925334456);
        char letter50 = (char)(key ^ 1925334508);
        char letter51 = (char)(key ^ 1925334509);
        char letter52 = (char)(key ^ 1925334418);
        char letter53 = (char)(key ^ 1925334456);
        char letter54 = (char)(key ^ 1925334408);
        char letter55 = (char)(key ^ 1925334456);
        char letter56 = (char)(key ^ 1925334420);

        // Returns a new String each call. The array literal fixes both order and length, so a
        // letter variable left out here is simply dropped from the output.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26, letter27, letter28, letter29, letter30, letter31, letter32, letter33, letter34, letter35, letter36, letter37, letter38, letter39, letter40, letter41, letter42, letter43, letter44, letter45, letter46, letter47, letter48, letter49, letter50, letter51, letter52, letter53, letter54, letter55, letter56});
    }
}
