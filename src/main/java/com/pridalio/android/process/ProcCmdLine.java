package com.pridalio.android.process;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * /proc/PID/cmdline.
 */
public class ProcCmdLine extends ProcFile {
    /**
     * The file is read at once. This throws IOException if the process has exited or the file
     * cannot be read.
     */
    @NonNull
    public static ProcCmdLine forPid(int pid) throws IOException {
        return new ProcCmdLine("proc/" + pid + "/cmdline");
    }

    /**
     * ProcCmdLine 의 생성자
     *
     * @param filePath
     *            프로세스의 정보를 읽어들일 파일의 경로.
     * @throws IOException
     *             파일을 읽는 과정에서 에러가 발생한 경우.
     */
    public ProcCmdLine(@NonNull String filePath) throws IOException {
        super(filePath);
    }

    /**
     * 프로세스를 실행하는데 사용된 명령줄을 반환한다.
     *
     * @return 프로세스 명령줄.
     */
    public String getCommandLine() {
        String content = getContent();
        // Trims surrounding whitespace. Returns null only when the content is null.
        return null != content ? content.trim() : null;
    }
}
