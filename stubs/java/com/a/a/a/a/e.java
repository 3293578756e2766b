// Stand-in for the HTTP library's header parser that gives a response's cache entry; here, its headers.
package com.a.a.a.a;

import com.a.a.a.i;

import java.util.Map;

public class e {

    public static Map<String, String> a(i response) {
        return response.c;
    }
}
