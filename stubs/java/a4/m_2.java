// Stand-in for Play Games' internal activity tracker (renamed a4.m_2); it tracks no activity here.
package a4;

import android.app.Activity;
import android.app.Application;

public class m_2 {
    public static m_2 b(Application application) {
        return new m_2();
    }

    /** The current activity. */
    public Activity a() {
        return null;
    }
}
