/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a log event ready to be written: its envelope (an Options, or the segmenter's support.Options2) and its priority.
 */
package graphics;

public final class ColorFilterCache {
    public final Object event;
    public final int priority;
    /** The same name also carries a web app's bottom-bar state (app.callback.CallbackDispatcher 6): its colour and two TabData buttons. */
    public int color;
    public Object firstButton;
    public Object secondButton;

    public ColorFilterCache(Object event, int priority) {
        this.event = event;
        this.priority = priority;
    }
}
