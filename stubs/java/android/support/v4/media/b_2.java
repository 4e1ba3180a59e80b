// Stand-in for the R8-outlined StringBuilder helper (android.support.v4.media.b_2).
package android.support.v4.media;

public class b_2 {
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
