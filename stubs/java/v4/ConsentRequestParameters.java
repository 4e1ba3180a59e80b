// Stand-in for the User Messaging Platform's ConsentRequestParameters (renamed copy v4.ConsentRequestParameters).
package v4;

public class ConsentRequestParameters {

    public static class Builder {
        /** Debug settings. */
        public ConsentDebugSettings a;
    }

    public ConsentRequestParameters(Builder builder) {
    }
}
