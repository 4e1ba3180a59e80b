/*
 * Acts in one of several roles, picked by the constructor, which sets the kind code and reuses the
 * payload and holder fields. In the receiver role, payload is a Context and holder is a
 * PurchaseUpdateReceiver, and the class registers or unregisters it for purchase-update and
 * alternative-billing broadcasts. In the parser role, it reads a JSON stream into ResponseData and
 * wraps it with payload and holder. Other roles mark a PendingRequest as failed or wrap a delegate
 * factory's RequestSpec in a ContextRequest. Each method casts the fields to what it needs, so
 * calling it on an instance built for another role throws ClassCastException.
 */
package billing;

import android.content.Context;
import android.content.IntentFilter;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzfcw;

import app.core2.Disposer;
import app.core2.RequestFactory;
import app.core2.ResponseData;
import app.core2.ResponseParser;
import app.core2.RequestListener;
import app.core2.RequestInfo;
import app.core2.ContextRequest;
import app.core2.RequestParams;
import app.core2.DatabaseTask;
import app.core2.SuccessListener;
import app.core2.PendingRequest;
import app.core2.ResultEvent;
import app.core2.RequestTracker;
import app.core2.RequestSpec;
import app.core2.ParsedResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class BillingBroadcastReceiver
        implements RequestFactory, DatabaseTask, Disposer, ResponseParser
{
    /**
     * Role code: 0 for the Context constructor, 2 for the RequestParams one, 5 for the listener
     * pair, or any value given to the three-argument constructor. Only onResult switches on it.
     */
    public final int kind;
    public final Object payload;
    public Object holder;

    public BillingBroadcastReceiver(
            Context context,
            PurchaseUpdateListener 
            listener,
            BillingCallback 
            billingClient
    ) {
        // The new receiver gets this instance as its owner, so it can reach back to the holder and
        // payload.
        this.kind = 0;
        this.payload = context;
        this.holder
                = new PurchaseUpdateReceiver(this, listener, 
                billingClient);
    }

    public final void
    unregisterReceiver() 
    {
        PurchaseUpdateReceiver
                receiver
                = (PurchaseUpdateReceiver) this.holder;
        Context
                context
                = (Context) this.payload;
        // Locking the receiver makes the isRegistered check and reset a single step, so two
        // concurrent calls cannot both reach Context.unregisterReceiver.
        synchronized (receiver) {
            if (receiver.isRegistered) {
                // For an instance built by the Context constructor, owner.holder is this same
                // receiver object.
                context.unregisterReceiver((PurchaseUpdateReceiver) receiver.owner.holder);
                receiver.isRegistered = false;
            } else {
                // A second unregister call lands here instead of passing an unknown receiver to
                // Context.unregisterReceiver, which throws IllegalArgumentException.
                com.google.android.gms.internal.play_billing.a_2.f(
                        "BillingBroadcastManager",
                        "Receiver is not registered.");
            }
        }
    }

    @Override
    public final Object parseResponse(Object raw)
            throws zzfcw
    {
        // The caller must pass an InputStream; anything else fails this cast before parsing
        // starts.
        InputStream
                inputStream
                = (InputStream) raw;
        InputStreamReader
                reader
                = new InputStreamReader(inputStream);
        ResponseData
                resp;

        try {
            JsonReader
                    jsonReader
                    = new JsonReader(reader);
            HashMap
                    hashMap = new HashMap<>();
            // Absent keys keep these defaults: latency -1, empty body, response 0, and an empty
            // header map.
            long
                    latency = -1L;
            String
                    body = "";
            int
                    response = 0;

            jsonReader.beginObject();
            while (jsonReader
                    .hasNext()) {
                String
                        name
                        = jsonReader
                        .nextName();

                // For {"response":200,"body":"ok","extra":[1]} this loop gives code 200 and body
                // "ok", keeps latency -1, and skips "extra".
                if ("response".equals(
                        name)) {
                    response = jsonReader
                            .nextInt();
                } else if ("body".equals(
                        name)) {
                    body = jsonReader
                            .nextString();
                } else if ("latency".equals(
                        name)) {
                    latency = jsonReader
                            .nextLong();
                } else if ("headers".equals(
                        name)) {
                    // A repeated "headers" key replaces the earlier map instead of merging into
                    // it.
                    hashMap
                            = new HashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader
                            .hasNext()) {
                        hashMap
                                .put(
                                        jsonReader
                                                .nextName(),
                                        jsonutil.JsonValues
                                                .readValue(jsonReader));
                    }
                    jsonReader
                            .endObject();
                } else {
                    // skipValue also consumes nested arrays or objects, so the reader stays
                    // aligned on the next key.
                    jsonReader
                            .skipValue();
                }
            }

            jsonReader
                    .endObject();
            resp
                    = new ResponseData();

            resp
                    .responseCode = response;
            if (body != null)
                resp
                        .body
                        = body;
            resp
                    .latencyMs
                    = latency;
            resp
                    .headers
                    = hashMap;
        } catch (IOException
                         | IllegalStateException
                         | NumberFormatException
                         | AssertionError error) {
            // Malformed JSON, wrong value types and truncated input all come out as this one
            // exception, with the original error as its cause.
            throw new zzfcw(
                    "Unable to parse Response",
                    error);
        } finally {
            // Runs on success and on failure. Closing the reader also closes the stream it wraps.
            ioutil.StreamUtils.closeQuietly(reader);
        }

        // In this role, payload must be a JSONObject and holder a RequestInfo, as set through the
        // three-argument constructor.
        return new ParsedResponse
                (
                        resp
                        ,
                        (JSONObject) this
                                .payload,
                        (RequestInfo) this.holder);
    }

    public BillingBroadcastReceiver(
            RequestParams 
            request) {
        // holder stays null for this role.
        this.kind = 2;
        this.payload = request;
    }

    public BillingBroadcastReceiver(
            SuccessListener 
            successListener,
            com.google.android.gms.internal.ads.g_2
                    failureListener
    ) {
        this.kind = 5;
        this.payload = successListener;
        this.holder = failureListener;
    }

    public BillingBroadcastReceiver(
            Object payload,
            Object holder,
            int kind)
    {
        // Lets callers pick any role directly, for example the parser, error-handler or factory
        // roles that no other constructor sets up.
        this.kind = kind;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public final void onResult(Object result) {
        // Only the argument's type is checked here.
        switch (this.kind) {
            case 5:
                final ResultEvent event
                        = (ResultEvent) result;
                break;

            default:
                final ResultEvent otherEvent
                        = (ResultEvent) result;
                break;
        }
    }

    @Override
    public final void onComplete(Object result) {
    }

    @Override
    public final void onError(Throwable error) {
        // The error is recorded and the request deactivated before release, so the tracker
        // receives it already in its final state.
        final PendingRequest request = (PendingRequest) this.holder;
        request.setError(error);
        request.setActive(false);
        ((RequestTracker) this.payload)
        .release(request);
    }

    @Override
    public final RequestSpec buildRequest() {
        final com.google.android.gms.internal.ads.l_2 request = (com.google.android.gms.internal.ads.l_2) this.payload;
        RequestFactory holderValue = (RequestFactory) holder;
        // Fails fast with NullPointerException before the delegate factory in holder is asked to
        // build anything.
        Objects.requireNonNull(request);
        // The delegate's spec is wrapped, together with fields read from the payload and a
        // listener bound to it.
        RequestSpec spec = holderValue.buildRequest();
        final RequestListener listener = new RequestListener(request, 4);

        String label = request.w;
        int size = request.x;

        return ((new ContextRequest(request.j, spec, label, size, request, listener)));
    }

    public final PurchaseUpdateListener
    getListener() 
    {
        return ((PurchaseUpdateReceiver) this.holder)
                .listener;
    }

    public final void
    registerReceiver(
            boolean isV2Supported)
    {
        // One filter matches both actions. Whether registration actually happens, and the
        // isRegistered flag, are left to PurchaseUpdateReceiver.register.
        IntentFilter
                purchasesUpdatedIntentFilter
                = new IntentFilter(
                "com.android.vending.billing.PURCHASES_UPDATED");
        ((Context)
                this
                        .payload)
                .getApplicationContext()
                .getPackageName();
        purchasesUpdatedIntentFilter
                .addAction(
                        "com.android.vending.billing.ALTERNATIVE_BILLING");
        ((PurchaseUpdateReceiver) this
                .holder)
                .register(
                        (Context)
                                this
                                        .payload,
                        purchasesUpdatedIntentFilter);
    }
}
