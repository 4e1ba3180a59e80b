// Stand-in for an ads SDK listener built from an ad component.
package app.core2;

public class ComponentSource {

    public ComponentSource(AdComponent component) {
    }
}
