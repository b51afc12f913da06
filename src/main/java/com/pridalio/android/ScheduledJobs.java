/*
 * Runs work on one lazily created background thread and limits each named task to at most one run
 * per local calendar day. The last-run time for each name is kept in a SecurePreferences file.
 * runOncePerDay checks it against today's midnight on the caller's thread, then queues the task,
 * and the executor thread records the new time after the task returns. A single process-wide
 * instance comes from a holder class.
 */
package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.Preconditions;
import com.pridalio.android.util.SecurePreferences;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledJobs
{
    /**
     * INSTANCE is created when InstanceHolder is first loaded, on the first getInstance call, and
     * JVM class initialization makes that creation happen once.
     */
    public static class InstanceHolder
    {
        public static final ScheduledJobs INSTANCE = new ScheduledJobs();

        @NonNull
        public static ScheduledJobs getInstance()
        {

            return INSTANCE;
        }
    }

    @Nullable
    public SecurePreferences preferences;
    @Nullable
    public ScheduledExecutorService executor;

    /**
     * Truncates to local midnight in the default time zone; for example, 15:30 on a day and 09:00
     * on the same day both map to that day's 00:00:00.000.
     */
    public static long startOfDay(long timestamp)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    @NonNull
    public static ScheduledJobs getInstance()
    {

        return InstanceHolder.getInstance();
    }

    @NonNull
    public final synchronized SecurePreferences getPreferences(@NonNull Context context)
    {
        // The preferences are built from the first caller's context and reused for every later
        // name and context.
        if (preferences == null)
        {
            preferences = new SecurePreferences(context, "com.pridalio.ScheduledJob.Preferences");
        }

        return preferences;
    }

    public final void putTimestamp(@NonNull Context context, @NonNull String name, long timestamp)
    {
        getPreferences(context).putLong(name, timestamp);
    }

    public void runOncePerDay(@NonNull final Context context, @NonNull final String name, @NonNull final Runnable task)
    {
        if (!isDue(context, name))
        {

            return;
        }

        getExecutor().execute(new Runnable()
        {
            public void run()
            {
                task.run();
                // The timestamp is written only after task.run returns, so a task that throws is
                // not recorded and stays due.
                ScheduledJobs.this.putTimestamp(context, name, System.currentTimeMillis());
            }
        });
    }

    public boolean isDue(@NonNull Context context, @NonNull String name)
    {
        long lastTimestamp = getLastTimestamp(context, name);

        // Compares calendar days, not 24-hour spans: a run at 23:50 makes the task due again at
        // 00:10. A never-run name reads 0, whose day differs from today.
        return startOfDay(lastTimestamp) != startOfDay(System.currentTimeMillis());
    }

    public final long getLastTimestamp(@NonNull Context context, @NonNull String name)
    {

        return getPreferences(context).getLong(name, 0L);
    }

    @NonNull
    public final synchronized ScheduledExecutorService getExecutor()
    {
        if (executor == null)
        {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        Preconditions.checkNotNull(executor, "Background executor cannot be null.");

        return executor;
    }

    /**
     * Shares the single thread with daily tasks, so all submitted work runs one task at a time in
     * submission order.
     */
    public void execute(@NonNull Runnable task)
    {
        getExecutor().execute(task);
    }
}
