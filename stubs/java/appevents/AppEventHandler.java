// Stand-in for Google Mobile Ads' AppEventListener (renamed appevents.AppEventHandler).
package appevents;

public interface AppEventHandler {
    void onAppEvent(String name, String data);
}
