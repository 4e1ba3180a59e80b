// Stand-in for Play Billing's ConsumeParams (relocated to billing; field a is the purchase token).
package billing;

public class ConsumeParams {
    public String a;
}
