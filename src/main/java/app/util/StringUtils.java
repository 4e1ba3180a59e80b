package app.util;

public final class StringUtils {

    /**
     * Returns the given string followed by the decimal form of {@code val}.
     * <p>
     *     <b>example:</b> {@code appendInt("happy numbers", 42)} returns {@code "happy numbers42"}
     * </p>
     */
    public static String appendInt(String str, int val) {
        // A null str gives "null42" rather than an exception.
        return str + val;
    }

    /**
     * Appends five strings to a new {@link StringBuilder} and returns the builder.
     */
    public static StringBuilder concatStrings(String s1, String s2, String s3, String s4, String s5) {
        // Null arguments are appended as the text "null".
        return new StringBuilder()
                .append(s1)
                .append(s2)
                .append(s3)
                .append(s4)
                .append(s5);
    }

}
