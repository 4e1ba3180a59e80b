// Stand-in for the ads SDK's parsed ad response (renamed app.core2.ParsedResponse).
package app.core2;

import org.json.JSONObject;

public class ParsedResponse {
    public final ResponseData response;
    public final JSONObject request;
    public final RequestInfo info;

    public ParsedResponse(ResponseData response, JSONObject request, RequestInfo info) {
        this.response = response;
        this.request = request;
        this.info = info;
    }
}
