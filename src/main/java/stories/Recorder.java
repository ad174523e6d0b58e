package stories;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/**
 * The story recorder: it records a clip into outputFile, turns it into the current entry (or a
 * part of the collage), and moves between the camera, the processing state and the editor.
 */
public class Recorder {
    /** The strip of entries made so far. */
    public static class Carousel {
        public int selected = -1;

        public void setSelected(int index) {
            selected = index;
        }
    }

    /** The recording timer; d stops it. */
    public static class Timer {
        public boolean running;

        public void d() {
            running = false;
        }
    }

    /** The bottom bar; b shows or hides it. */
    public static class BottomBar {
        public boolean shown = true;

        public void b(boolean show, boolean animated) {
            shown = show;
        }
    }

    /** The options panel; r closes it. */
    public static class Panel {
        public boolean open;

        public void r() {
            open = false;
        }
    }

    /** A layout of several clips: active in collage mode, l adds a part and tells whether the layout is full. */
    public static class Collage {
        public boolean active;
        public int slots;
        public Object layout;
        public final ArrayList<MediaEntry> content = new ArrayList<>();

        public boolean j() {
            return active;
        }

        public boolean l(MediaEntry part) {
            content.add(part);
            return content.size() >= slots;
        }

        public Object getLayout() {
            return layout;
        }

        public ArrayList<MediaEntry> getContent() {
            return content;
        }
    }

    public final int currentAccount;
    public final ArrayList<MediaEntry> entries = new ArrayList<>();
    public final Carousel carousel = new Carousel();
    public final Timer timer = new Timer();
    public final BottomBar bottomBar = new BottomBar();
    public final Panel f2 = new Panel();
    public final Collage collage = new Collage();
    public PreviewPlayer previewPlayer;
    public PreviewPlayer videoPlayer;
    public EditorPreviewView previewView;
    public PreviewContainer previewContainer;
    public RecordControl recordControl;
    public FlashControl flashControl;
    public MediaEntry currentEntry;
    public File outputFile;
    public boolean switchingEntry;
    public boolean recordingVideo;
    public boolean awaitingResult;
    public boolean entryEdited;
    public boolean captureFlag;
    public int captureMode;
    public boolean controlsShown = true;
    public boolean cameraActive = true;
    public boolean processing;
    public boolean editorOpen;

    public Recorder(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    public boolean isRecording() {
        return recordingVideo;
    }

    public void showControls(boolean show, boolean animated) {
        controlsShown = show;
    }

    public void setCameraActive(boolean active) {
        cameraActive = active;
    }

    public void showProcessing(boolean show, boolean animated) {
        processing = show;
    }

    public void runDelayed(Runnable action, long delayMs) {
        AndroidUtilities.runOnUiThread(action, delayMs);
    }

    public void openEditor(boolean animated) {
        processing = false;
        editorOpen = true;
    }
}
