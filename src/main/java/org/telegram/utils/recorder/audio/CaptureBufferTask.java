package org.telegram.utils.recorder.audio;

import java.nio.ByteBuffer;

/** Encoder thread: kind 0 encodes one captured buffer and returns it to the pool, kind 1 ends the file. */
public final class CaptureBufferTask implements Runnable {
    public final int kind;
    public final AudioCapture recorder;
    public final ByteBuffer buffer;

    public CaptureBufferTask(int kind, AudioCapture recorder, ByteBuffer buffer) {
        this.kind = kind;
        this.recorder = recorder;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        if (kind == 1) {
            recorder.finishEncoding();
            return;
        }
        try {
            // After a failure the remaining buffers are only returned.
            if (recorder.failure == null && recorder.encoder != null) {
                recorder.encode(buffer, false);
            }
        } catch (RuntimeException e) {
            recorder.failure = e;
            recorder.requestStop();
        } finally {
            recorder.pendingBuffers.decrementAndGet();
            recorder.recycleBuffer(buffer);
        }
    }
}
