package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** Draws emoji with the emoji font: its typeface and its metadata table. */
public class DrawableRenderer {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public DrawableRenderer(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
