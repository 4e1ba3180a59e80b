/*
 * Holds the class-to-encoder tables and the settings that a JSON writer uses, with String, Boolean
 * and Date encoders registered by default. A class has at most one kind of encoder, because
 * registering it in one table removes it from the other. Types with no entry fall to the encoder
 * in fallbackEncoder, which throws.
 */
package encoding.json;

import config.Configurator;

import app.encoding.ObjectEncoder;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoder2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonDataEncoder implements Configurator<JsonDataEncoder> {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public UnknownTypeEncoder fallbackEncoder = UnknownTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public JsonDataEncoder() {
        HashMap hashMap = new HashMap<>();
        this.objectEncoders = hashMap;
        HashMap hashMap2 = new HashMap<>();
        this.valueEncoders = hashMap2;
        registerValueEncoder(String.class, StringEncoder.INSTANCE);
        registerValueEncoder(Boolean.class, BooleanEncoder.INSTANCE);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    /**
     * Registering a class that is already present replaces its old encoder. Removing it from
     * valueEncoders keeps the two tables disjoint.
     */
    public final Configurator registerObjectEncoder(Class cls, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public final <T> JsonDataEncoder registerValueEncoder(Class<T> cls, ValueEncoder<? super T> valueEncoder) {
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    /** Writes dates as ISO 8601 strings in UTC. */
    public static final class DateEncoder implements ValueEncoder {
        /**
         * The trailing 'Z' is literal text, so the UTC zone set below is needed; without it local
         * time would be printed yet labelled as UTC.
         */
        public static final SimpleDateFormat ISO_FORMAT;

        static {
            // Locale.US keeps the digits ASCII whatever the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object obj, Object objectEncoderContext) throws IOException {
            String str = ISO_FORMAT.format((Date) obj);
            ((ValueEncoder2) objectEncoderContext).encodeString(str);
        }
    }
}
