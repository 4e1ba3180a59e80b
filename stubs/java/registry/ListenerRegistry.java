// Stand-in for the ads SDK's registry of pending task sources (renamed registry.ListenerRegistry).
package registry;

import java.util.HashSet;
import java.util.Set;

import tasks.CompletionSource;

public class ListenerRegistry {
    public final Set<CompletionSource> sources = new HashSet<>();
}
