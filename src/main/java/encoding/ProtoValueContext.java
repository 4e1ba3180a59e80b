/*
 * Value context that writes one string or boolean into the field held in fieldDescriptor, through
 * the shared proto writer. The caller sets fieldDescriptor and ignoreDefault through the public
 * fields before encoding. Once valueSet is true, any further value call throws EncodingException.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ProtoValueContext implements x4.f_2 {
    public final com.google.firebase.encoders.proto.b_2 protoWriter;
    public app.encoding.FieldDescriptor fieldDescriptor;
    public boolean valueSet = false;
    public boolean ignoreDefault = false;

    public ProtoValueContext(com.google.firebase.encoders.proto.b_2 protoWriter) {
        this.protoWriter = protoWriter;
    }

    @Override
    public final x4.f_2 b(String value) throws IOException {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
        protoWriter.e(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @Override
    public final x4.f_2 c(boolean value) throws IOException {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
        // A boolean goes to the writer as an int: 1 for true, 0 for false.
        protoWriter.b(fieldDescriptor, value ? 1 : 0, ignoreDefault);
        return this;
    }
}
