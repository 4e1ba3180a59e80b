// Stand-in for an R8 lambda class of the User Messaging Platform (renamed app.core2.u30): after a form is shown, the loaded form is used up.
package app.core2;

import l4.o_2;

public class u30 implements Runnable {
    private final o_2 mFormLoader;

    public u30(o_2 formLoader, int kind) {
        mFormLoader = formLoader;
    }

    public void run() {
        mFormLoader.d.set(null);
    }
}
