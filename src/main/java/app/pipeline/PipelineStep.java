package app.pipeline;

import android.content.Context;

import b2.Call;

import ib.IndexedKey;

import ra.RowBinder;

import ya.AppConfig;

import z7.Segmenter;
import z7.SegmenterProvider;

public final class PipelineStep extends Call {

    public final AppConfig appConfig;

    public PipelineStep(AppConfig appConfig) {
        super(8);
        this.appConfig = appConfig;
    }

    @Override // b2.Call
    public final Object create(Object obj) {
        IndexedKey key = (IndexedKey) obj;
        Object defaultValue = StepRunner.defaultValue;
        Segmenter segmenter = SegmenterProvider.get();
        AppConfig config = this.appConfig;
        Context context = config.getContext();
        RowBinder binder = new RowBinder(context);
        return new StepRunner(config, key, segmenter, binder);
    }
}
