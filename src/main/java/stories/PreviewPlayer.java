package stories;

import java.io.File;

/** Plays a recorded clip: its source file (or path) and the size of its video. */
public class PreviewPlayer {
    public File file;
    public String path;
    public int videoWidth;
    public int videoHeight;

    /** Plays this source; clear drops what was shown before. */
    public void setSource(File file, String path, boolean clear) {
        this.file = file;
        this.path = path;
        if (clear) {
            videoWidth = 0;
            videoHeight = 0;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
