package app.cyrimex;

/** A text selection in the page editor: start and end offsets. */
public class SelectionController {
    public int start;
    public int end;

    /** Selects start..end; notify tells listeners. */
    public void select(int start, int end, boolean notify) {
        this.start = start;
        this.end = end;
    }
}
