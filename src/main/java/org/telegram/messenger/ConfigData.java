package org.telegram.messenger;

import collection.ChatMessagesMap;

/**
 * A small holder of results and settings, tagged with the kind of use: a value, loaded values
 * (e.g. a language pack's strings), a per-dialog messages map, and the owner it belongs to.
 */
public class ConfigData {
    public final int kind;
    public final boolean flag;
    public Object value;
    public Object values;
    public Object messagesMap = new ChatMessagesMap<>();
    public Object owner;

    public ConfigData(int kind) {
        this(kind, false);
    }

    public ConfigData(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** The screen a listener of kind 24 serves (PremiumFragment's link state). */
    public Object target;

    public ConfigData(Object target, int kind) {
        this(kind, false);
        this.target = target;
    }
    /**
     * Kind 24: the screen's tasks by number (0 redraws the screen, the others are its timed steps),
     * run on the UI thread.
     */
    public final java.util.HashMap<Integer, Runnable> tasks = new java.util.HashMap<>();

    /** The state changed: the screen is drawn again. */
    public void onChanged() {
        Runnable redraw = tasks.get(0);
        if (redraw != null) {
            redraw.run();
        }
    }

    public void post(int task, long delayMs) {
        Runnable runnable = tasks.get(task);
        if (runnable != null) {
            AndroidUtilities.cancelRunOnUIThread(runnable);
            AndroidUtilities.runOnUIThread(runnable, delayMs);
        }
    }

    public void cancel(int task) {
        Runnable runnable = tasks.get(task);
        if (runnable != null) {
            AndroidUtilities.cancelRunOnUIThread(runnable);
        }
    }

    /** The screen is shown again: its first step (task 1) runs now. */
    public void resume() {
        post(1, 0L);
    }
}
