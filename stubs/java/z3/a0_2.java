// Stand-in for Play Games' GamesOptions (renamed z3.a0_2).
package z3;

public class a0_2 implements n3.a_2.c_2 {
}
