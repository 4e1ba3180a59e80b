// Stand-in for mp4parser's Logger base as shaded in the ads SDK.
package app.core2;

public abstract class LoggerBase {

    public LoggerBase(int mergedClassId) {
    }

    public abstract void log(String message);
}
