// Stand-in for the User Messaging Platform's ConsentDebugSettings (renamed copy v4.ConsentDebugSettings).
package v4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {

    public static class Builder {
        /** Test device hashed ids. */
        public final List<String> a = new ArrayList<>();
        /** Debug geography. */
        public int c;

        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
