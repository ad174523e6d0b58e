package org.telegram.messenger.voip;

import android.media.AudioManager;

/** STAND-IN for the call's audio routing, a device host that is not rebuilt: it routes to the speaker or not. */
public final class VoipAudioManager {
    private VoipAudioManager() {
    }

    public static void applyAudioState(AudioManager manager, boolean speaker) {
        manager.setSpeakerphoneOn(speaker);
    }
}
