// Stand-in for Firebase encoders' ValueEncoder (renamed x4.e_2).
package x4;

public interface e_2<T> {
}
