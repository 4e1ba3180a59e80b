// Stand-in for Firebase encoders' ValueEncoder (renamed app.encoding.ValueEncoder).
package app.encoding;

public interface ValueEncoder<T> extends encoding.Encoder<T, ValueEncoder2> {
}
