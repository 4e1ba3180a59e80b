// Stand-in for the ads SDK's global singleton (reached as both instance and INSTANCE).
package app.runtime;

import app.ads3.TextStreams;
import app.core2.ErrorReporter;

public class GlobalContext {
    public static final GlobalContext instance = new GlobalContext();
    public static final GlobalContext INSTANCE = instance;

    public final ErrorReporter errorReporter = new ErrorReporter();
    public final TextStreams textStreams = new TextStreams();
}
