package app.tasks3;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.telegram.messenger.FileLog;

/** Saves a loaded bitmap to a file as JPEG (quality 87), off the UI thread; a failure is logged. */
public final class FileSaveTask implements Runnable {
    public final File file;
    public final Bitmap bitmap;

    public FileSaveTask(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 87, out);
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }
}
