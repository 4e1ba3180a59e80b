// Stand-in for an R8 lambda class that the renamer placed in androidx.lifecycle: it wraps one object (a UMP listener, consent information, or a Play Games request).
package androidx.lifecycle;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import v4.ConsentForm;
import v4.OnConsentFormLoadFailureListener;

public class o_2 implements OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object a;

    public o_2(Object wrapped) {
        a = wrapped;
    }

    /** A form that fails to load is reported to the wrapped dismissed listener. */
    public void onConsentFormLoadFailure(FormError error) {
        ((ConsentForm.OnConsentFormDismissedListener) a).onConsentFormDismissed(error);
    }

    /** A failed retry of the consent update ends the retry of the wrapped consent information. */
    public void onConsentInfoUpdateFailure(FormError error) {
        ((l4.y0_2) a).d(false);
    }
}
