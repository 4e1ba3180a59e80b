// Stand-in for Kotlin's Intrinsics (renamed app.core2.ParamChecks; ca.k is the same check).
package app.core2;

public final class ParamChecks {

    public static void checkNotNullParameter(Object value, String paramName) {
        ca.k(value, paramName);
    }
}
