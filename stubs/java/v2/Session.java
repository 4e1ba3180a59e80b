// Stand-in for an ads SDK session type (renamed v2.Session).
package v2;

public interface Session {
}
