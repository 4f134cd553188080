// Stand-in for Gson (com.google.gson.Gson): the shrunk names, handed on to the real Gson.
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j {
    private final Gson gson = new Gson();

    /** toJson */
    public String a(Object src) { return gson.toJson(src); }

    /** fromJson */
    public <T> T a(String json, Type typeOfT) { return gson.fromJson(json, typeOfT); }
}
