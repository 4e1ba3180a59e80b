// Stand-in for the ads SDK's exception reporter.
package app.core2;

import android.content.Context;

public class ErrorReporter {

    public static ErrorReporter forContext(Context context) {
        return new ErrorReporter();
    }

    public void report(Throwable error, String where) {
    }
}
