// Stand-in for Play services' internal task helper (renamed f.a_2).
package f;

import u4.f_2;

public class a_2 {
    /** Ends the task of a call refused for security reasons; it ends without a result. */
    public static void j(f_2 taskSource) {
        taskSource.b(null);
    }
}
