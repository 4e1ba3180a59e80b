/*
 * Entry point that turns a ConnectRequest into a provider call. submit wraps the request in
 * androidx.lifecycle.o_2, passes it to the provider's connect and returns the resulting u4.e_2.
 */
package elvonex;

import android.app.Application;

public final class ElvoNexRepository {
    public final ElvoNexProvider provider;

    public ElvoNexRepository(ElvoNexProvider provider) {
        this.provider = provider;
    }

    public static ElvoNexRepository forApplication(Application application) {
        // All repositories share the provider cached by ElvoNexProviderFactory.
        return new ElvoNexRepository(ElvoNexProviderFactory.getProvider(application));
    }

    public final u4.e_2 submit(ConnectRequest request) {
        return this.provider.connect(new androidx.lifecycle.o_2(request));
    }
}
