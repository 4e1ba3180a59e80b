// Stand-in for Play Games' internal sign-in call (renamed e2.j_2).
package e2;

import elvonex.SignInRequest;

public class j_2 {
    public j_2(n3.c_2 client, SignInRequest request) {
    }
}
