// Stand-in for the ads SDK's reflective signal host.
package app.core2;

import java.lang.reflect.Method;

public class ReflectionHost {
    public TimingStats stats;

    public Method findMethod(String className, String methodName) {
        return null;
    }
}
