// Stand-in for the ads SDK's request specification (renamed app.core2.RequestSpec).
package app.core2;

public class RequestSpec {
}
