// Stand-in for Tink's HmacProtoSerialization enum converters as shaded in the ads SDK.
package app.core2;

public final class HmacConverters {
    public static final EnumConverter HASH_TYPE_CONVERTER = new EnumConverter();
    public static final EnumConverter OUTPUT_PREFIX_TYPE_CONVERTER = new EnumConverter();
}
