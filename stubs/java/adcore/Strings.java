// Stand-in for the ads SDK's string helpers (renamed adcore.Strings).
package adcore;

public class Strings {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
