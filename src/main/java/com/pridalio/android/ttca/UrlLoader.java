package com.pridalio.android.ttca;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pridalio.android.http.HttpClient;
import com.pridalio.android.http.HttpRequestBuilder;
import com.pridalio.android.http.HttpResponse;
import com.pridalio.android.network.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TTCA 에서 사용할 URL 로더 클래스이다
 */
public class UrlLoader {

    /**
     * 연결, 읽기 및 타임아웃 판정에 사용할 시간(밀리초)
     */
    private static final int DEFAULT_TIMEOUT_MILLISECOND = 10000;

    /**
     * URL 로딩 결과를 포함하는 클래스이다
     */
    public static class LoadResult {

        /**
         * URL 문자열
         */
        public final String url;
        /**
         * 로딩에 걸린 시간
         */
        public long elapsedMillis;
        /**
         * 응답 코드
         */
        public int statusCode;
        /**
         * URL 로딩 결과 메시지
         */
        public String message;

        /**
         * 새로운 {@link LoadResult} 객체를 생성한다
         *
         * @param url 로딩을 시도한 URL 문자열
         */
        public LoadResult(@NonNull final String url) {
            this.url = url;
        }

        /**
         * 로딩이 시도된 URL 문자열을 반환한다
         *
         * @return 로딩이 시도된 URL 문자열을 반환한다
         */
        @NonNull
        public String getUrl() {
            return url;
        }

        /**
         * URL 로딩 시도에 사용된 시간을 설정한다
         *
         * @param elapsedMillis URL 로딩 시도에 사용된 시간
         */
        public void setElapsedMillis(final long elapsedMillis) {
            this.elapsedMillis = elapsedMillis;
        }

        /**
         * URL 로딩 시도에 사용된 시간을 반환한다
         *
         * @return URL 로딩 시도에 사용된 시간을 반환한다
         */
        public long getElapsedMillis() {
            return elapsedMillis;
        }

        /**
         * URL 로딩 시도 결과로 받은 응답 코드를 설정한다
         *
         * @param statusCode URL 로딩 시도 결과로 받은 응답 코드
         */
        public void setStatusCode(final int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * URL 로딩 시도 결과로 받은 응답 코드를 반환한다
         *
         * @return URL 로딩 시도 결과로 받은 응답 코드를 반환한다
         */
        public int getStatusCode() {
            return statusCode;
        }

        /**
         * URL 로딩 결과 메시지를 설정한다
         *
         * @param message URL 로딩 결과 메시지
         */
        public void setMessage(@Nullable final String message) {
            this.message = message;
        }

        /**
         * URL 로딩 결과 메시지를 반환한다
         *
         * @return URL 로딩 결과 메시지를 반환한다
         */
        @Nullable
        public String getMessage() {
            return message;
        }
    }

    /**
     * URL 로딩 결과를 전달 받을 때 사용할 인터페이스다
     */
    public interface Listener {

        /**
         * {@link UrlLoader#loadAll(List)} 메서드를 통해 URL 로딩이 완료되었을 때 호출된다
         *
         * @param loadResult URL 로딩 결과
         */
        void onLoaded(@NonNull final LoadResult loadResult);
    }

    /**
     * 컨텍스트
     */
    public final Context context;
    /**
     * URL 로딩 결과를 전달 받을 리스너
     */
    public final Listener listener;
    /**
     * URL 로딩을 수행하는 실행자
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 새로운 {@link UrlLoader}를 생성한다
     */
    public UrlLoader(@NonNull final Context context, @NonNull final Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * 전달 받은 URL 을 로딩한다
     *
     * @param url 로딩 대상 URL 문자열
     * @return URL 로딩 결과
     */
    @WorkerThread
    @NonNull
    public final LoadResult load(@NonNull final String url) {
        // Starts at 404, so an IOException while the network is connected is reported as 404 with
        // the exception's message.
        int statusCode = HttpURLConnection.HTTP_NOT_FOUND;
        // This is wall-clock time, so a system clock change during the request skews
        // elapsedMillis.
        long beginTime = System.currentTimeMillis();
        long elapsedMillis;
        String errorMessage = null;
        try {
            // Only the request uses the trimmed URL. The LoadResult keeps the URL exactly as it
            // was passed in.
            final HttpResponse response = HttpClient.execute(HttpRequestBuilder.create()
                .url(url.trim())
                .method("GET")
                .connectTimeout(DEFAULT_TIMEOUT_MILLISECOND)
                .readTimeout(DEFAULT_TIMEOUT_MILLISECOND)
                .build(), HttpResponse.class);
            statusCode = response.getCode();
            errorMessage = response.getMessage();
        } catch (IOException e) {
            // Offline failures are reported as -1 with a fixed message. Failures while connected
            // keep the 404 default.
            if (NetworkUtils.isConnected(context)) {
                errorMessage = e.getMessage();
            } else {
                statusCode = -1;
                errorMessage = "Network is not connected.";
            }
        } finally {
            // This runs in finally, so the time is measured even when execute throws. Exceptions
            // other than IOException still propagate after this block.
            elapsedMillis = System.currentTimeMillis() - beginTime;
            // Any attempt lasting 10000 ms or more becomes 408, overriding a real status or -1.
            // For example, a 200 response received after 10200 ms is reported as 408.
            if (elapsedMillis >= DEFAULT_TIMEOUT_MILLISECOND) {
                statusCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
            }
        }
        LoadResult loadResult = new LoadResult(url);
        loadResult.setElapsedMillis(elapsedMillis);
        loadResult.setStatusCode(statusCode);
        loadResult.setMessage(errorMessage);
        return loadResult;
    }

    /**
     * 전달 받은 URL 리스트를 차례로 로딩한다
     *
     * @param urlList 로딩할 URL 리스트
     */
    @WorkerThread
    public void loadAll(@NonNull final List<String> urlList) {
        // The single-thread executor runs batches one after another in submission order. loadAll
        // returns at once, and onLoaded is called on the executor thread, not the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when loadAll is called. An empty list
                // produces no callbacks.
                for (final String url : urlList) {
                    listener.onLoaded(load(url));
                }
            }
        });
    }
}
