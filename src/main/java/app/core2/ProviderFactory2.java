/*
 * Provider whose kind picks what get builds, calling the wrapped provider anew on each call: kind
 * 0 wraps its SourceComponent in a ComponentHolder, and any other kind returns a one-element set
 * pairing its ListenerTarget with j_2.f.
 */
package app.core2;

import app.inject.Checks;

import java.util.Collections;
import java.util.Set;

public final class ProviderFactory2 implements Provider2
{
    public final int kind;

    public final Object argument;

    public final ValueProvider provider;

    /**
     * Both constructor branches store the same fields; kind alone steers get.
     */
    public ProviderFactory2(Object argument, ValueProvider provider, int kind)
    {
        this.kind = kind;
        switch(kind)
        {
        default:
            this.argument = argument;
            this.provider = provider;
            return;

        case 0:
            this.argument = argument;
            this.provider = provider;
            return;
        }
    }

    @Override
    public final Object get()
    {
        switch(kind)
        {
        default:
            ListenerTarget target = (ListenerTarget) provider.get();
            // The set from Collections.singleton is immutable and holds exactly one pair.
            Set set = Collections.singleton(new ListenerPair(target, com.google.android.gms.internal.ads.j_2.f));
            Checks.checkNotNull(set);
            return set;

        case 0:
            SourceComponent component = (SourceComponent) provider.get();
            return new ComponentHolder(component);
        }
    }
}
