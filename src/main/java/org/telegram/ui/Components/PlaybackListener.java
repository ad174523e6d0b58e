package org.telegram.ui.Components;

/** Follows an audio output: the position played, and the format it was set up with. */
public interface PlaybackListener {
    void onPlaybackPosition(long positionUs);

    void onAudioFormat(int encoding, boolean passthrough, boolean tunneling, int sampleRate, int channelCount,
            long bufferSizeUs, boolean offload, boolean spatialized, long startMediaTimeUs);
}
