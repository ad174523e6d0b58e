package org.telegram.messenger;

/** Another name of NotificationCenter under which part of the code calls it. */
public class wr extends NotificationCenter {
    private wr() {
        super(0);
    }

    /**
     * Has a text view redrawn once the emoji in its text are loaded (i); emoji are drawn as soon
     * as the text is set here, so it is redrawn now.
     */
    public static void i(android.widget.TextView view) {
        view.invalidate();
    }
}
