package se.braravo.android.engine.text;

/**
 * A High performance custom String class that allows for faster and easer "printf"-like
 * changes to the char array without allocating temporary strings.
 */
public class BufferedString {
    /**
     * Every append silently drops characters once this many are held. The buffer never grows, so
     * longer text is truncated rather than rejected.
     */
    private static final int MAX_LENGTH = 128;  // Fixed maximum length

    // Public Data
    public char[] mChars = new char[MAX_LENGTH];
    public int mLength = 0;

    // Private Data
    private int[] mDigits = new int[MAX_LENGTH];
    private static final char[] CONVERSION = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Appends a double to the internal char[] buffer.
     *
     * @param d           The double value.
     * @param num_decimal The number of decimals to extract and add.
     * @return The object instance.
     */
    public BufferedString append(double d, int num_decimal) {
        // Add the base value
        int i = (int) d;
        if (i == 0 && d < 0 && mLength < MAX_LENGTH - 2) {
            mChars[mLength++] = '-';
        }
        append(i);

        // Exceptions are swallowed and the instance is always returned. Characters written before
        // a failure stay in the buffer.
        try {
            // Add the decimal point
            if (mLength < MAX_LENGTH) {
                mChars[mLength++] = '.';
            }

            // Get the decimals
            if (d < 0) d = -d;
            while (num_decimal > 0) {
                // Keeps only the fractional part, then shifts the next decimal into the integer
                // position. Example: 3.75 with 2 decimals gives "3", then 0.75 becomes 7.5 for
                // '7', and 0.5 becomes 5.0 for '5', so "3.75". Digits are cut off, not rounded.
                d -= (int) d;
                d *= 10;

                i = (int) d;
                if (mLength < MAX_LENGTH) {
                    mChars[mLength++] = CONVERSION[i];
                }

                --num_decimal;
            }
        } catch (Exception ignored) {
        }

        return this;
    }

    /**
     * Appends a float to the internal char[] buffer.
     *
     * @param f           The float value.
     * @param num_decimal The number of decimals to extract and add.
     * @return The object instance.
     */
    public BufferedString append(float f, int num_decimal) {
        // Add the base value
        int i = (int) f;
        if (i == 0 && f < 0 && mLength < MAX_LENGTH - 2) {
            mChars[mLength++] = '-';
        }
        append(i);

        try {
            // Add the decimal point
            if (mLength < MAX_LENGTH) {
                mChars[mLength++] = '.';
            }

            // Get the decimals
            if (f < 0) f = -f;
            while (num_decimal > 0) {
                f -= (int) f;
                f *= 10;

                i = (int) f;
                if (mLength < MAX_LENGTH) {
                    mChars[mLength++] = CONVERSION[i];
                }

                --num_decimal;
            }
        } catch (Exception ignored) {
        }

        return this;
    }

    /**
     * Appends an int to the internal char[] buffer.
     *
     * @param i The int value.
     * @return The object instance.
     */
    public BufferedString append(int i) {
        try {
            int num_digits = 0;
            // Requires room for at least two characters, a sign plus one digit. With fewer free
            // slots nothing is appended at all; otherwise digits that do not fit are dropped one
            // by one below.
            if (mLength < MAX_LENGTH - 1) {
                // Sign
                if (i < 0) {
                    i = -i;
                    mChars[mLength++] = '-';
                }

                // Get digits
                if (0 != i) {
                    while (0 != i) {
                        // Digits are collected least significant first, and the loop below writes
                        // them back in reverse. Example: 407 stores {7, 0, 4} and prints "407".
                        mDigits[num_digits++] = (i % 10);
                        i /= 10;
                    }
                } else {
                    // Zero produces no digits in the loop above, so a single 0 is stored to print
                    // "0".
                    mDigits[num_digits++] = 0;
                }

                // Append
                while (num_digits > 0) {
                    if (mLength < MAX_LENGTH) {
                        mChars[mLength++] = CONVERSION[mDigits[num_digits - 1]];
                    }

                    --num_digits;
                }
            }
        } catch (Exception ignored) {
        }

        return this;
    }

    /**
     * Appends a long to the internal char[] buffer.
     *
     * @param i The long value.
     * @return The object instance.
     */
    public BufferedString append(long i) {
        try {
            int num_digits = 0;
            if (mLength < MAX_LENGTH - 1) {
                // Sign
                if (i < 0) {
                    i = -i;
                    mChars[mLength++] = '-';
                }

                // Get digits
                if (0 != i) {
                    while (0 != i) {
                        // The remainder of a long by 10 lies within one digit, so it fits an int
                        // index.
                        mDigits[num_digits++] = (int) (i % 10);
                        i /= 10;
                    }
                } else {
                    mDigits[num_digits++] = 0;
                }

                // Append
                while (num_digits > 0) {
                    if (mLength < MAX_LENGTH) {
                        mChars[mLength++] = CONVERSION[mDigits[num_digits - 1]];
                    }

                    --num_digits;
                }
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * Appends a string to the internal char[] buffer.
     *
     * @param s The string to append.
     * @return The object instance.
     */
    public BufferedString append(String s) {
        // Unlike the numeric appends, nothing catches here, so a null string throws
        // NullPointerException.
        int len = s.length();

        for (int i = 0; i < len; ++i) {
            if (mLength < MAX_LENGTH) {
                mChars[mLength++] = s.charAt(i);
            }
        }

        return this;
    }

    /**
     * Returns a proper String object.
     *
     * @return Returns the char[] buffer as a string object.
     */
    public String getString() {
        // Copies only the first mLength chars. mChars past that point can still hold characters
        // from earlier content.
        StringBuffer sbuf = new StringBuffer();
        for (int i = 0; i < mLength; ++i) {
            sbuf.append(mChars[i]);
        }
        return sbuf.toString();
    }

    /**
     * Resets the instance.
     *
     * @return The object instance.
     */
    public BufferedString reset() {
        // Only the length is cleared. Old characters stay in mChars but are ignored by every
        // reader.
        mLength = 0;
        return this;
    }

    /**
     * Resets the instance and appends int value.
     *
     * @return The object instance.
     */
    public BufferedString reset(int value) {
        mLength = 0;
        return append(value);
    }

    /**
     * Resets the instance and appends a string.
     *
     * @return The object instance.
     */
    public BufferedString reset(String value) {
        mLength = 0;
        return append(value);
    }

    /**
     * Set length of internal char buffer
     *
     * @param size New string length
     */
    public void setLength(int size) {
        // Capped at MAX_LENGTH. Growing the length exposes whatever characters are already stored
        // in mChars.
        mLength = size > MAX_LENGTH ? MAX_LENGTH : size;
    }
}
