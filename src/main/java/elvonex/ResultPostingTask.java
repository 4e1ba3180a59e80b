/*
 * Runnable that obtains a value from a ResultSupplier and hands the stored callback, wrapped in a
 * k90 with 15, to that value's c.
 */
package elvonex;

import app.core2.k90;

public final class ResultPostingTask implements Runnable {
    public final ResultSupplier supplier;
    public final u4.f_2 callback;

    public ResultPostingTask(ResultSupplier supplier, u4.f_2 callback) {
        this.supplier = supplier;
        this.callback = callback;
    }

    public final void run() {
        // The supplied value must be a u4.e_2, or the cast that follows throws ClassCastException.
        Object supply = this.supplier.get();
        ((u4.e_2)supply).c(new k90(this.callback,15));
    }
}
