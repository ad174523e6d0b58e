package app.work;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes the bitmap it stands for, with the given options (null when it cannot be read). */
public interface PendingWork {
    Bitmap decodeBitmap(BitmapFactory.Options options);
}
