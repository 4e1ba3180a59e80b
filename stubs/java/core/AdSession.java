// Stand-in for the ads SDK's Open Measurement ad session (renamed core.AdSession).
package core;

public class AdSession {
}
