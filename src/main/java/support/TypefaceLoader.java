/*
 * Walks the offered fonts in order and builds a typeface from the first one with status 0, a URI
 * and a file that opens. It returns null when none qualifies.
 */
package support;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fonts.FontResult;

/** Builds a typeface from the first usable font a provider offered. */
public class TypefaceLoader {
    public Typeface load(Context context, FontResult[] fonts, int style) {
        for (FontResult font : fonts) {
            if (font == null || font.statusCode != 0 || font.uri == null) {
                continue;
            }
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(font.uri, "r", null)) {
                if (descriptor != null) {
                    // The typeface is built while the descriptor is still open; the try block
                    // closes the descriptor after build returns.
                    return new Typeface.Builder(descriptor.getFileDescriptor()).build();
                }
            } catch (Exception ignored) {
                // The next font is tried.
            }
        }
        return null;
    }
}
