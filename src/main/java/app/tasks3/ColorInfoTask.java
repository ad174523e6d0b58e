/*
 * Reads a media file's color description in one step and delivers it in a second. Kind 0 fills
 * host.colorInfo from the selected track's format and, from finally, schedules kind 1 through
 * e0_2.e3. Any other kind passes host.colorInfo to the callback. Because the reschedule sits in
 * finally, the callback runs even when opening or reading the file throws.
 */
package app.tasks3;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.q7_2;

public final class ColorInfoTask implements Runnable {
    public final int kind;
    public final MediaHost host;
    public final MutationInfo callback;

    public ColorInfoTask(MediaHost host, MutationInfo callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MutationInfo cb = callback;
                MediaHost h = host;
                MediaExtractor extractor = null;
                try {
                    ColorInfo info = h.colorInfo;
                    // colorInfo is created before any read, so kind 1 gets a non-null object even
                    // when extraction fails right after.
                    if (info == null) {
                        h.colorInfo = info = new ColorInfo(0);
                    }

                    extractor = new MediaExtractor();
                    extractor.setDataSource(h.file.getAbsolutePath());

                    // MediaController.w chooses the track index that is selected and whose format
                    // is read.
                    int index = MediaController.w(extractor, false);
                    extractor.selectTrack(index);

                    MediaFormat format = extractor.getTrackFormat(index);
                    // A key missing from the format leaves the existing transfer or standard value
                    // unchanged.
                    if (format.containsKey("color-transfer")) {
                        info.transfer = format.getInteger("color-transfer");
                    }
                    if (format.containsKey("color-standard")) {
                        info.standard = format.getInteger("color-standard");
                    }
                    if (format.containsKey("color-range")) {
                        format.getInteger("color-range");
                    }
                } catch (Exception e) {
                    q7_2.g(e);
                } finally {
                    // The extractor is released only if it was constructed. The next task is
                    // scheduled either way.
                    if (extractor != null) {
                        extractor.release();
                    }
                    e0_2.e3(new ColorInfoTask(h, cb, 1));
                }
                break;
            }
            default: {
                callback.apply(host.colorInfo);
                break;
            }
        }
    }



}
