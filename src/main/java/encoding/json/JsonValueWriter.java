/*
 * Writes Java values as JSON through Android's JsonWriter, choosing how to write each value by its
 * runtime type. Registered encoders call back into this same object through encodeLong,
 * encodeObject, encodeString and encodeBoolean, so nested values recurse through encodeValue.
 * Object encoders write inside an object wrapper, while value encoders write a single bare value.
 * The open flag guards the writer through ensureOpen.
 */
package encoding.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoding.Encoder;
import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoder2;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoder2, ValueEncoder2 {
    public final ObjectEncoder<Object> fallbackEncoder;
    public final JsonWriter jsonWriter;
    public final boolean ignoreNullValues;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public boolean open = true;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    @Override
    public final ObjectEncoder2 encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String name = fieldDescriptor.name;
        ensureOpen();
        this.jsonWriter.name(name);
        ensureOpen();
        this.jsonWriter.value(j);
        return this;
    }

    @Override
    public final ObjectEncoder2 encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return encodeField(fieldDescriptor.name, obj);
    }

    /**
     * The order of checks matters. Numbers are written before any table lookup, so an encoder
     * registered for a Number subclass is never used. Lookups use the exact runtime class, so a
     * subclass of a registered class is not matched; it falls through to the enum check or the
     * fallback encoder.
     */
    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        // With ignoreNullValues set, encodeField drops null fields before they reach this point.
        // Nulls inside collections, maps and arrays are still written as null.
        if (obj == null) {
            this.jsonWriter.nullValue();
            return this;
        }

        if (obj instanceof Number) {
            this.jsonWriter.value((Number) obj);
            return this;
        }

        if (!obj.getClass().isArray()) {
            if (obj instanceof Collection) {
                this.jsonWriter.beginArray();
                for (Object obj2 : (Collection) obj) {
                    encodeValue(obj2);
                }
                this.jsonWriter.endArray();
                return this;
            }
            if (obj instanceof Map) {
                this.jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // Map keys must be Strings; a failed cast becomes an EncodingException
                        // naming the key and its class.
                        encodeField((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                this.jsonWriter.endObject();
                return this;
            }
            Encoder objectEncoder = (ObjectEncoder<?>) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                this.jsonWriter.beginObject();
                objectEncoder.encode(obj, this);
                this.jsonWriter.endObject();
                return this;
            }
            Encoder valueEncoder = (ValueEncoder<?>) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(obj, this);
                return this;
            }
            // An enum is written as its constant name, e.g. RED becomes "RED".
            if (obj instanceof Enum) {
                String name = ((Enum) obj).name();
                ensureOpen();
                this.jsonWriter.value(name);
                return this;
            }
            // The fallback is wrapped in an object just as a registered object encoder is.
            ObjectEncoder<Object> objectEncoder2 = this.fallbackEncoder;
            this.jsonWriter.beginObject();
            objectEncoder2.encode(obj, this);
            this.jsonWriter.endObject();
            return this;
        }

        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            ensureOpen();
            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; the bytes 1, 2, 3 become
            // "AQID".
            this.jsonWriter.value(Base64.encodeToString(bArr, 2));
            return this;
        }

        // Arrays of int, long, double and boolean are written element by element. Number[] and
        // Object[] elements recurse, so nested values go through the full type dispatch.
        this.jsonWriter.beginArray();
        if (obj instanceof int[]) {
            for (int i : (int[]) obj) {
                this.jsonWriter.value(i);
            }
        } else if (obj instanceof long[]) {
            for (long j : (long[]) obj) {
                ensureOpen();
                this.jsonWriter.value(j);
            }
        } else if (obj instanceof double[]) {
            for (double d : (double[]) obj) {
                // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless
                // it is lenient.
                this.jsonWriter.value(d);
            }
        } else if (obj instanceof boolean[]) {
            for (boolean z : (boolean[]) obj) {
                this.jsonWriter.value(z);
            }
        } else if (obj instanceof Number[]) {
            for (Number number : (Number[]) obj) {
                encodeValue(number);
            }
        } else {
            for (Object obj3 : (Object[]) obj) {
                encodeValue(obj3);
            }
        }
        this.jsonWriter.endArray();
        return this;
    }

    /**
     * With ignoreNullValues, a null value drops the whole field, name included; otherwise it is
     * written as "name": null.
     */
    public final JsonValueWriter encodeField(String str, Object obj) throws IOException {
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            ensureOpen();
            this.jsonWriter.name(str);
            return encodeValue(obj);
        }

        ensureOpen();
        this.jsonWriter.name(str);
        if (obj == null) {
            this.jsonWriter.nullValue();
            return this;
        }
        return encodeValue(obj);
    }

    /**
     * The maps are stored as given rather than copied, so entries added to them later are still
     * seen by this writer.
     */
    public JsonValueWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> map, Map<Class<?>, ValueEncoder<?>> map2, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ValueEncoder2 encodeString(String str) throws IOException {
        ensureOpen();
        this.jsonWriter.value(str);
        return this;
    }

    @Override
    public final ValueEncoder2 encodeBoolean(boolean z) throws IOException {
        ensureOpen();
        this.jsonWriter.value(z);
        return this;
    }

    /**
     * Throws IllegalStateException once open is false, which stops further writes through this
     * context.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
