/*
 * Sends one HttpRequest over HttpURLConnection on the calling thread and fills a response object,
 * made by reflection, with the status code, message and body. The one-argument execute uses the
 * plain HttpResponse class. The generic one opens the connection, applies the method, timeouts and
 * headers, and writes any body as UTF-8. It then reads the reply through read, which drains a
 * stream into a UTF-8 string. The connection is disconnected whether the call returns or throws.
 */
package com.pridalio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP client on {@link HttpURLConnection}.
 */
public final class HttpClient {

    @NonNull
    @WorkerThread
    public static HttpResponse execute(@NonNull HttpRequest request) throws IOException {
        return execute(request, HttpResponse.class);
    }

    /**
     * Sends the request and reads the whole response into a new instance of the given class.
     * Any status is returned as a response; only transport failures throw.
     */
    @NonNull
    @WorkerThread
    public static <T extends HttpResponse> T execute(@NonNull HttpRequest request, @NonNull Class<T> responseClass) throws IOException {
        final T response;
        try {
            // The instance is made before any connection opens, so a class without a usable
            // no-argument constructor fails with IllegalArgumentException before any network
            // traffic.
            response = responseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(responseClass + " needs a public no-argument constructor.", e);
        }

        final HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            final Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            final String body = request.getBody();
            if (body != null) {
                // Output is turned on only when a body exists, so a request without one sends
                // nothing after the headers.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }

            response.code = connection.getResponseCode();
            response.message = connection.getResponseMessage();
            // For code 400 or higher the body comes from the error stream, which can be null; read
            // then gives a null body. For example, 404 reads the error stream and 302 reads the
            // input stream.
            response.body = read(response.code < 400 ? connection.getInputStream() : connection.getErrorStream());
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
