package app.pipeline;

import core.ContextProvider;
import ib.IndexedKey;
import ra.RowBinder;
import z7.Segmenter;

/** The segmentation step made for one options key: it keeps the context, options, engine and model loader it runs with. */
public final class StepRunner {
    /** Read before a runner is made, so that the class is set up first. */
    public static final Object defaultValue = new Object();

    public final ContextProvider config;
    public final IndexedKey key;
    public final Segmenter segmenter;
    public final RowBinder binder;

    public StepRunner(ContextProvider config, IndexedKey key, Segmenter segmenter, RowBinder binder) {
        this.config = config;
        this.key = key;
        this.segmenter = segmenter;
        this.binder = binder;
    }
}
