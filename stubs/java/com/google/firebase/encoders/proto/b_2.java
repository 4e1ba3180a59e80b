// Stand-in for Firebase encoders-proto's ProtobufDataEncoderContext (renamed b_2).
package com.google.firebase.encoders.proto;

import app.encoding.FieldDescriptor;

import java.io.OutputStream;
import java.util.Map;

import x4.c_2;
import x4.e_2;

public class b_2 {
    /** Map entry key field. */
    public static final FieldDescriptor g = FieldDescriptor.of("key");
    /** Map entry value field. */
    public static final FieldDescriptor h = FieldDescriptor.of("value");

    public b_2(OutputStream stream, Map<Class<?>, c_2<?>> objectEncoders, Map<Class<?>, e_2<?>> valueEncoders, c_2<Object> fallbackEncoder) {
    }

    /** add(FieldDescriptor, int, boolean) */
    public b_2 b(FieldDescriptor field, int value, boolean skipDefault) {
        return this;
    }

    /** add(FieldDescriptor, Object, boolean) */
    public b_2 e(FieldDescriptor field, Object obj, boolean skipDefault) {
        return this;
    }
}
