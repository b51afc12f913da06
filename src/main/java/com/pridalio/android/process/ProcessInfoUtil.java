/*
 * Gathers the running processes as ProcessEntry objects and can add CPU timing for each one. On
 * devices below Lollipop the list comes from ActivityManager. From Lollipop on, it comes from
 * scanning /proc for numeric directories and reading each process's cmdline.
 * listProcessesWithStats builds on listRunningProcesses and reads each pid's stat file. It
 * converts the user time, system time and start time from clock ticks to milliseconds, using the
 * tick rate from SysconfUtil. The outer class writes the entry fields directly after building each
 * entry.
 */
package com.pridalio.android.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 프로세스 정보 util.
 */

@SuppressWarnings("deprecation")
public class ProcessInfoUtil {

    /**
     * 실행중인 Process 정보를 나타내는 객체
     */
    public static class ProcessEntry {
        /**
         * Only pid is set at construction; cmdLine and the time fields are filled in afterwards by
         * the list methods of the outer class.
         */
        private final int pid;
        private String cmdLine;

        // milliseconds
        private long utime;
        private long stime;
        /**
         * Like utime and stime, this stays 0 unless listProcessesWithStats reads the stat file
         * without error; it is the stat start time, counted from boot.
         */
        private long startTime;

        public ProcessEntry(int pid) {
            this.pid = pid;
        }

        /*
         * Getters.
         */
        public int getPid() {
            return pid;
        }

        public String getCmdLine() {
            return cmdLine;
        }

        public long getUtime() {
            return utime;
        }

        public long getStime() {
            return stime;
        }

        public long getStartTime() {
            return startTime;
        }
    }

    /**
     * Multiplies before dividing so that whole milliseconds survive integer division: 250 ticks at
     * 100 ticks per second gives 250*1000/100 = 2500 ms, and 7 ticks at 300 per second gives
     * 7000/300 = 23 ms, truncated.
     */
    public static long ticksToMillis(long ticks) {
        return ticks * 1000 / SysconfUtil.getClockTicks();
    }

    /**
     * 현재 실행되고 있는 모든 프로세스의 정보를 반환한다.
     *
     * @return 프로세스 정보를 담고 있는 ProcessEntry List 객체.
     */
    public static List<ProcessEntry> listProcesses() {
        File[] files = new File("/proc").listFiles();
        List<ProcessEntry> entries = new ArrayList<>();

        for (File file : files) {
            if (file.isDirectory()) {
                try {
                    // Only numeric directory names are processes; a name such as "self" makes
                    // parseInt throw and the catch skips it, and a pid whose cmdline cannot be
                    // read is dropped the same way.
                    int pid = Integer.parseInt(file.getName());

                    ProcCmdLine procCmdLine = ProcCmdLine.forPid(pid);

                    ProcessEntry processEntry = new ProcessEntry(pid);
                    processEntry.cmdLine = procCmdLine.getCommandLine();
                    entries.add(processEntry);
                } catch (Exception ignored) {

                }
            }
        }

        return entries;
    }

    /**
     * 프로세스의 CPU 시간 정보를 포함한
     * ProcessEntry List 를 반환한다.
     *
     * @param context Context 객체
     * @return 프로세스 정보를 담고 있는 ProcessEntry List 객체
     */
    @Nullable
    public static List<ProcessEntry> listProcessesWithStats(@NonNull Context context) {
        List<ProcessEntry> processEntryList = listRunningProcesses(context);
        // A null or empty source list gives null, not an empty list, so callers must check for
        // null.
        if (null == processEntryList || processEntryList.isEmpty()) {
            return null;
        }

        for (ProcessEntry processEntry : processEntryList) {
            // A failure for one process is printed and that entry stays in the list with its time
            // fields left at 0.
            try {
                ProcStat procStat = ProcStat.forPid(processEntry.getPid());

                processEntry.utime = ticksToMillis(procStat.getUtime());
                processEntry.stime = ticksToMillis(procStat.getStime());
                processEntry.startTime = ticksToMillis(procStat.getStartTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return processEntryList;
    }

    /**
     * 현재 실행되고 있는 프로세스의 ProcessEntry List 를 반환한다.
     *
     * @param context Context 객체
     * @return 프로세스 정보를 담고 있는 ProcessEntry List 객체
     */
    @Nullable
    public static List<ProcessEntry> listRunningProcesses(@NonNull Context context) {
        // Below Lollipop only app processes known to ActivityManager are listed, and cmdLine holds
        // the first package name rather than a command line; from Lollipop on, /proc is scanned
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }

            List<ActivityManager.RunningAppProcessInfo>
                    appProcessInfoList = activityManager.getRunningAppProcesses();
            if (null == appProcessInfoList) {
                return null;
            }

            List<ProcessEntry> processEntryList = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                ProcessEntry processEntry = new ProcessEntry(appProcessInfo.pid);
                processEntry.cmdLine = appProcessInfo.pkgList[0];

                processEntryList.add(processEntry);
            }

            return processEntryList;
        } else {
            return listProcesses();
        }
    }
}
