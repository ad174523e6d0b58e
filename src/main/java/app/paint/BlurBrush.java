package app.paint;

/** A brush that paints the picture blurred (its shader reads the blur layer). */
public class BlurBrush extends Brush {
    public BlurBrush() {
        super(0.5f);
    }

    @Override
    public String shaderName(int pass) {
        return "blur";
    }
}
