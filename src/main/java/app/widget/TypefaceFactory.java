package app.widget;

import android.graphics.Typeface;

/** Typefaces of a given weight (API 28 and up). */
public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /** The family of tf at weight (100-1000), italic or upright. */
    public static Typeface create(Typeface tf, int weight, boolean italic) {
        return Typeface.create(tf, weight, italic);
    }
}
