// Stand-in for an ads SDK request builder (renamed app.core2.RequestFactory).
package app.core2;

public interface RequestFactory {
    RequestSpec buildRequest();
}
