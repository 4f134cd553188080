// Stand-in for Gson (com.google.gson.reflect.TypeToken): b() = getType(), read from the subclass's type argument.
package com.a.a.d;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    private final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type b() { return type; }
}
