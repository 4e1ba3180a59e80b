// Stand-in for the ads SDK's boolean condition interface.
package billing;

public interface Condition {
    boolean isMet();
}
