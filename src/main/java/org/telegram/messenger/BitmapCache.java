package org.telegram.messenger;

import android.graphics.Bitmap;

import java.util.HashMap;

/** Decoded bitmaps by id, kept as they come. */
public class BitmapCache {
    public final HashMap<Long, Bitmap> bitmaps = new HashMap<>();
}
