package com.pridalio.android.process;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * FS를 기반으로 해서 프로세스의 정보를 얻어오는 클래스.
 */
public class ProcFile extends File {
    /**
     * The content is read once, in the constructor. Later calls return this snapshot, not the
     * current file.
     */
    private final String mContent;

    /**
     * ProcFile의 생성자.
     *
     * @param filePath 프로세스의 정보를 읽어들일 파일의 경로.
     * @throws IOException 파일을 읽을 때 에러가 발생할 경우.
     */
    public ProcFile(@NonNull String filePath) throws IOException {
        super(filePath);
        mContent = readFile(filePath);
    }

    /**
     * 파일의 내용을 반환하는 메서드
     *
     * @param filePath 프로세스의 정보를 읽어들일 파일의 경로.
     * @return 파일의 내용
     * @throws IOException 파일을 읽을 때 에러가 발생할 경우.
     */
    public final String readFile(String filePath) throws IOException {
        BufferedReader reader = null;

        try {
            StringBuilder builder = new StringBuilder();

            reader = new BufferedReader(new FileReader(filePath));

            String line = reader.readLine();
            // Lines are joined with a newline between them and no trailing newline. For example,
            // lines "a" and "b" give "a\nb".
            String prefix = "";

            for (; null != line; line = reader.readLine()) {
                builder.append(prefix);
                builder.append(line);
                prefix = "\n";
            }

            return builder.toString();
        } finally {
            // A failure while closing is ignored, so it cannot replace the read result or an
            // earlier read error.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    public String getContent() {
        return mContent;
    }
}
