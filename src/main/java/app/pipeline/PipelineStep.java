/*
 * Turns each IndexedKey given to create into a new StepRunner that combines the stored
 * ContextProvider, a Segmenter from SegmenterProvider and a RowBinder built on that provider's
 * Context.
 */
package app.pipeline;

import android.content.Context;

import base.Call;

import ib.IndexedKey;

import ra.RowBinder;

import core.ContextProvider;

import z7.Segmenter;
import z7.SegmenterProvider;

public final class PipelineStep extends Call {

    public final ContextProvider appConfig;

    public PipelineStep(ContextProvider appConfig) {
        super(8);
        this.appConfig = appConfig;
    }

    @Override // base.Call
    public final Object create(Object obj) {
        // Any argument that is not an IndexedKey fails this cast with ClassCastException.
        IndexedKey key = (IndexedKey) obj;
        Object defaultValue = StepRunner.defaultValue;
        Segmenter segmenter = SegmenterProvider.get();
        ContextProvider config = this.appConfig;
        Context context = config.getContext();
        RowBinder binder = new RowBinder(context);
        return new StepRunner(config, key, segmenter, binder);
    }
}
