/*
 * Wraps one object and exposes it through three interfaces. get returns it as is, accept treats it
 * as a request to send to a remote service, and supply treats it as a games task binding. The
 * interface used decides which type wrapped must have.
 */
package app.scoped;

import android.os.Parcel;

import app.binder.ParcelHelper;
import app.core2.BinderProxy;
import app.gms.api.RemoteCall;
import app.gms.common.BaseClient;
import app.gms.common.ParcelableRequest;
import app.gms.service.ServiceClient;
import app.gms.service.ServiceProxy;
import app.inject.InstanceProvider;
import app.tasks.CompletionSource;

import com.google.android.gms.internal.games_v2.GamesTaskBinding;

import elvonex.ResultSupplier;

/** Wraps a single object that serves as provided value, remote call request or result binding. */
public final class RemoteCallWrapper implements InstanceProvider, RemoteCall, ResultSupplier {

    public final Object wrapped;
    @Override public Object get() {
        return wrapped;
    }

    public RemoteCallWrapper(Object wrap) {
        wrapped = wrap;
    }

    /** Sends the wrapped request to the client's service (transaction 1, one-way) and completes the task. */
    @Override
    public void accept(Object clientArg, Object taskArg) {
        try {
            // Each cast fails with ClassCastException when a value has another type, and the catch
            // below rethrows it unchanged.
            ParcelableRequest request = (ParcelableRequest) wrapped;
            BaseClient client = (ServiceClient) clientArg;
            CompletionSource completionSource = (CompletionSource) taskArg;
            BinderProxy proxy = (ServiceProxy) client.getService();
            Parcel parcel = proxy.obtainData();
            ParcelHelper.writeParcelable(parcel, request);
            try {
                // Transaction code 1 is sent with flag 1 (IBinder.FLAG_ONEWAY) and no reply
                // parcel, so the call does not wait for the service.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
            // The task completes with null only after transact has returned normally.
            completionSource.setResult(null);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object supply() {
        GamesTaskBinding binding = (GamesTaskBinding) wrapped;

        // State 1 is set on the binding before bind receives its client and the CompletionSource
        // taken from completionProvider.
        binding.setState(1);
        return GamesTaskBinding.bind(binding.client, (CompletionSource) binding.completionProvider.get());
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
