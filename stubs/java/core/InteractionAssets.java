// Stand-in for the ads SDK's list of native ad asset names that take clicks (renamed core.InteractionAssets).
package core;

import java.util.List;

public class InteractionAssets {
    public static final List<String> NAMES = List.of();
}
