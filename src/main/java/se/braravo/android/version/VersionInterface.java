package se.braravo.android.version;

/**
 * Callbacks of VersionManager.checkVersion.
 */
public interface VersionInterface {
    /** Called once the version check, consent step and change log are done. */
    void versionOK();

    /** Called once per version-code step after an update, from the step's code to the package's. */
    void applyUpdates(int fromVersionCode, int toVersionCode);
}
