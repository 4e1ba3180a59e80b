/*
 * Sends ad and signal requests over Binder. Each method packs its request and a callback listener
 * into a parcel and sends it under a fixed transaction code, returning nothing to the caller.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;

public final class AdsServiceProxy extends BinderProxy implements AdsService {
	public AdsServiceProxy(IBinder paramIBinder) {
		super(paramIBinder, "com.google.android.gms.ads.internal.request.IAdsService", 0);
	}
	
	@Override
	public final void requestAds(AdRequest paramRequest, ResponseListener paramResponseListener) {
		Parcel localParcel = obtainParcel();
		ParcelWriter.writeParcelable(localParcel, paramRequest);
		ParcelWriter.writeStrongInterface(localParcel, paramResponseListener);
		// Code 1 selects the ads call. The request is written before the listener, so the
		// receiving side must read them in that same order.
		sendTransaction(1, localParcel);
	}
	
	@Override
	public final void requestSignals(SignalRequest paramSignalRequest, ResponseListener paramResponseListener) {
		Parcel localParcel = obtainParcel();
		ParcelWriter.writeParcelable(localParcel, paramSignalRequest);
		ParcelWriter.writeStrongInterface(localParcel, paramResponseListener);
		// Signal requests use code 3 with the same request-then-listener layout as requestAds.
		sendTransaction(3, localParcel);
	}
}
