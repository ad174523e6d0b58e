package app.holder;

import android.util.SparseArray;

/** A transport stream's section readers by packet id, the tables still awaited, and its mode (2: keeps reading the program table). */
public class StreamExtractor implements extractor.StreamParser {
    public final SparseArray<Object> readers = new SparseArray<>();
    public int remainingTables;
    public final int mode;

    public StreamExtractor(int mode) {
        this.mode = mode;
    }

    public StreamExtractor() {
        this(0);
    }
}
