/*
 * Holds recent log lines in a size-capped buffer: each line is clipped and newline-terminated,
 * then the oldest characters are dropped.
 */
package com.pridalio.android.toastappbase.log;

import android.text.TextUtils;

public class LogBuffer {
    public final StringBuilder buffer = new StringBuilder();

    /**
     * The result is at most maxSize characters including its newline: a 1500-char line at maxSize
     * 1000 becomes 999 characters plus the newline.
     */
    public final String truncateLine(String line, int maxSize) {
        StringBuilder sb = new StringBuilder();

        if (line.length() >= maxSize) {
            sb.append(line.substring(0, maxSize - 1));
            sb.append("\n");
        } else {
            sb.append(line);
            sb.append("\n");
        }

        return sb.toString();
    }

    public synchronized String getText() {
        return buffer.toString();
    }

    public synchronized void appendLine(String line, int singleLogMaxSize, int totalLogsMaxSize) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        line = truncateLine(line, singleLogMaxSize);
        buffer.append(line);

        // drop the oldest characters beyond the total size
        int offset = buffer.length() - totalLogsMaxSize;

        // The trim can cut mid-line: with a limit of 10000 and a length of 10400, the first 400
        // characters are deleted.
        if (offset > 0) {
            buffer.delete(0, offset);
        }
    }
}
