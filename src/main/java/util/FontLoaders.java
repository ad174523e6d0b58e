package util;

import support.TypefaceLoader;

/** The loader that makes typefaces from provider fonts. */
public final class FontLoaders {
    public static final TypefaceLoader loader = new TypefaceLoader();

    private FontLoaders() {
    }
}
