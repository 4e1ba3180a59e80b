// Stand-in for the ads SDK's mediation adapter (renamed core.MediationAdapter).
package core;

public class MediationAdapter {
}
