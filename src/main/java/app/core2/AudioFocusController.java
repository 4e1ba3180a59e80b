/*
 * Tracks whether audio focus should be held, requests or abandons it to match, and tells the
 * callback after each attempt. start sets wantsFocus, while callers change suspended or volume
 * directly. Those fields are read only in updateFocus, so it must run after they change. System
 * focus changes arrive through onAudioFocusChange, which updates hasFocus and notifies the same
 * callback.
 */
package app.core2;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final FocusStateCallback listener;
    public boolean suspended;
    public boolean hasFocus;
    public boolean wantsFocus;
    public float volume = 1.0F;

    public AudioFocusController(Context context, FocusStateCallback listener) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.listener = listener;
    }

    public final void start() {
        wantsFocus = true;
        updateFocus();
    }

    public final void updateFocus() {
        // Focus is wanted only when it was asked for, the controller is not suspended and volume
        // is above zero; for example, volume 0 while focus is held takes the abandon branch.
        boolean request = wantsFocus && !suspended && volume > 0.0F;
        if (request) {
            if (!hasFocus) {
                AudioManager am = audioManager;
                if (am != null) {
                    hasFocus = am.requestAudioFocus(this, 3, 2) == 1;
                }
            } else {
                return;
            }
        } else if (hasFocus) {
            if (audioManager != null) {
                hasFocus = audioManager.abandonAudioFocus(this) == 0;
            }
        } else {
            return;
        }
        listener.onFocusStateChanged();
    }

    @Override
    public final void onAudioFocusChange(int i) {
        // Positive change codes count as holding focus; zero or negative codes clear it.
        hasFocus = i > 0;
        listener.onFocusStateChanged();
    }
}
