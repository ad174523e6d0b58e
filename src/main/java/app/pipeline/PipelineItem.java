package app.pipeline;

import java.util.function.Supplier;

/** One step of the on-device ML pipeline as its log records name it: provider gives its name. */
public final class PipelineItem {
    public final Supplier<String> provider;

    public PipelineItem(Supplier<String> provider) {
        this.provider = provider;
    }
}
