package org.telegram.ui;

import android.graphics.Bitmap;

import java.util.List;

/** Where the subjects cut out of a photo go: the photo and its segments (none when nothing was cut). */
public interface CutoutTarget {
    void onSegments(Bitmap source, List segments);
}
