// Stand-in for the HTTP library's network response: status, body and headers.
package com.a.a.a;

import java.util.Map;

public class i {

    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public i(int status, byte[] data, Map<String, String> headers) {
        a = status;
        b = data;
        c = headers;
    }
}
