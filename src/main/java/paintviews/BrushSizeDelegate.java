package paintviews;

/** The brush size slider reads and sets the current brush's size through this. */
public interface BrushSizeDelegate {
    float get();

    void set(float size);
}
