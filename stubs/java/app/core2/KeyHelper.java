// Stand-in for Tink's ProtoParametersSerialization.create as shaded in the ads SDK.
package app.core2;

public final class KeyHelper {

    public static ParametersSerialization create(KeyDataProto template) {
        return new ParametersSerialization();
    }
}
