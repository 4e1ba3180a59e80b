// Stand-in for androidx ConstraintHelper (R8-renamed methods f, g, i).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;

public class ConstraintHelper extends View {

    protected int[] mIds;
    protected int mCount;

    public ConstraintHelper(Context context) {
        super(context);
    }

    protected void f(ConstraintLayout layout) {
    }

    public void g(ConstraintLayout layout) {
    }

    public void i() {
    }
}
