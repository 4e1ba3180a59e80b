/*
 * Asynchronous interface whose four methods each return a u4.e_2; ElvoNexRepository submits its
 * requests through connect.
 */
package elvonex;

public interface ElvoNexProvider {

    u4.e_2 getStatus();

    u4.e_2 getPlayer();

    u4.e_2 getSession();

    u4.e_2 connect(androidx.lifecycle.o_2 request);
}
