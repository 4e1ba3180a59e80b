// Stand-in for Play Games' internal client factory interface (renamed elvonex.ClientCreator).
package elvonex;

public interface ClientCreator {
    ElvoNexApi createClient();
}
