package app.paint;

/** A brush from the preset list of the paint screen. */
public class PresetBrush {
    public final int index;

    public PresetBrush(int index) {
        this.index = index;
    }
}
