package telemetry;

import app.media.ChoiceOption;

/** A detector's options in a log record: the run's duration, its options and whether it was on. */
public final class OptionsInfo {
    public final long durationMs;
    public final Object options;
    public final boolean enabled;

    public OptionsInfo(ChoiceOption option) {
        this.durationMs = option.durationMs;
        this.options = option.options;
        this.enabled = option.enabled;
    }
}
