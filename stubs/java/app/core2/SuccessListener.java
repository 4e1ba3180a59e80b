// Stand-in for the ads SDK's success listener (renamed app.core2.SuccessListener).
package app.core2;

public class SuccessListener {
}
