// Stand-in for the User Messaging Platform's internal entry point (renamed l4.v_2): one consent information and one form loader.
package l4;

import android.content.Context;

public class v_2 {
    private static final v_2 INSTANCE = new v_2();
    private final o_2 mFormLoader = new o_2();
    private final y0_2 mConsentInformation = new y0_2(mFormLoader);

    public static v_2 a(Context context) {
        return INSTANCE;
    }

    /** The consent information. */
    public y0_2 b() {
        return mConsentInformation;
    }

    /** The consent form loader. */
    public o_2 c() {
        return mFormLoader;
    }
}
