package app.model;

import app.media.ChoiceOption;

/** A pipeline step's run in a log record (a kind 12 option): the step's name, its media source and the time it took (ms). */
public final class ChoiceWrapper {
    public final Object label;
    public final Object source;
    public final long elapsedMs;

    public ChoiceWrapper(ChoiceOption option) {
        this.label = option.label;
        this.source = option.source;
        this.elapsedMs = option.elapsed;
    }
}
