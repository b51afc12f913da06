/*
 * Persists analytics events in a 20 KB ring-buffer file and delivers them from a background thread
 * that runs only while the network is connected. enqueue writes each event to the blocking queue
 * on a pool thread, so the write and any wait for space happen off the caller's thread. SendThread
 * repeatedly takes the head event, posts it through EventSender and removes it only when send
 * reports it is done with it, so an event needing a retry stays at the head. startThread and
 * stopThread share sendThread under the instance monitor, and a network-change receiver calls them
 * as connectivity changes.
 */
package com.pridalio.android.push.analytics.delivery;

import android.content.Context;
import android.net.NetworkInfo;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.network.NetworkChangeReceiver;
import com.pridalio.android.network.NetworkUtils;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.analytics.AnalyticsEvent;
import com.pridalio.android.push.analytics.https.BlockingObjectQueue;
import com.pridalio.android.push.analytics.https.QueueFile;
import com.pridalio.android.push.concurrent.NamedThreadPool;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public class AnalyticsQueue {
    public static AnalyticsQueue instance;

    public static final String tag = "c";

    public final Executor executor = new NamedThreadPool("push-analytics").getExecutor();
    public final BlockingObjectQueue<AnalyticsEvent> queue;
    @Nullable
    public SendThread sendThread;

    public static synchronized AnalyticsQueue getInstance(@NonNull Context context) throws IOException {
        if (instance == null) {
            instance = new AnalyticsQueue(context);
        }
        return instance;
    }

    public AnalyticsQueue(@NonNull Context context) throws IOException {
        File file = new File(context.getFilesDir(), "toast/push/analytics-queue");
        int fileSize = 20 * 1024;
        // 20 * 1024 = 20480 bytes in total, 16 of them the file header; true lets a new event
        // evict the eldest ones when the file is full, and a stored file of a different length is
        // cleared on open.
        QueueFile queueFile = new QueueFile(file, fileSize, true);
        queue = new BlockingObjectQueue<AnalyticsEvent>(queueFile, new EventSerializer());

        final Context appContext = context.getApplicationContext();
        if (NetworkUtils.isConnected(appContext)) {
            startThread(appContext);
        }

        NetworkUtils.addNetworkChangeReceiver(appContext, new NetworkChangeReceiver() {
            @Override
            public void onNetworkChanged(NetworkInfo info) {
                // A null NetworkInfo counts as disconnected and stops sending; queued events stay
                // on disk until the next connection.
                boolean isConnected = info != null && info.isConnected();

                if (isConnected) {
                    startThread(appContext);
                } else {
                    stopThread();
                }
            }
        });
    }

    public static String getTag() {
        return tag;
    }

    /**
     * 이벤트를 큐에 추가.
     * 큐 추가를 위해 별도의 쓰레드를 이용함.
     */
    @AnyThread
    public void enqueue(@NonNull final AnalyticsEvent event) {
        if (!event.isValid()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    queue.put(event);
                } catch (InterruptedException e) {
                    PushLogger.logError(getTag(), "Failed to put event", e);
                }
            }
        });
    }

    public final void stopThread() {
        synchronized (this) {
            if (sendThread != null) {
                sendThread.cancel();
                sendThread = null;
            }
        }
    }

    public final void startThread(@NonNull Context context) {
        synchronized (this) {
            // A thread that is alive and not interrupted is kept, so a repeated connect
            // notification does not replace it.
            if (sendThread == null || !sendThread.isRunning()) {
                sendThread = new SendThread(context);
                sendThread.start();
            }
        }
    }

    public class SendThread extends Thread {
        @NonNull
        public final Context context;

        public SendThread(@NonNull Context context) {
            this.context = context;
        }

        public boolean isRunning() {
            return isAlive() && !isInterrupted();
        }

        public void cancel() {
            interrupt();
        }

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    // Blocks until an element is stored and returns the head without removing it;
                    // the result is null when the head cannot be read or deserialized.
                    AnalyticsEvent event = queue.take();
                    if (event != null && event.isValid()) {
                        EventSender sender = new EventSender(context, event);
                        // send returns false only on an HTTP-level failure, which leaves the event
                        // at the head so it is sent again on the next pass.
                        if (sender.send()) {
                            // 전송 성공 했으면 성공한 데이터 삭제
                            queue.remove();
                        } else {
                            PushLogger.logWarning(getTag(), "Failed to send analytics event. remaining event count is " + queue.size());
                        }
                    }

                    // 연속 전송 사이에 잠시 대기
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the flag cleared by the exception so isRunning turns false and the
                    // loop ends.
                    Thread.currentThread().interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
