package se.braravo.android.version;

/**
 * Called once when the consent step is done.
 */
public interface ConsentListener {
    void onFinished();
}
