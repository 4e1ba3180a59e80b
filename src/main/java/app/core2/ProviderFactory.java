/*
 * Returns a ListenerPair that pairs a component chosen by kind with the shared j_2.f value. Kind 0
 * wraps the component of the provider's module in a ComponentSource without calling provider.get.
 * Any other kind uses the NativeComponent that provider.get returns.
 */
package app.core2;

public final class ProviderFactory implements Provider2 {

    public final ValueProvider provider;
    public final Object source;
    public final int kind;

    public ProviderFactory(Object source, ValueProvider provider, int kind) {

        this.kind = kind;
        this.source = source;

        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Kind 0 needs the provider to be a ModuleProvider, or this cast throws
                // ClassCastException.
                AdComponent component = (AdComponent) ((ModuleProvider) provider).module.component;
                return new ListenerPair(
                        new ComponentSource(component), com.google.android.gms.internal.ads.j_2.f);
            }
            default: {
                NativeComponent nativeComponent = (NativeComponent) provider.get();
                return new ListenerPair(
                        nativeComponent, com.google.android.gms.internal.ads.j_2.f);
            }
        }
    }

}
