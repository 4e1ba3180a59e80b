// Stand-in for the ads SDK's ad request info.
package app.core2;

public class RequestInfo {
    public Object preloaded;
}
