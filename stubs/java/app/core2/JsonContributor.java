// Stand-in for the ads SDK's interface of signals written into a request JSONObject.
package app.core2;

public interface JsonContributor {
    void encode(Object json);
}
