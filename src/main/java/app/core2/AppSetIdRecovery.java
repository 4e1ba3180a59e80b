/*
 * Recovers from a failed app set ID lookup by reporting the exception through handler's reporter
 * and returning AppSetIdInfo(null, -1) as the result instead.
 */
package app.core2;

public final class AppSetIdRecovery implements Transformer
{
    public final AppSetIdHandler handler;

    public AppSetIdRecovery(AppSetIdHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final Object recover(Object exception)
    {
        AppSetIdHandler handler0 = handler;
        handler0.reporter.report((Exception) exception, "AppSetIdInfoSignal");
        return new AppSetIdInfo(null, -1);
    }
}
