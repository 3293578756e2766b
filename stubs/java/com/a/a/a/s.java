// Stand-in for the HTTP library's request error: the response that failed (a), or the cause when none came.
package com.a.a.a;

public class s extends Exception {

    public final i a;

    public s(i response) {
        super("HTTP status " + response.a);
        a = response;
    }

    public s(Throwable cause) {
        super(cause);
        a = null;
    }
}
