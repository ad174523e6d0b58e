package app.effects;

/** The pressed and highlighted state of a tag button; reset leaves it at rest. */
public class TagButtonState {
    public boolean pressed;
    public float progress;

    public void reset() {
        pressed = false;
        progress = 0f;
    }
}
