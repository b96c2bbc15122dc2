// Stand-in for OkGo's HttpParams: the form fields of a request, in the order put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
