// Stand-in for the ads SDK's ad response listener binder interface.
package app.core2;

import android.os.IInterface;

public interface ResponseListener extends IInterface {
}
