// Stand-in for Guava's Preconditions as shaded in the SDKs (renamed app.core2.Guards).
package app.core2;

public final class Guards {

    public static void checkArgument(boolean expression, String template, long value) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }
}
