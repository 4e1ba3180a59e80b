// Stand-in for the ads SDK's ad request parameters (renamed app.core2.RequestParams).
package app.core2;

public class RequestParams {
}
