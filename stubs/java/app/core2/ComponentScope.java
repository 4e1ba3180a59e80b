// Stand-in for an ads SDK request component scope.
package app.core2;

public interface ComponentScope {
    RequestProvider provider();
}
