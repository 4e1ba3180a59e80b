// Stand-in for the ads SDK's internal error (renamed adclient.ErrorInfo).
package adclient;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
