// Stand-in for the ads SDK's event info passed to HostComponent callbacks.
package app.client;

public final class EventInfo {
}
