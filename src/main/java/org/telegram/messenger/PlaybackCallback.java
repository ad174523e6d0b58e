package org.telegram.messenger;

/** An audio block's player: volume and lifecycle. */
public interface PlaybackCallback {
    void setVolume(float volume);

    void setPlayerVolume(float volume);

    void onPause();

    void onDestroy();
}
