// Stand-in for the HTTP library's parsed response (result or error) and its two listener types.
package com.a.a.a;

import java.util.Map;

public class n<T> {

    public interface a {
        void onErrorResponse(s error);
    }

    public interface b<T> {
        void onResponse(T response);
    }

    final T result;
    final s error;

    private n(T result, s error) {
        this.result = result;
        this.error = error;
    }

    /**
     * A parsed result; nothing is cached here, so the cache headers are not kept
     */
    public static <T> n<T> a(T result, Map<String, String> cacheHeaders) {
        return new n<>(result, null);
    }

    public static <T> n<T> error(s error) {
        return new n<>(null, error);
    }
}
