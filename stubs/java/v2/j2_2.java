// Stand-in for the ads SDK's internal ad request (renamed v2.j2_2).
package v2;

public class j2_2 {
}
