/*
 * Java serialization stream that calls reset instead of writing the standard header, so its output
 * can follow an already-headered stream.
 */
package com.pridalio.android.ttab;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ResettableObjectOutputStream extends ObjectOutputStream {

    public ResettableObjectOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    public void writeStreamHeader() throws IOException {
        this.reset();
    }
}
