// Stand-in for Play Games' GamesSignInClient (renamed holder elvonex.SignInModuleHolder): the local player is signed in.
package elvonex;

import gamesapi.SignInResult;

import tasks.GamesTask;

public class SignInModuleHolder {
    public final Module module = new Module();

    public static class Module {
        public GamesTask<SignInResult> checkSignIn() {
            return new GamesTask<>(new SignInResult(true));
        }

        public GamesTask<SignInResult> requestSignIn() {
            return new GamesTask<>(new SignInResult(true));
        }
    }
}
