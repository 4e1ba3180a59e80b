// Stand-in for Play services' TaskApiCall (renamed o3.l_2) and its builder.
package o3;

public class l_2 {
    /** The call's operation. */
    public final Object a;
    /** The call's method key. */
    public final int d;

    l_2(Object operation, int methodKey) {
        a = operation;
        d = methodKey;
    }

    public static a_2 a() {
        return new a_2<>();
    }

    public static class a_2<A> {
        public Object a;
        public boolean b;
        public int d;

        public l_2 a() {
            return new l_2(a, d);
        }
    }
}
