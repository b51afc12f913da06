package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds one fixed text that is never stored as a literal. It is rebuilt on each call from the
 * constants below and a key read from D and VV.
 */
public class XorStringProviderOne {
    /**
     * Returns a new 135-character String on every call, never null. The key is recomputed on every
     * call, so changing those values between calls changes later results. The result is right only
     * while D.j1I() ^ VV.ijI has the low 16 bits these constants were built against. Any other key
     * still gives 135 characters, but different ones, and nothing signals the mismatch.
     */
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.j1I() ^ VV.ijI;
        // The char cast keeps only bits 0 to 15 of the int XOR, so the high bits of key and
        // constant drop out. For example, (char) 0x12340041 is 0x0041. To change one character,
        // give its constant low 16 bits equal to the key's low 16 bits XOR the new character.
        char letter1 = (char)(key ^ 1941308309);
        char letter2 = (char)(key ^ 1941308313);
        char letter3 = (char)(key ^ 1941308315);
        char letter4 = (char)(key ^ 1941308377);
        char letter5 = (char)(key ^ 1941308312);
        char letter6 = (char)(key ^ 1941308318);
        // Equal constants always give equal characters within one call, so letter5, letter7 and
        // letter9 match each other.
        char letter7 = (char)(key ^ 1941308312);
        char letter8 = (char)(key ^ 1941308307);
        char letter9 = (char)(key ^ 1941308312);
        char letter10 = (char)(key ^ 1941308290);
        char letter11 = (char)(key ^ 1941308377);
        char letter12 = (char)(key ^ 1941308311);
        char letter13 = (char)(key ^ 1941308294);
        char letter14 = (char)(key ^ 1941308294);
        char letter15 = (char)(key ^ 1941308305);
        char letter16 = (char)(key ^ 1941308291);
        char letter17 = (char)(key ^ 1941308311);
        char letter18 = (char)(key ^ 1941308292);
        char letter19 = (char)(key ^ 1941308306);
        char letter20 = (char)(key ^ 1941308377);
        char letter21 = (char)(key ^ 1941308319);
        char letter22 = (char)(key ^ 1941308351);
        char letter23 = (char)(key ^ 1941308359);
        char letter24 = (char)(key ^ 1941308314);
        char letter25 = (char)(key ^ 1941308316);
        char letter26 = (char)(key ^ 1941308351);
        char letter27 = (char)(key ^ 1941308359);
        char letter28 = (char)(key ^ 1941308316);
        char letter29 = (char)(key ^ 1941308351);
        char letter30 = (char)(key ^ 1941308314);
        char letter31 = (char)(key ^ 1941308359);
        char letter32 = (char)(key ^ 1941308359);
        char letter33 = (char)(key ^ 1941308314);
        char letter34 = (char)(key ^ 1941308316);
        char letter35 = (char)(key ^ 1941308319);
        char letter36 = (char)(key ^ 1941308319);
        char letter37 = (char)(key ^ 1941308298);
        char letter38 = (char)(key ^ 1941308307);
        char letter39 = (char)(key ^ 1941308302);
        char letter40 = (char)(key ^ 1941308307);
        char letter41 = (char)(key ^ 1941308309);
        char letter42 = (char)(key ^ 1941308291);
        char letter43 = (char)(key ^ 1941308290);
        char letter44 = (char)(key ^ 1941308307);
        char letter45 = (char)(key ^ 1941308345);
        char letter46 = (char)(key ^ 1941308312);
        char letter47 = (char)(key ^ 1941308339);
        char letter48 = (char)(key ^ 1941308302);
        char letter49 = (char)(key ^ 1941308307);
        char letter50 = (char)(key ^ 1941308309);
        char letter51 = (char)(key ^ 1941308291);
        char letter52 = (char)(key ^ 1941308290);
        char letter53 = (char)(key ^ 1941308313);
        char letter54 = (char)(key ^ 1941308292);
        char letter55 = (char)(key ^ 1941308298);
        char letter56 = (char)(key ^ 1941308382);
        char letter57 = (char)(key ^ 1941308346);
        char letter58 = (char)(key ^ 1941308316);
        char letter59 = (char)(key ^ 1941308311);
        char letter60 = (char)(key ^ 1941308288);
        char letter61 = (char)(key ^ 1941308311);
        char letter62 = (char)(key ^ 1941308377);
        char letter63 = (char)(key ^ 1941308291);
        char letter64 = (char)(key ^ 1941308290);
        char letter65 = (char)(key ^ 1941308319);
        char letter66 = (char)(key ^ 1941308314);
        char letter67 = (char)(key ^ 1941308377);
        char letter68 = (char)(key ^ 1941308309);
        char letter69 = (char)(key ^ 1941308313);
        char letter70 = (char)(key ^ 1941308312);
        char letter71 = (char)(key ^ 1941308309);
        char letter72 = (char)(key ^ 1941308291);
        char letter73 = (char)(key ^ 1941308292);
        char letter74 = (char)(key ^ 1941308292);
        char letter75 = (char)(key ^ 1941308307);
        char letter76 = (char)(key ^ 1941308312);
        char letter77 = (char)(key ^ 1941308290);
        char letter78 = (char)(key ^ 1941308377);
        char letter79 = (char)(key ^ 1941308339);
        char letter80 = (char)(key ^ 1941308302);
        char letter81 = (char)(key ^ 1941308307);
        char letter82 = (char)(key ^ 1941308309);
        char letter83 = (char)(key ^ 1941308291);
        char letter84 = (char)(key ^ 1941308290);
        char letter85 = (char)(key ^ 1941308313);
        char letter86 = (char)(key ^ 1941308292);
        char letter87 = (char)(key ^ 1941308365);
        char letter88 = (char)(key ^ 1941308333);
        char letter89 = (char)(key ^ 1941308346);
        char letter90 = (char)(key ^ 1941308316);
        char letter91 = (char)(key ^ 1941308311);
        char letter92 = (char)(key ^ 1941308288);
        char letter93 = (char)(key ^ 1941308311);
        char letter94 = (char)(key ^ 1941308377);
        char letter95 = (char)(key ^ 1941308314);
        char letter96 = (char)(key ^ 1941308311);
        char letter97 = (char)(key ^ 1941308312);
        char letter98 = (char)(key ^ 1941308305);
        char letter99 = (char)(key ^ 1941308377);
        char letter100 = (char)(key ^ 1941308345);
        char letter101 = (char)(key ^ 1941308308);
        char letter102 = (char)(key ^ 1941308316);
        char letter103 = (char)(key ^ 1941308307);
        char letter104 = (char)(key ^ 1941308309);
        char letter105 = (char)(key ^ 1941308290);
        char letter106 = (char)(key ^ 1941308365);
        char letter107 = (char)(key ^ 1941308383);
        char letter108 = (char)(key ^ 1941308346);
        char letter109 = (char)(key ^ 1941308311);
        char letter110 = (char)(key ^ 1941308312);
        char letter111 = (char)(key ^ 1941308306);
        char letter112 = (char)(key ^ 1941308292);
        char letter113 = (char)(key ^ 1941308313);
        char letter114 = (char)(key ^ 1941308319);
        char letter115 = (char)(key ^ 1941308306);
        char letter116 = (char)(key ^ 1941308377);
        char letter117 = (char)(key ^ 1941308313);
        char letter118 = (char)(key ^ 1941308293);
        char letter119 = (char)(key ^ 1941308377);
        char letter120 = (char)(key ^ 1941308343);
        char letter121 = (char)(key ^ 1941308293);
        char letter122 = (char)(key ^ 1941308303);
        char letter123 = (char)(key ^ 1941308312);
        char letter124 = (char)(key ^ 1941308309);
        char letter125 = (char)(key ^ 1941308322);
        char letter126 = (char)(key ^ 1941308311);
        char letter127 = (char)(key ^ 1941308293);
        char letter128 = (char)(key ^ 1941308317);
        char letter129 = (char)(key ^ 1941308365);
        char letter130 = (char)(key ^ 1941308298);
        char letter131 = (char)(key ^ 1941308346);
        char letter132 = (char)(key ^ 1941308346);
        char letter133 = (char)(key ^ 1941308346);
        char letter134 = (char)(key ^ 1941308298);
        char letter135 = (char)(key ^ 1941308326);

        // Array order is output order, and each letterN must stay at position N. Adding or
        // removing a character means adding or removing both its variable and its entry here.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26, letter27, letter28, letter29, letter30, letter31, letter32, letter33, letter34, letter35, letter36, letter37, letter38, letter39, letter40, letter41, letter42, letter43, letter44, letter45, letter46, letter47, letter48, letter49, letter50, letter51, letter52, letter53, letter54, letter55, letter56, letter57, letter58, letter59, letter60, letter61, letter62, letter63, letter64, letter65, letter66, letter67, letter68, letter69, letter70, letter71, letter72, letter73, letter74, letter75, letter76, letter77, letter78, letter79, letter80, letter81, letter82, letter83, letter84, letter85, letter86, letter87, letter88, letter89, letter90, letter91, letter92, letter93, letter94, letter95, letter96, letter97, letter98, letter99, letter100, letter101, letter102, letter103, letter104, letter105, letter106, letter107, letter108, letter109, letter110, letter111, letter112, letter113, letter114, letter115, letter116, letter117, letter118, letter119, letter120, letter121, letter122, letter123, letter124, letter125, letter126, letter127, letter128, letter129, letter130, letter131, letter132, letter133, letter134, letter135});
    }
}
