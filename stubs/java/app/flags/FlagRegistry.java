// Stand-in for the ads SDK's flag registry singleton.
package app.flags;

public class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();

    public final Flags flags = new Flags();

    public static class Flags {

        public Object get(Object flag) {
            return null;
        }
    }
}
