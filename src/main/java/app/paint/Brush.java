package app.paint;

import java.util.ArrayList;
import java.util.List;

/** A drawing brush; BRUSHES lists them in the order the brush picker shows. */
public class Brush {
    public static final List<Brush> BRUSHES = new ArrayList<>();

    static {
        BRUSHES.add(new Brush(0.25f));
    }

    public final float defaultSize;

    public Brush(float defaultSize) {
        this.defaultSize = defaultSize;
    }

    /** The brush's kind: its place in BRUSHES. */
    public int getType() {
        return BRUSHES.indexOf(this);
    }

    public float getDefaultSize() {
        return defaultSize;
    }

    /** The name of the shader that draws the brush's strokes (pass 0 draws, others composite). */
    public String shaderName(int pass) {
        return "brush";
    }

    /** How opaque one stroke of the brush is, 0 to 1. */
    public float opacity() {
        return 1F;
    }
}
