package app.tasks3;

import java.io.File;
import java.util.ArrayList;

/**
 * The edit settings of a media item, or of one of its tracks: playback, mix and trim values. changed
 * is set by every setter that needs the media redone.
 */
public final class MediaEditInfo {
    public float playbackRate = 1f;
    public float tempo = 1f;
    public float pan;
    public float translation;
    public float scrubPosition;
    public float previewScale = 1f;
    public long seekPosition;
    public long loopPosition;
    public float startTime;
    public float alpha = 1f;
    public float multiplier = 1f;
    public float volume = 1f;
    public float trim;
    public long duration;
    public boolean changed;
    /** The item's tracks, each with its own settings. */
    public ArrayList tracks;
    public File tempFile;
    public String tempFilePath;
}
