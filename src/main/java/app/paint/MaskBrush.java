package app.paint;

/** A brush that paints into the mask (what a masked layer keeps). */
public class MaskBrush extends Brush {
    public MaskBrush() {
        super(0.5f);
    }

    @Override
    public String shaderName(int pass) {
        return "mask";
    }
}
