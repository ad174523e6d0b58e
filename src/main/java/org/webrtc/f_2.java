package org.webrtc;

import audio.session.AudioRecordingSession;
import audio.session.OutputGeneration;

import java.io.File;

/**
 * An app class under a short name. Kind 8, on a recording session's worker: a new output
 * generation's file is handed to the session's output sink as pending.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final Object item;
    public final Object arg;
    public final int kind;

    public f_2(Object target, Object item, Object arg, int kind) {
        this.target = target;
        this.item = item;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRecordingSession session = (AudioRecordingSession) target;
        session.outputSink.putFile(((OutputGeneration) item).generationId, (File) arg);
    }
}
