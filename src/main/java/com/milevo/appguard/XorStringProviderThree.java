package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Rebuilds a 58-character text per call using the key D.IIj() ^ VV.Ill. D.IIj() also feeds
 * XorStringProviderSix and XorStringProviderSeven, each paired with its own VV field, so a change
 * in D.IIj() changes all three results at once.
 */
public class XorStringProviderThree {
    public String decodeString() {
        // Each character is masked with a key computed at runtime
        int key = D.IIj() ^ VV.Ill;
        // The char cast discards the upper bits, so only bits 0 to 15 of key ^ constant reach the
        // output. If the key's low bits differ from the ones these constants expect, the text
        // comes out garbled but still 58 characters long.
        char letter1 = (char)(key ^ 1104115491);
        char letter2 = (char)(key ^ 1104115496);
        char letter3 = (char)(key ^ 1104115519);
        char letter4 = (char)(key ^ 1104115496);
        char letter5 = (char)(key ^ 1104115558);
        char letter6 = (char)(key ^ 1104115493);
        char letter7 = (char)(key ^ 1104115496);
        char letter8 = (char)(key ^ 1104115495);
        char letter9 = (char)(key ^ 1104115502);
        char letter10 = (char)(key ^ 1104115558);
        char letter11 = (char)(key ^ 1104115456);
        char letter12 = (char)(key ^ 1104115493);
        char letter13 = (char)(key ^ 1104115493);
        char letter14 = (char)(key ^ 1104115500);
        char letter15 = (char)(key ^ 1104115502);
        char letter16 = (char)(key ^ 1104115496);
        char letter17 = (char)(key ^ 1104115493);
        char letter18 = (char)(key ^ 1104115464);
        char letter19 = (char)(key ^ 1104115515);
        char letter20 = (char)(key ^ 1104115502);
        char letter21 = (char)(key ^ 1104115516);
        char letter22 = (char)(key ^ 1104115492);
        char letter23 = (char)(key ^ 1104115500);
        char letter24 = (char)(key ^ 1104115495);
        char letter25 = (char)(key ^ 1104115517);
        char letter26 = (char)(key ^ 1104115468);
        char letter27 = (char)(key ^ 1104115505);
        char letter28 = (char)(key ^ 1104115498);
        char letter29 = (char)(key ^ 1104115500);
        char letter30 = (char)(key ^ 1104115513);
        char letter31 = (char)(key ^ 1104115517);
        char letter32 = (char)(key ^ 1104115488);
        char letter33 = (char)(key ^ 1104115494);
        char letter34 = (char)(key ^ 1104115495);
        char letter35 = (char)(key ^ 1104115509);
        char letter36 = (char)(key ^ 1104115513);
        char letter37 = (char)(key ^ 1104115515);
        char letter38 = (char)(key ^ 1104115488);
        char letter39 = (char)(key ^ 1104115495);
        char letter40 = (char)(key ^ 1104115517);
        char letter41 = (char)(key ^ 1104115482);
        char letter42 = (char)(key ^ 1104115517);
        char letter43 = (char)(key ^ 1104115496);
        char letter44 = (char)(key ^ 1104115498);
        char letter45 = (char)(key ^ 1104115490);
        char letter46 = (char)(key ^ 1104115485);
        char letter47 = (char)(key ^ 1104115515);
        char letter48 = (char)(key ^ 1104115496);
        char letter49 = (char)(key ^ 1104115498);
        char letter50 = (char)(key ^ 1104115500);
        char letter51 = (char)(key ^ 1104115509);
        char letter52 = (char)(key ^ 1104115553);
        char letter53 = (char)(key ^ 1104115552);
        char letter54 = (char)(key ^ 1104115487);
        char letter55 = (char)(key ^ 1104115509);
        char letter56 = (char)(key ^ 1104115461);
        char letter57 = (char)(key ^ 1104115509);
        char letter58 = (char)(key ^ 1104115481);

        // This array sets the output order, so keep letterN at position N when editing. Each call
        // returns a fresh String.
        return new String(new char[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16, letter17, letter18, letter19, letter20, letter21, letter22, letter23, letter24, letter25, letter26, letter27, letter28, letter29, letter30, letter31, letter32, letter33, letter34, letter35, letter36, letter37, letter38, letter39, letter40, letter41, letter42, letter43, letter44, letter45, letter46, letter47, letter48, letter49, letter50, letter51, letter52, letter53, letter54, letter55, letter56, letter57, letter58});
    }
}
