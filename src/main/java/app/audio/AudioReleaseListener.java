package app.audio;

/** Told on its handler's thread once an audio track has been released. */
public interface AudioReleaseListener {
    void onAudioTrackReleased();
}
