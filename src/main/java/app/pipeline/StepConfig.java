package app.pipeline;

import core.Dispatcher;

/**
 * Pairs a PipelineStep with a Dispatcher; neither field is reassigned after construction.
 */
public final class StepConfig {
    public final Dispatcher config;
    public final PipelineStep step;

    public StepConfig(PipelineStep pipelineStep, Dispatcher runtimeConfig) {
        this.step = pipelineStep;
        this.config = runtimeConfig;
    }
}
