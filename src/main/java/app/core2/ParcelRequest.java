/*
 * Serves one of two roles, chosen by constructor. With a label and amount it sends a remote games
 * request as a parcel transaction. With a timestamp and ExtractorOutput it forwards output calls
 * to that wrapped object. payload is cast for each role, so send needs the label constructor, and
 * flush, open and subscribe need the wrapping one.
 */
package app.core2;

import android.os.Parcel;

import app.games.DataHolderCallback;
import games.GamesClient;
import games.GamesService;
import app.util.ScoreCalculator;
import elvonex.ParcelUtils;
import java.util.Objects;
import tasks.ResultHolder;
import remote.RequestHandler;

public final class ParcelRequest implements ExtractorOutput, RequestHandler {
    public final Object payload; // a String label or the wrapped ExtractorOutput
    public final long timestamp;

    @Override
    public void send(Object sender, Object requestSender) {
        String label = (String) payload;
        long amount = timestamp;
        GamesClient client = (GamesClient) sender;
        ResultHolder sink = (ResultHolder) requestSender;
        
        Objects.requireNonNull(client);
        try {
            GamesService service = (GamesService) client.getService();
            DataHolderCallback callback = new DataHolderCallback(sink);
            // Values go into the parcel in a fixed sequence: callback binder, label, amount, then
            // a null string.
            Parcel data = service.createRequestParcel();
            ParcelUtils.writeInterface(data, callback);
            data.writeString(label);
            data.writeLong(amount);
            data.writeString(null);
            service.transactVoid(7002, data);
        } catch (SecurityException e) {
            // A SecurityException from the service is reported to the result holder instead of
            // propagating.
            ScoreCalculator.handleSecurityException(sink);
        }
    }

    public ParcelRequest(String label, long amount) {
        this.payload = label;
        this.timestamp = amount;
    }

    public ParcelRequest(long timestamp, ExtractorOutput extractor) {
        this.timestamp = timestamp;
        this.payload = extractor;
    }

    @Override
    public void flush() {
        ((ExtractorOutput) payload).flush();
    }

    @Override
    public Subscription open(int type, int track) {
        return ((ExtractorOutput) payload).open(type, track);
    }

    @Override
    public void subscribe(Listener listener) {
        // The listener is wrapped together with this request before it is handed to the inner
        // output.
        ListenerAdapter adapter = new ListenerAdapter(this, listener, listener);
        ((ExtractorOutput) payload).subscribe(adapter);
    }
}
