package app.colorfilter;

import java.util.ArrayList;

/**
 * The activity's list of screens that ask for their look to apply over the whole window (the QR
 * share screen's backdrop, say): entries come and go with their screens, and the listeners hear
 * each change.
 */
public final class ColorFilterCache {
    public final ArrayList<Object> entries = new ArrayList<>();
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
