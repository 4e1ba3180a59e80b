// Stand-in for the ads SDK's HTTP response (renamed app.core2.ResponseData).
package app.core2;

import java.util.Map;

public class ResponseData {
    public int responseCode;
    public String body;
    public long latencyMs;
    public Map headers;
}
