package app.player.internal;

import app.player.events.EventTarget;

/** Forwards media events to its owner's listener. */
public final class PlayerEventForwarder {
    /** Who owns the listener. */
    public static final class Owner {
        public EventTarget eventListener;
    }

    public final Owner owner;

    public PlayerEventForwarder(Owner owner) {
        this.owner = owner;
    }
}
