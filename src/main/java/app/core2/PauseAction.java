/*
 * Pauses a Destroyable when applied as a Transformer: the input is ignored, handlePauseFlag runs
 * only when config's O field is true, then beforePause and onPause run in that order, and
 * outcome.result() is returned.
 */
package app.core2;

public final class PauseAction implements Transformer {
    public final Destroyable target;
    public final com.google.android.gms.internal.ads.g0_2 config;
    public final Outcome value;

    public PauseAction(Destroyable target, com.google.android.gms.internal.ads.g0_2 config, Outcome outcome) {
        this.target = target;
        this.config = config;
        this.value = outcome;
    }

    @Override // app.core2.Transformer
    public final Object apply(Object obj) {
        Destroyable destroyable = this.target;
        if (this.config.O) {
            destroyable.handlePauseFlag();
        }
        Outcome outcome = this.value;
        destroyable.beforePause();
        destroyable.onPause();
        return outcome.result();
    }
}
