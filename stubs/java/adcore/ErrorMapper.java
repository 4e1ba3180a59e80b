// Stand-in for the ads SDK's throwable-to-error mapping (renamed adcore.ErrorMapper).
package adcore;

import adclient.ErrorInfo;

public class ErrorMapper {
    /** Every throwable maps to the internal error, code 0. */
    public static ErrorInfo toErrorInfo(Throwable error) {
        return new ErrorInfo(0, "Internal error.");
    }
}
