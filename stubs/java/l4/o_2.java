// Stand-in for the User Messaging Platform's consent form loader (renamed l4.o_2): forms load at once.
package l4;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import v4.ConsentForm;
import v4.OnConsentFormLoadFailureListener;
import v4.OnConsentFormLoadSuccessListener;

public class o_2 {
    public final Executor b = Runnable::run;
    /** The consent form available for this user; none while consent is not required. */
    public final AtomicReference<ConsentForm> c = new AtomicReference<>();
    /** A loaded form waiting to be shown. */
    public final AtomicReference<ConsentForm> d = new AtomicReference<>();

    public void a(OnConsentFormLoadSuccessListener successListener, OnConsentFormLoadFailureListener failureListener) {
        successListener.onConsentFormLoadSuccess(new ConsentForm());
    }
}
