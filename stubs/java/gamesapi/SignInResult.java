// Stand-in for Play Games' AuthenticationResult (renamed gamesapi.SignInResult).
package gamesapi;

public class SignInResult {
    public final boolean success;

    public SignInResult(boolean success) {
        this.success = success;
    }
}
