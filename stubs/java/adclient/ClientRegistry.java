// Stand-in for the ads SDK's client singleton (renamed adclient.ClientRegistry) with its flag store.
package adclient;

import adcore.Flag;

public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final FlagStore flags = new FlagStore();

    /** Flag store: every flag has its default value here. */
    public static class FlagStore {
        public Object get(Flag flag) {
            return flag.defaultValue;
        }
    }
}
