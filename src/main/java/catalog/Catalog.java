package catalog;

import java.util.ArrayList;
import java.util.List;

import app.delegate.Player;
import app.delegate.StateChange;

/** Hands a player's state changes to its listeners (DispatchTask 21). */
public final class Catalog {
    private Catalog() {
    }

    public static void dispatch(List<Player.Listener> listeners, StateChange change) {
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(change.type, change.value);
        }
    }
}
