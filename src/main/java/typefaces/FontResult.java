package typefaces;

import android.graphics.Typeface;

/** The result of loading a font: status 0 with the typeface, or a failure status. */
public final class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
