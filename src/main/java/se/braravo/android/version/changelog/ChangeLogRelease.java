/*
 * Plain data for one release: version name, code, date text, autoShow flag, and change texts in
 * document order, which the loader fills after construction.
 */
package se.braravo.android.version.changelog;

import java.util.ArrayList;

public class ChangeLogRelease {
    public String versionName;
    public int versionCode;
    public String versionDate;
    public boolean autoShow = false;
    public ArrayList<String> changes = new ArrayList<>();

    public ChangeLogRelease(String versionName, int versionCode, String versionDate, boolean autoShow) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.versionDate = versionDate;
        this.autoShow = autoShow;
    }
}
