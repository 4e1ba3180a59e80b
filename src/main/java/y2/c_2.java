/*
 * Runnable that stores four untyped arguments and a selector, then on run casts them to the types
 * the chosen branch expects. An argument of the wrong type surfaces as a ClassCastException when
 * run executes, not at construction.
 */
package y2;

import android.content.Context;
import android.util.Pair;

import app.core2.dp0;
import app.core2.ec2;
import app.core2.fx;
import app.core2.jc2;
import app.core2.m82;
import app.core2.mc2;
import app.core2.n82;
import app.core2.v72;
import app.core2.w82;
import app.core2.yr;

import o2.e_2;

/**
 * Runs one of two deferred tasks, chosen by {@link #h}: 0 loads an interstitial ad,
 * any other value dispatches a load event with code 1000.
 */
public final class c_2 implements Runnable {

    public final int h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;

    /**
     * The selector is the last parameter but is stored in h, and the other four map in order to i
     * through l.
     */
    public c_2(Object first, Object second, Object third, Object fourth, int task) {
        this.h = task;
        this.i = first;
        this.j = second;
        this.k = third;
        this.l = fourth;
    }

    @Override
    public final void run() {
        switch (this.h) {
            case 0: {
                Context context = (Context) this.i;
                String adUnitId = (String) this.j;
                e_2 adRequest = (e_2) this.k;
                b_2 loadCallback = (b_2) this.l;

                try {
                    new yr(context, adUnitId).f(adRequest.a, loadCallback);
                } catch (IllegalStateException e) {
                    fx reporter = fx.a(context);
                    reporter.b(e, "InterstitialAd.load");
                }
                return;
            }
            default: {
                Pair pair = (Pair) this.j;
                m82 listener = ((v72) this.i).b.h;
                // pair.first must be a non-null Integer, since it is unboxed here.
                int index = ((Integer) pair.first).intValue();
                mc2 key = (mc2) pair.second;
                ec2 info = (ec2) this.k;
                jc2 data = (jc2) this.l;
                // The listener read above must actually be a w82, or this cast throws.
                w82 collector = (w82) listener;
                n82 event = collector.B(index, key);
                collector.z(event, 1000, new dp0(event, info, data));
                return;
            }
        }
    }
}
