// Stand-in for an R8-merged SDK consumer interface.
package core;

public interface ValueConsumer {
    void accept(Object value);
}
