// Stand-in for the ads SDK's exception reporter.
package app.core2;

public class ErrorReporter {

    public void report(Throwable error, String where) {
    }
}
