package app.media;

/** The media editor's controls: playback, audio and preview settings of the edited media. */
public interface MediaCallback {
    void setPlaybackRate(float rate);

    void setTempo(float tempo);

    void setPan(float pan);

    void setTranslation(float translation);

    void setScrubPosition(boolean fromUser, float position);

    void setPreviewScale(float scale);

    void setSeekPosition(long position);

    void setLoopPosition(long position);

    void setStartTime(float time);

    void setProgress(float progress);

    void setMultiplier(float multiplier);

    void setMuted(boolean muted);

    void clearTrack();
}
