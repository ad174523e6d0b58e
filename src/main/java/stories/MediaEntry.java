package stories;

import java.io.File;
import java.util.ArrayList;

/**
 * A story being made: a video file (or a collage of entries), its size, its preview size, how it
 * was captured and how far it is loaded.
 */
public class MediaEntry {
    public File file;
    public String filePath;
    public long durationMs;
    public int width;
    public int height;
    public int previewWidth;
    public int previewHeight;
    public boolean captureFlag;
    public int captureMode;
    public float progress;
    public boolean committed;
    public boolean prepared;
    public Object layout;
    public ArrayList<MediaEntry> parts;

    public static MediaEntry fromVideo(File file, String path, long durationMs) {
        MediaEntry entry = new MediaEntry();
        entry.file = file;
        entry.filePath = path;
        entry.durationMs = durationMs;
        return entry;
    }

    public static MediaEntry fromLayout(Object layout, ArrayList<MediaEntry> parts) {
        MediaEntry entry = new MediaEntry();
        entry.layout = layout;
        entry.parts = new ArrayList<>(parts);
        return entry;
    }

    /** The preview takes the entry's size. */
    public void updateSize() {
        previewWidth = width;
        previewHeight = height;
    }

    /** Keeps the edits made so far. */
    public void commit() {
        committed = true;
    }

    /** Gets the entry ready to be shown. */
    public void prepare() {
        prepared = true;
    }
}
