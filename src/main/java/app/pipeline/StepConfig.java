package app.pipeline;

import ya.RuntimeConfig;

/**
 * Pairs a PipelineStep with a RuntimeConfig; neither field is reassigned after construction.
 */
public final class StepConfig {
    public final RuntimeConfig config;
    public final PipelineStep step;

    public StepConfig(PipelineStep pipelineStep, RuntimeConfig runtimeConfig) {
        this.step = pipelineStep;
        this.config = runtimeConfig;
    }
}
