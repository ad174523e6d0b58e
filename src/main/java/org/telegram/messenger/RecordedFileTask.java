package org.telegram.messenger;

import java.io.File;

/**
 * Main thread: the file of a recording output that was invalidated while still pending (kind 0)
 * is no longer wanted, so it is deleted.
 */
public final class RecordedFileTask implements Runnable {
    public final Object sink;
    public final long id;
    public final RecorderDelegate delegate;
    public final File file;
    public final int kind;

    public RecordedFileTask(Object sink, long id, RecorderDelegate delegate, File file, int kind) {
        this.sink = sink;
        this.id = id;
        this.delegate = delegate;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (file.exists() && !file.delete()) {
            FileLog.e("recording output not deleted: " + file.getName());
        }
    }
}
