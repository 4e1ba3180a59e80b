// Stand-in for Firebase encoders' ObjectEncoder (renamed app.encoding.ObjectEncoder).
package app.encoding;

public interface ObjectEncoder<T> extends encoding.Encoder<T, ObjectEncoder2> {
}
