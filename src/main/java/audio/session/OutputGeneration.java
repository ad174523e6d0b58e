/*
 * One output file and its generation id; updateWrittenSamples and invalidateOutput check accepting
 * and finished under the session lock.
 */
package audio.session;

import java.io.File;

public final class OutputGeneration {
    public final long generationId;
    public final File file;
    public long writtenSamples;
    public boolean accepting = true;
    public boolean finished;

    public OutputGeneration(long generationId, File file) {
        this.generationId = generationId;
        this.file = file;
    }
}
