/*
 * Wraps the adapter for a field's declared type and, on write, may swap in the adapter for the
 * value's runtime type; read always uses the declared delegate b. k creates one per write of a
 * field without @JsonAdapter.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class m<T> extends TypeAdapter<T> {
    public final Gson a_4;
    public final TypeAdapter<T> b;
    public final Type c;

    public m(Gson context, TypeAdapter<T> delegate, Type type) {
        this.a_4 = context;
        this.b = delegate;
        this.c = type;
    }

    @Override public T read(JsonReader in) throws IOException {
        return b.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = b;
        Type runtimeType = e(c, value);
        if (runtimeType != c) {
			TypeAdapter<?> runtimeTypeAdapter = a_4.getAdapter(TypeToken.get(runtimeType));
            // a reflective adapter for the runtime type loses against a non-reflective declared one
            if (!(runtimeTypeAdapter instanceof k.b)
                    || b instanceof k.b) {
                chosen = (TypeAdapter<T>)runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Non-null values declared as any plain Class or a type variable yield their runtime class, so
     * a value 5 declared as Object gives Integer.class; parameterized types and null keep the
     * declared type.
     */
    public final Type e(Type type, Object value) {
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }
}
