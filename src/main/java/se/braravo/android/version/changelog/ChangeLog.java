/*
 * Holds releases in document order; autoShowVersion checks only the first, returning its autoShow
 * flag when versionName matches, otherwise false.
 */
package se.braravo.android.version.changelog;

import java.util.ArrayList;

public class ChangeLog {
    public ArrayList<ChangeLogRelease> items = new ArrayList<>();
    public boolean autoShowVersion(String versionName) {
        if (items.size()>0) {
            if (items.get(0).versionName.equals(versionName))
                return items.get(0).autoShow;
        }
        return false;
    }
}
