// Stand-in for kotlinx-coroutines' MainCoroutineDispatcher (renamed r5.p0_2).
package r5;

public abstract class p0_2 {
}
