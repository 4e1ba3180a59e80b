// Stand-in for an ads SDK holder of a source component.
package app.core2;

public class ComponentHolder {

    public ComponentHolder(SourceComponent component) {
    }
}
