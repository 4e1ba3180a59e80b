// Stand-in for the ads SDK's registry lookup interface.
package app.core2;

public interface EntryLookup {
    FactoryEntry getEntry(int index, String key);
}
