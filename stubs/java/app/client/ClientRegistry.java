// Stand-in for the ads SDK's client singleton with its JSON helper.
package app.client;

import java.util.Map;

import org.json.JSONObject;

public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final JsonHelper jsonHelper = new JsonHelper();

    public static class JsonHelper {

        public Object toJson(Map map) {
            return new JSONObject(map);
        }
    }
}
