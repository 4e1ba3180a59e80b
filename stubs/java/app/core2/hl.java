// Stand-in for an ads SDK flag (renamed app.core2.hl).
package app.core2;

public class hl {
    public static final hl j = new hl();

    /** The flag's value: off here. */
    public Object e() {
        return Boolean.FALSE;
    }
}
