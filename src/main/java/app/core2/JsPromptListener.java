/*
 * Dialog click listener that completes a WebView JavaScript prompt with the text currently in the
 * input field.
 */
package app.core2;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptListener implements android.content.DialogInterface.OnClickListener
{
    public final JsPromptResult promptResult;
    public final EditText input;

    public JsPromptListener(JsPromptResult promptResult, EditText input)
    {
        this.promptResult = promptResult;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which is not read, so any button this listener is attached to confirms with the current
        // text.
        String s = input.getText().toString();
        promptResult.confirm(s);
    }
}
