package com.milevo.appguard;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class ObfuscatedStringThree {
    public String decode() {
        int key = D.j1I() ^ VV.Iii;
        // Only the low 16 bits of each expression survive the char cast, so the common upper half
        // 0x3886 has no effect. For example, 0x388625f1 ^ key gives 0x25f1 ^ (key & 0xffff). The
        // array holds 117 entries, which makes the result 117 chars long. Reordering, adding or
        // dropping an entry changes the string.
        char[] chars = {(char) (0x388625f1 ^ key), (char) (0x388625fd ^ key), (char) (0x388625ff ^ key), (char) (0x388625bd ^ key),
                (char) (0x388625fc ^ key), (char) (0x388625fa ^ key), (char) (0x388625fc ^ key), (char) (0x388625f7 ^ key),
                (char) (0x388625fc ^ key), (char) (0x388625e6 ^ key), (char) (0x388625bd ^ key), (char) (0x388625f3 ^ key),
                (char) (0x388625e2 ^ key), (char) (0x388625e2 ^ key), (char) (0x388625f5 ^ key), (char) (0x388625e7 ^ key),
                (char) (0x388625f3 ^ key), (char) (0x388625e0 ^ key), (char) (0x388625f6 ^ key), (char) (0x388625bd ^ key),
                (char) (0x388625fb ^ key), (char) (0x388625a3 ^ key), (char) (0x388625f8 ^ key), (char) (0x388625a3 ^ key),
                (char) (0x388625f8 ^ key), (char) (0x388625db ^ key), (char) (0x388625f8 ^ key), (char) (0x388625fe ^ key),
                (char) (0x388625f8 ^ key), (char) (0x388625f8 ^ key), (char) (0x388625fe ^ key), (char) (0x388625fe ^ key),
                (char) (0x388625f8 ^ key), (char) (0x388625fb ^ key), (char) (0x388625a3 ^ key), (char) (0x388625f8 ^ key),
                (char) (0x388625a3 ^ key), (char) (0x388625fb ^ key), (char) (0x388625f8 ^ key), (char) (0x388625a3 ^ key),
                (char) (0x388625f8 ^ key), (char) (0x388625fe ^ key), (char) (0x388625fb ^ key), (char) (0x388625fb ^ key),
                (char) (0x388625a3 ^ key), (char) (0x388625ee ^ key), (char) (0x388625fe ^ key), (char) (0x388625fd ^ key),
                (char) (0x388625f3 ^ key), (char) (0x388625f6 ^ key), (char) (0x388625f7 ^ key), (char) (0x388625e0 ^ key),
                (char) (0x388625ee ^ key), (char) (0x388625ba ^ key), (char) (0x388625de ^ key), (char) (0x388625f8 ^ key),
                (char) (0x388625f3 ^ key), (char) (0x388625e4 ^ key), (char) (0x388625f3 ^ key), (char) (0x388625bd ^ key),
                (char) (0x388625fe ^ key), (char) (0x388625f3 ^ key), (char) (0x388625fc ^ key), (char) (0x388625f5 ^ key),
                (char) (0x388625bd ^ key), (char) (0x388625c1 ^ key), (char) (0x388625e6 ^ key), (char) (0x388625e0 ^ key),
                (char) (0x388625fb ^ key), (char) (0x388625fc ^ key), (char) (0x388625f5 ^ key), (char) (0x388625a9 ^ key),
                (char) (0x388625de ^ key), (char) (0x388625f8 ^ key), (char) (0x388625f3 ^ key), (char) (0x388625e4 ^ key),
                (char) (0x388625f3 ^ key), (char) (0x388625bd ^ key), (char) (0x388625fe ^ key), (char) (0x388625f3 ^ key),
                (char) (0x388625fc ^ key), (char) (0x388625f5 ^ key), (char) (0x388625bd ^ key), (char) (0x388625c1 ^ key),
                (char) (0x388625e6 ^ key), (char) (0x388625e0 ^ key), (char) (0x388625fb ^ key), (char) (0x388625fc ^ key),
                (char) (0x388625f5 ^ key), (char) (0x388625a9 ^ key), (char) (0x388625de ^ key), (char) (0x388625f8 ^ key),
                (char) (0x388625f3 ^ key), (char) (0x388625e4 ^ key), (char) (0x388625f3 ^ key), (char) (0x388625bd ^ key),
                (char) (0x388625fe ^ key), (char) (0x388625f3 ^ key), (char) (0x388625fc ^ key), (char) (0x388625f5 ^ key),
                (char) (0x388625bd ^ key), (char) (0x388625c1 ^ key), (char) (0x388625e6 ^ key), (char) (0x388625e0 ^ key),
                (char) (0x388625fb ^ key), (char) (0x388625fc ^ key), (char) (0x388625f5 ^ key), (char) (0x388625a9 ^ key),
                (char) (0x388625bb ^ key), (char) (0x388625db ^ key), (char) (0x388625ee ^ key), (char) (0x388625de ^ key),
                (char) (0x388625de ^ key), (char) (0x388625de ^ key), (char) (0x388625de ^ key), (char) (0x388625ee ^ key),
                (char) (0x388625c2 ^ key)};
        return new String(chars);
    }
}
