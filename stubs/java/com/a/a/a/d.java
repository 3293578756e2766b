// Stand-in for the HTTP library's retry policy; every caller asks for no retries, so only the timeout is used.
package com.a.a.a;

public class d {

    final int timeoutMs;

    public d(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
    }
}
