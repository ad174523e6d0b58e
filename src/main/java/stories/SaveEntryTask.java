/*
 * Copies a preview size onto an entry and marks the recorder's entry as edited when either
 * captured flag is set. It then posts next to the UI thread.
 */
package stories;

/** Keeps an entry's preview size and paint state from the editor, then runs what comes next. */
public class SaveEntryTask implements Runnable {
    public final Recorder recorder;
    public final EditorPreviewView preview;
    public final int width;
    public final int height;
    public final MediaEntry entry;
    public final boolean painted;
    public final boolean changed;
    public final Runnable next;
    public final int kind;

    public SaveEntryTask(Recorder recorder, EditorPreviewView preview, int width, int height, MediaEntry entry,
                         boolean painted, boolean changed, Runnable next, int kind) {
        this.recorder = recorder;
        this.preview = preview;
        this.width = width;
        this.height = height;
        this.entry = entry;
        this.painted = painted;
        this.changed = changed;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        entry.previewWidth = width;
        entry.previewHeight = height;
        // Uses the changed and painted flags captured at construction, not the preview's current
        // hasChanges, so preview edits made after the task was built do not change this result.
        recorder.entryEdited = changed || painted;
        org.telegram.messenger.AndroidUtilities.runOnUiThread(next);
    }
}
