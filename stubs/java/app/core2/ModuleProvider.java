// Stand-in for a Dagger module provider in the ads SDK.
package app.core2;

public class ModuleProvider {
    public Module module;

    public static class Module {
        public Object component;
    }
}
