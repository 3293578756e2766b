// Stand-in for the HTTP library's request queue: sends each request on a worker thread, delivers on the main thread.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final ExecutorService workers = Executors.newFixedThreadPool(4);

    public <T> void add(final l<T> request) {
        workers.execute(() -> {
            n<T> response;
            try {
                response = request.parseNetworkResponse(send(request));
            } catch (s error) {
                response = n.error(error);
            }
            final n<T> parsed = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (parsed.error == null) {
                    request.deliverResponse(parsed.result);
                } else {
                    request.deliverError(parsed.error);
                }
            });
        });
    }

    /**
     * An IO failure or a status outside 2xx is thrown as s, with the response when one came
     */
    private static i send(l<?> request) throws s {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(request.retryPolicy.timeoutMs);
            connection.setReadTimeout(request.retryPolicy.timeoutMs);
            connection.setRequestMethod(METHODS[request.method]);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.method == 1 || request.method == 2 ? request.getBody() : null;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    data = stream.readAllBytes();
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            i response = new i(status, data, headers);
            if (status < 200 || status > 299) {
                throw new s(response);
            }
            return response;
        } catch (IOException e) {
            throw new s(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
