package stories;

/** Hears a pick in the recorder's carousel of entries; dismiss closes the carousel. */
public class EntryCarouselListener {
    public final Recorder recorder;
    public boolean shown = true;

    public EntryCarouselListener(Recorder recorder) {
        this.recorder = recorder;
    }

    public void dismiss(boolean animated, boolean byPick) {
        shown = false;
    }
}
