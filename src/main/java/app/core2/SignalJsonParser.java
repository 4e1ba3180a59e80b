/*
 * Turns an input stream of JSON text into a JSONObject and returns it through d2_2.l. A null
 * stream, a read failure or malformed JSON all yield an empty JSONObject. The two failures are
 * also reported under a fixed tag.
 */
package app.core2;

import app.concurrent.ValueFuture;
import app.runtime.GlobalContext;
import com.google.android.gms.internal.ads.d2_2;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignalJsonParser implements AsyncTransform {
	public static final SignalJsonParser INSTANCE = new SignalJsonParser();

	@Override
	public final ValueFuture parseSignalStream(Object obj) {
		InputStream inputStream = (InputStream)obj;
		JSONObject secretJsonObject = new JSONObject();
		String secretString;
		if (inputStream != null) {
			try {
				secretString = GlobalContext.INSTANCE.textStreams.readFully(new InputStreamReader(inputStream));
				// Assigned only after parsing succeeds, so a parse error leaves the empty object
				// in place.
				secretJsonObject = new JSONObject(secretString);
			} catch(IOException | JSONException e) {
				GlobalContext.INSTANCE.errorReporter.report(e, "AdsServiceSignalTask.startAdsServiceSignalTask");
			}
		}
		return d2_2.l(secretJsonObject);
	}
}
