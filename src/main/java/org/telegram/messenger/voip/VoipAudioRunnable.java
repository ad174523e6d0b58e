/*
 * Runnable that defers one of two audio-setting calls on VoIPService, using the service and
 * AudioManager it stored at construction; the mode fixed then picks the call when run() executes.
 */
package org.telegram.messenger.voip;

import android.media.AudioManager;

public final class VoipAudioRunnable implements Runnable {
    public final AudioManager audioManager;
    public final VoIPService service;
    public final int mode;

    public VoipAudioRunnable(VoIPService service, AudioManager audioManager, int mode) {
        this.mode = mode;
        this.service = service;
        this.audioManager = audioManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls applyAudioSettings; every other value, not only 1, goes to
        // updateAudioSettings.
        switch (this.mode) {
            case 0:
                VoIPService.applyAudioSettings(this.service, this.audioManager);
                return;
            default:
                VoIPService.updateAudioSettings(this.service, this.audioManager);
                return;
        }
    }
}
