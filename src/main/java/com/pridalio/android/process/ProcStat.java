package com.pridalio.android.process;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * /proc/PID/stat.
 */
public class ProcStat extends ProcFile {

    private final String[] mFields;

    public static ProcStat forPid(int pid) throws IOException {
        return new ProcStat("proc/" + pid + "/stat");
    }

    public ProcStat(@NonNull String filePath) throws IOException {
        super(filePath);

        // Fields are split on runs of whitespace. The indexes below are zero-based, so index 13 is
        // the 14th field.
        mFields = getContent().split("\\s+");
    }

    /**
     * 프로세스에서 User code에서 사용한 CPU 시간(단위: jiffies/clock tick).
     *
     * @return User code에서 사용한 CPU 시간.
     * @throws NumberFormatException 시간이 long 값이 아닌 경우
     */
    public long getUtime() throws NumberFormatException {
        // Throws ArrayIndexOutOfBoundsException if the file has fewer fields than this index
        // needs.
        return Long.parseLong(mFields[13]);
    }

    /**
     * 프로세스에서 System code에서 사용한 CPU 시간(단위: jiffies/clock tick).
     *
     * @return System code에서 사용한 CPU 시간.
     * @throws NumberFormatException 시간이 long 값이 아닌 경우
     */
    public long getStime() throws NumberFormatException {
        return Long.parseLong(mFields[14]);
    }

    /**
     * 부팅 후부터 프로세스가 시작된 시점에 따른 프로세스의시작 시간(단위: jiffies/clock ticks)
     *
     * @return 프로세스의시작 시간.
     * @throws NumberFormatException 시간이 long 값이 아닌 경우
     */
    public long getStartTime() throws NumberFormatException {
        // The value is in clock ticks since boot. Convert it with ProcessInfoUtil.ticksToMillis.
        return Long.parseLong(mFields[21]);
    }
}
