// Stand-in for an ads SDK initialisation config.
package app.core2;

public interface InitConfig {
}
