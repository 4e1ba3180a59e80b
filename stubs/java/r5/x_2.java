// Stand-in for kotlinx-coroutines' Delay (renamed r5.x_2).
package r5;

public interface x_2 {
}
