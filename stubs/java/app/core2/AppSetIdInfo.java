// Stand-in for play-services-appset's AppSetIdInfo, as copied into the ads SDK.
package app.core2;

public class AppSetIdInfo {

    public AppSetIdInfo(String id, int scope) {
    }
}
