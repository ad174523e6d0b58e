package wallpaper;

import android.graphics.Bitmap;

/** A loaded wallpaper: its pattern image. */
public class WallpaperInfo {
    public Bitmap image;
    /** The colour under the pattern (0: the theme's), and the file it came from, when known. */
    public int color;
    public String path;

    public WallpaperInfo(Bitmap image, int color, String path) {
        this.image = image;
        this.color = color;
        this.path = path;
    }
}
