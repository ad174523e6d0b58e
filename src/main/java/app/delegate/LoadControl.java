package app.delegate;

import session.SessionHolder;

/** The session part that holds the player. */
public class LoadControl implements SessionHolder {
    public final Player player;

    public LoadControl(Player player) {
        this.player = player;
    }
}
