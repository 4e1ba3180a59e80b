// Stand-in for the ads SDK's global singleton (renamed runtime.GlobalContext).
package runtime;

import app.core2.ErrorReporter;

public class GlobalContext {
    public static final GlobalContext instance = new GlobalContext();

    public final ErrorReporter reporter = new ErrorReporter();
}
