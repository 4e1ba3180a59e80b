// Stand-in for an ads SDK config object.
package app.core2;

public interface Config {
}
