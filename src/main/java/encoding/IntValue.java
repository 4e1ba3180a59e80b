/*
 * Gives read access to a single int value.
 */
package encoding;

public interface IntValue {
    int getValue();
}
