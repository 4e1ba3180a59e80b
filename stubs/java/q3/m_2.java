// Stand-in for Play services' Objects helper (renamed q3.m_2) with its ToStringHelper.
package q3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class m_2 {
    public static boolean a(Object x, Object y) {
        return Objects.equals(x, y);
    }

    public static class a_2 {
        private final Object mInstance;
        private final List<String> mFields = new ArrayList<>();

        public a_2(Object instance) {
            mInstance = instance;
        }

        /**
         * A null name becomes "null=value" in this stub, while Play services throws
         * NullPointerException.
         */
        public a_2 a(String name, Object value) {
            mFields.add(name + "=" + value);
            return this;
        }

        public String toString() {
            return mInstance.getClass().getSimpleName() + "{" + String.join(", ", mFields) + "}";
        }
    }
}
