package app.paint;

/** A brush that takes paint away. */
public class EraserBrush extends Brush {
    public EraserBrush() {
        super(0.5f);
    }

    @Override
    public String shaderName(int pass) {
        return "eraser";
    }
}
