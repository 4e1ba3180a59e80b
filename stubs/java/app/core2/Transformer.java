// Stand-in for Guava's Function and FutureFallback as shaded and merged in the ads SDK.
package app.core2;

public interface Transformer {

    default Object apply(Object value) {
        return null;
    }

    default Object recover(Object exception) {
        return null;
    }
}
