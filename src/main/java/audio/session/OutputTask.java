/*
 * Carries one output-file step to the session's workerExecutor, with its kind set by the
 * constructor used. The reason constructor always gives 4, the error constructor gives 3, and the
 * sample-range constructor takes the kind passed, which the session sets to 1. Kinds 0 and 2
 * register the file with the output sink under its generation id, while kinds 1 and 3 only call
 * getClass on the sink. Kind 4 removes the file for the id from the sink's map and, if it was
 * there, posts a RecordedFileTask for it on the sink's handler.
 */
package audio.session;

import android.os.Handler;

import app.holder.SharedHolder;

import compat.RecordingIndicator;

import java.io.File;
import java.util.HashMap;

import org.telegram.messenger.RecordedFileTask;
import org.telegram.messenger.RecorderDelegate;

public final class OutputTask implements Runnable {
    public final int kind;
    public final AudioRecordingSession session;
    public final OutputGeneration output;

    public OutputTask(AudioRecordingSession session, OutputGeneration output, int reason) {
        this.kind = 4;
        this.session = session;
        this.output = output;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                session.outputSink.putFile(output.generationId, output.file);
                return;
            case 1:
                session.outputSink.getClass();
                return;
            case 2:
                session.outputSink.putFile(output.generationId, output.file);
                return;
            case 3:
                session.outputSink.getClass();
                return;
            default:
                SharedHolder sink = session.outputSink;
                long id = output.generationId;
                File file;
                // Removal happens under the map's monitor, so a second kind-4 task for the same id
                // finds nothing and posts nothing.
                synchronized (((RecordingIndicator) sink.second).drawable) {
                    file = (File) ((HashMap) ((RecordingIndicator) sink.second).scaleAnimator).remove(Long.valueOf(id));
                }
                if (file != null) {
                    Handler handler = (Handler) ((RecordingIndicator) sink.second).alpha;
                    RecorderDelegate delegate = (RecorderDelegate) sink.first;
                    handler.post(new RecordedFileTask(sink, id, delegate, file, 0));
                }
                return;
        }
    }

    public OutputTask(AudioRecordingSession session, OutputGeneration output, long startSample, long sampleCount, int kind) {
        this.kind = kind;
        this.session = session;
        this.output = output;
    }

    public OutputTask(AudioRecordingSession session, OutputGeneration output, Exception error) {
        this.kind = 3;
        this.session = session;
        this.output = output;
    }

}
