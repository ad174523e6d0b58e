package app.pipeline;

import com.google.android.gms.internal.cast.w5_2;

import ya.AppConfig;
import ya.RuntimeConfig;

import r9.Monitor;

public final class ComponentFactory implements Monitor {
    /**
     * Shared instances, one for each kind.
     */
    public static final ComponentFactory stepFactory = new ComponentFactory(0);
    public static final ComponentFactory pairFactory = new ComponentFactory(1);

    // 0 builds a PipelineStep, anything else a StepConfig
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    @Override // r9.Monitor
    public final Object create(w5_2 cgf) {
        int i = this.kind;
        if (i == 0) {
            return new PipelineStep((AppConfig) cgf.a(AppConfig.class));
        }
        // Every kind other than 0 lands here, pairing the PipelineStep taken from cgf with the
        // RuntimeConfig.
        return new StepConfig((PipelineStep) cgf.a(PipelineStep.class), (RuntimeConfig) cgf.a(RuntimeConfig.class));
    }
}
