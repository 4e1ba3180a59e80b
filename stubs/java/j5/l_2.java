// Stand-in for Kotlin's Function1 (renamed j5.l_2, invoke is h).
package j5;

public interface l_2<P1, R> {
    R h(P1 p1);
}
