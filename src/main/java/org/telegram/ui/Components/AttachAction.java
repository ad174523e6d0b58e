package org.telegram.ui.Components;

/** Something the attach sheet asks its screen's account to broadcast: an event id and its arguments. */
public class AttachAction {
    public final int id;
    public final Object[] args;

    public AttachAction(int id, Object... args) {
        this.id = id;
        this.args = args;
    }
}
