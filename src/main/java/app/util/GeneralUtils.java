/*
 * Independent static helpers for hex encoding, list trimming, exception suppression and narrowing
 * long values to int; they share no state.
 */
package app.util;

import app.core2.Guards;
import app.core2.Matcher;
import app.platform.PlatformSupport;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class GeneralUtils {

    public static String bytesToHex(byte[] digest) {
        int i;
        char[] cArr = new char[digest.length + digest.length];
        for (i = 0; i < digest.length; i++) {
            // Masking with 255 maps a negative byte into 0..255. For example, -85 becomes 171,
            // which encodes as "a" (171 >> 4 = 10) and "b" (171 & 15 = 11).
            int i2 = 255 & digest[i];
            cArr[i + i] = "0123456789abcdef".charAt(i2 >> 4);
            cArr[i + i + 1] = "0123456789abcdef".charAt(i2 & 15);
        }
        return new String(cArr);
    }

    /**
     * Removes the elements after index {@code to} that match {@code filter},
     * then removes every element in {@code [from, to)}.
     */
    public static void removeIfInRange(
            List list,
            Matcher filter,
            int from,
            int to
    ) {
        int index = list.size();

        // Walks from the last index down to to + 1, so removals never shift indices not yet
        // visited; index to itself is not tested.
        while (--index > to) {
            if (filter.test(list.get(index))) {
                list.remove(index);
            }
        }

        // Removes indices to - 1 down to from, back to front; when from >= to, nothing is removed.
        while (--to >= from) {
            list.remove(to);
        }
    }

    public static final void addSuppressedException(
            Throwable throwable,
            Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");

        // Throwable.addSuppressed rejects a throwable suppressing itself, so identical arguments
        // are ignored.
        if (throwable != exception) {
            PlatformSupport.implementation.addSuppressed(throwable, exception);
        }
    }

    public static int checkedToInt(long value) {
        // The cast keeps only the low 32 bits, e.g. 2147483648L becomes -2147483648, and comparing
        // back to value detects that loss.
        int result = (int) value;
        Guards.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    public static int saturatedToInt(long value) {
        // Clamps instead of wrapping: 3000000000L gives Integer.MAX_VALUE and -3000000000L gives
        // Integer.MIN_VALUE.
        return value > (long)Integer.MAX_VALUE ? Integer.MAX_VALUE : (value < (long)Integer.MIN_VALUE ? Integer.MIN_VALUE : (int)value);
    }

}
