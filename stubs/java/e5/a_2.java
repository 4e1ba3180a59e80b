// Stand-in for Kotlin's AbstractCoroutineContextElement (renamed e5.a_2).
package e5;

public abstract class a_2 {
    public a_2(Object key) {
    }
}
