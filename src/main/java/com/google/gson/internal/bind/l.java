/*
 * Adapts a JsonSerializer and JsonDeserializer to the streaming TypeAdapter API through
 * JsonElement trees: read parses the next value into a tree for the deserializer, and write
 * streams out the tree the serializer returns. When either is null, that direction falls back to
 * the adapter Gson picks past factory e, looked up on first use and cached in g. The inner b is
 * the context given to both, forwarding nested work to the whole Gson instance.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class l<T> extends TypeAdapter<T> {
    public final JsonDeserializer<T> b;
    public final JsonSerializer<T> a;
    public final Gson c;
    public final TypeToken<T> d;
    public final TypeAdapterFactory e;
    public final l<T>.b f = new b();
    /**
     * Delegate cache filled by e() on first use; volatile so a value stored by one thread is
     * visible to others.
     */
    public volatile TypeAdapter<T> g;

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
            Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.a = serializer;
        this.b = deserializer;
        this.c = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    @Override public T read(JsonReader in) throws IOException {
        if (b == null) {
            return e().read(in);
        }
        JsonElement value = Streams.parse(in);
        // When value.isJsonNull() holds, null is returned and the deserializer is never called.
        if (value.isJsonNull()) return null;
        return b.deserialize(value, d.getType(), f);
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
        if (a == null) {
            e().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
			JsonElement tree = a.serialize(value, d.getType(), f);
            Streams.write(tree, out);
        }
    }

    public final TypeAdapter<T> e() {
        TypeAdapter<T> delegate = g;
        // Without locking, concurrent first calls may each fetch the delegate, and the last
        // assignment wins.
        return delegate != null ? delegate : (g = c.getDelegateAdapter(e, d));
    }


    public final class b implements JsonSerializationContext, JsonDeserializationContext {
        public b() {
        }

        @Override public JsonElement serialize(Object src) {
            return c.toJsonTree(src);
        }

        @Override public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return c.toJsonTree(src, typeOfSrc);
        }

        @SuppressWarnings("unchecked")
        @Override public <R> R deserialize(JsonElement json, java.lang.reflect.Type typeOfT) {
            return (R) c.fromJson(json, typeOfT);
        }
    }
}
