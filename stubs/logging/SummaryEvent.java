/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the summary of one detection: its outcome and whether the labeller was cold.
 */
package logging;

public final class SummaryEvent {
    public final Object settings;
    public final Object result;
    public final Object coldStart;

    public SummaryEvent(EventBuilder builder) {
        this.settings = builder.settings;
        this.result = builder.payload;
        this.coldStart = builder.info;
    }
}
