package app.pipeline;

import com.google.android.gms.internal.cast.w5_2;

import core.ContextProvider;
import core.Dispatcher;

import components.Monitor;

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

    @Override // components.Monitor
    public final Object create(w5_2 cgf) {
        int i = this.kind;
        if (i == 0) {
            return new PipelineStep((ContextProvider) cgf.a(ContextProvider.class));
        }
        // Every kind other than 0 lands here, pairing the PipelineStep taken from cgf with the
        // Dispatcher.
        return new StepConfig((PipelineStep) cgf.a(PipelineStep.class), (Dispatcher) cgf.a(Dispatcher.class));
    }
}
