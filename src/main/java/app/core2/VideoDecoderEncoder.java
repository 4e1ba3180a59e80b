/*
 * Writes the decoder map into a JSONObject under "video_decoders", using the client registry's
 * JSON helper. If a JSONException is thrown, a warning is logged and the key is not written.
 */
package app.core2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.ClientRegistry;
import app.log.Logs;

public final class VideoDecoderEncoder implements JsonContributor {

    public final Map decoders;

    public VideoDecoderEncoder(Map decoders) {
        this.decoders = decoders;
    }

    @Override
    public final void encode(Object value) {
        JSONObject json = (JSONObject) value;
        try {
            json.put("video_decoders", ClientRegistry.instance.jsonHelper.toJson(this.decoders));
        } catch (JSONException e) {
            // String.valueOf turns a null exception message into the text "null", so concat never
            // receives null.
            Logs.warn("Could not encode video decoder properties: ".concat(String.valueOf(e.getMessage())));
        }
    }
}
