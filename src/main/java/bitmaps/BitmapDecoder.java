package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a bitmap with the options given (sampling, say), from wherever it comes from. */
public interface BitmapDecoder {
    Bitmap decode(BitmapFactory.Options options);
}
