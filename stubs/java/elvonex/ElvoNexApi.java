// Stand-in for Play Games' internal connect API (renamed elvonex.ElvoNexApi).
package elvonex;

public interface ElvoNexApi {
    u4.e_2 connect(SignInRequest signInRequest, boolean reconnect);
}
