/*
 * Debug logger that writes each message to the platform log under the tag isoparser, prefixed with
 * this instance's tag and a colon, so tag moov and message ok give moov:ok.
 */
package app.core2;

import android.util.Log;

public final class IsoParserLogger extends LoggerBase
{
    public final String tag;

    public IsoParserLogger(String tag)
    {
        super(12);
        this.tag = tag;
    }

    @Override
    public final void log(String message)
    {
        String tag0 = tag;
        Log.d("isoparser", new StringBuilder(1 + String.valueOf(tag).length() + String.valueOf(message).length()).append(tag0).append(":").append(message).toString());
    }
}
