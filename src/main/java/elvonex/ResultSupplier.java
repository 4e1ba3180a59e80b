/*
 * Supplies one value per call to get; ResultPostingTask expects that value to be a u4.e_2.
 */
package elvonex;

public interface ResultSupplier {
    Object get();
}
