// Stand-in for the ads SDK's internal ad factory (renamed v2.u2_2).
package v2;

public class u2_2 {
}
