// Stand-in for the ads SDK's attribution URL pinger.
package app.core2;

public interface UrlPinger {
    void sendPing(String url, int id);
}
