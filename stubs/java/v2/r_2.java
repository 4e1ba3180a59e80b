// Stand-in for the ads SDK's client singleton (renamed v2.r_2) with its flag store.
package v2;

public class r_2 {
    public static final r_2 d = new r_2();
    public final a_2 c = new a_2();

    /** Flag store */
    public static class a_2 {
        /** The flag's value: every flag is off here. */
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
