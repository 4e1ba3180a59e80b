// Stand-in for Google Mobile Ads' QueryInfoGenerationCallback (renamed androidx.activity.result.c_2).
package androidx.activity.result;

public abstract class c_2 {
}
