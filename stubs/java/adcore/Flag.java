// Stand-in for an ads SDK flag (renamed adcore.Flag).
package adcore;

public class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
