// Stand-in for Play services' ClientSettings (renamed q3.c_2).
package q3;

public class c_2 {
    /** Builder */
    public static class a_2 {
    }
}
