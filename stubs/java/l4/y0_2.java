// Stand-in for the User Messaging Platform's ConsentInformation (renamed l4.y0_2): consent not required, ads requestable.
package l4;

import com.google.android.ump.ConsentInformation;

import v4.ConsentRequestParameters;

public class y0_2 implements ConsentInformation {
    /** Set only by tests (same package under src/test): privacy options are then required. */
    static boolean privacyRequired = false;

    public final d1_2 b = new d1_2();
    public final o_2 c;
    public final Object d = new Object();
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public ConsentRequestParameters h;

    y0_2(o_2 formLoader) {
        c = formLoader;
    }

    /** Whether a consent information update was requested. */
    public boolean e() {
        synchronized (d) {
            return f;
        }
    }

    /** Marks a retry of the update as in progress or done. */
    public void d(boolean retrying) {
        synchronized (e) {
            g = retrying;
        }
    }

    /** 1: NOT_REQUIRED. */
    public int getConsentStatus() {
        return 1;
    }

    public boolean canRequestAds() {
        return true;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyRequired ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
