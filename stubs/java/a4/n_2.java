// Stand-in for Play Games' internal safe-parcelable base (renamed a4.n_2).
package a4;

public abstract class n_2 extends r3.a_2 {
}
