package state;

import java.util.HashSet;

/** A request shown to the user: active while it waits, completed once answered; listeners hear the end. */
public class RequestState {
    public boolean active;
    public boolean completed;
    public final HashSet<Runnable> listeners = new HashSet<>();
    /** Told the state after each change. */
    public Runnable onStateChanged;

    public void applyState() {
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }
}
