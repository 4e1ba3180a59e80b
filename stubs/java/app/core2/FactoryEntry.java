// Stand-in for an ads SDK registry entry.
package app.core2;

public interface FactoryEntry {
}
