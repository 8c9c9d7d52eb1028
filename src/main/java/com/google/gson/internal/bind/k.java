/*
 * Builds reflection-based JSON adapters for non-primitive classes. create has e walk the class and
 * its superclasses, keeping each field the Excluder admits in at least one direction, naming it
 * through f and wrapping it in a bound field from b. The resulting ordered name-to-field map
 * drives the b adapter, which creates an instance through the ObjectConstructor and sets fields on
 * read, and reads fields to write them out. Field-level @JsonAdapter annotations are resolved
 * through q; other fields use Gson's adapter for their resolved type, wrapped in m when writing.
 */
package com.google.gson.internal.bind;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class k implements TypeAdapterFactory {
    public final ConstructorConstructor n;
    public final FieldNamingStrategy o;
    public final Excluder p;
    public final JsonAdapterAnnotationTypeAdapterFactory q;

    public k(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy,
             Excluder excluder, JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory) {
        this.n = constructorConstructor;
        this.o = fieldNamingStrategy;
        this.p = excluder;
        this.q = jsonAdapterFactory;
    }

    public boolean c(Field f, boolean serialize) {
        return d(f, serialize, p);
    }

    /**
     * The default name comes first, followed by alternates in declaration order; value "id" with
     * alternates {"ID", "key"} gives [id, ID, key], and only "id" is ever written.
     */
    public final List<String> f(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            return Collections.singletonList(o.translateName(f));
        }

        String name = annotation.value();
        String[] alternate = annotation.alternate();
        if (alternate.length == 0) {
            return Collections.singletonList(name);
        }

        List<String> fieldNames = new ArrayList<String>(alternate.length + 1);
        fieldNames.add(name);
        for (String alternateName : alternate) {
            fieldNames.add(alternateName);
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Returning null tells Gson this factory does not handle the type, so primitives such as
        // int.class, to which Object is not assignable, go to other factories.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = n.get(type);
        return new b<T>(constructor, e(gson, type, raw));
    }

    public final c b(
            final Gson context, final Field field,
			final String name,
            final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            mapped = q.getTypeAdapter(n, context, fieldType, annotation, false);
        }
		final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = context.getAdapter(fieldType);

		final TypeAdapter<?> adapter = mapped;
        return new c(name, serialize, deserialize) {
            final TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) adapter;
            @SuppressWarnings("unchecked")
            @Override public void b(JsonWriter writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // a field-level @JsonAdapter is used as is, anything else is resolved by runtime type
                TypeAdapter<Object> t = jsonAdapterPresent ? typeAdapter
                        : new m<Object>(context, this.typeAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }
            @Override public void a(JsonReader reader, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A JSON null for a primitive field is not assigned, so the field keeps whatever
                // the constructed instance holds, such as 0 for an int nothing has set.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }
            @Override public boolean c(Object value)
                    throws IOException, IllegalAccessException {
                // A field is written only when serialization is on and it does not hold the owning
                // object itself, so a direct self-reference is skipped instead of recursing
                // forever.
                return b && field.get(value) != value;
            }
        };
    }

    public static boolean d(Field f, boolean serialize, Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    public final Map<String, c> e(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, c> result = new LinkedHashMap<String, c>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        // Walks from the requested class up to, but not including, Object; the LinkedHashMap keeps
        // subclass fields before superclass fields, which is also the write order.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = c(field, true);
                boolean deserialize = c(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                com.google.gson.internal.reflect.ReflectionHelper.makeAccessible(field);
                // Resolves the generic field type against the current type, so a field T v in
                // Box<T>, seen through IntBox extends Box<Integer>, becomes Integer.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = f(field);
                c previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    c boundField = b(context, field, name,
                            TypeToken.get(fieldType), serialize, deserialize);
                    // put returns any binding the name already had, whether from this field's own
                    // names, an earlier field, or a subclass; only the first such collision is
                    // kept.
                    c replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                // Any collision aborts, for example a subclass and its superclass both binding a
                // field under name, or a field whose alternate repeats its value.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.a);
                }
            }
            // Moves to the superclass with its type arguments resolved from the current type, so
            // inherited generic fields get concrete types.
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * Per-name binding: a is the JSON name, b and c the serialize and deserialize flags; c(Object)
     * decides whether to write, b writes the field value, a reads into the given object.
     */
    public static abstract class c {
        public final String a;
        public final boolean b;
        public final boolean c;

        public c(String name, boolean serialized, boolean deserialized) {
            this.a = name;
            this.b = serialized;
            this.c = deserialized;
        }
        public abstract boolean c(Object value) throws IOException, IllegalAccessException;
        public abstract void b(JsonWriter writer, Object value) throws IOException, IllegalAccessException;
        public abstract void a(JsonReader reader, Object object) throws IOException, IllegalAccessException;
    }

    public static final class b<T> extends TypeAdapter<T> {
        public final ObjectConstructor<T> a;
        public final Map<String, c> b_3;

        public b(ObjectConstructor<T> constructor, Map<String, c> boundFields) {
            this.a = constructor;
            this.b_3 = boundFields;
        }

        @Override public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The instance is created before the token is checked; a non-object such as [1] makes
            // beginObject throw IllegalStateException, which is reported as JsonSyntaxException.
            T instance = a.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    c field = b_3.get(name);
                    // Unknown names, and fields with deserialization off, go to skipValue() instead of a
                    // field read, so extra properties do not fail the parse.
                    if (field == null || !field.c) {
                        in.skipValue();
                    } else {
                        // Names are matched exactly; if the JSON holds both a name and its
                        // alternate, each sets the same field and the later one wins.
                        field.a(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (c boundField : b_3.values()) {
                    if (boundField.c(value)) {
                        out.name(boundField.a);
                        boundField.b(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }
}
