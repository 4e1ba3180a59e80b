// Stand-in for the ads SDK's app set id signal source.
package app.core2;

public class AppSetIdHandler {
    public ErrorReporter reporter;
}
