// Stand-in for Play Games' internal API holder (renamed z3.g_2).
package z3;

public class g_2 {
    /** The Games API. */
    public static final n3.a_2<a0_2> c = new n3.a_2<>("Games.API", null, null);
}
